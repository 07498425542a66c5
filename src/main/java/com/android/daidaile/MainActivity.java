/*
 * Hosts the main tab screen. On create it wires up the title bar, a customer-service button and a
 * tab host. The service button opens a web page with device and app details appended to the
 * service URL. The tab set depends on the audit flag from app config: three tabs when it is set,
 * four loan tabs otherwise. After the first resume, each later resume reloads online parameters
 * and restarts the activity if the audit flag has changed, which rebuilds the tabs. Back must be
 * pressed twice within two seconds to exit.
 */
package com.android.daidaile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.daidaile.app.AuditFragment.HomeFragment;
import com.android.daidaile.app.AuditFragment.MineFragment;
import com.android.daidaile.app.AuditFragment.FunctionFragment;
import com.android.daidaile.app.PassFragment.CardFragment;
import com.android.daidaile.app.PassFragment.HotWealFragment;
import com.android.daidaile.app.PassFragment.LoanAllFragment;
import com.android.daidaile.app.PassFragment.RecommendFragment;
import com.evdelin.currency.CurrencyWebActivity;
import com.android.daidaile.app.utils.AppConfig;
import com.android.daidaile.app.utils.AppInfo;
import com.android.daidaile.app.utils.ExitDialog;
import com.xyk408284z.xinyongkouzi.R;
import com.evdelin.currency.OnlineParamLoader;
import com.evdelin.currency.callback.LoadCallback;

public class MainActivity extends BaseActivity {
    public static int tabIndex = 0;
    FragmentTabHost tabHost;
    TextView titleView;
    private RelativeLayout titleLayout;
    private ImageView serviceButton;
    // distinguish between the first onResume() and livecycle onResume()
    public boolean skipFirstResume = true;
    private Handler uiHandler = new Handler();
    /**
     * Static, so it is shared by every instance; set by the first back press and cleared two
     * seconds later by exitHandler.
     */
    private static boolean exitPending = false;
    /**
     * Audit flag the current tabs were built from; onResume compares fresh values against it to
     * detect a change.
     */
    boolean auditMode;
    private TabWidget tabWidget;
    // 客服信息模板
    private String userInfoTemplate = "用户：{%1$s}&postscript=设备型号：{%2$s}，系统版本号：{%3$s}，包名：{%4$s}，应用名：{%5$s}";

    private void addTab(String tab, int id, Class<?> fragmentClass) {
        addTab(tab, id, fragmentClass, null);
    }

    /**
     * The indicator shows only the icon. The tab tag doubles as the title text, because the
     * tab-change listener copies the tag into titleView.
     */
    private void addTab(String tab, int id, Class<?> fragmentClass, Bundle args) {
        View view = getLayoutInflater().inflate(R.layout.tab, null);
        ((ImageView) view.findViewById(R.id.iv_tab_logo)).setImageResource(id);
        tabHost.addTab(tabHost.newTabSpec(tab).setIndicator(view),
                fragmentClass, args);
    }

    public void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.layout_activity_title);
        titleView = (TextView) findViewById(R.id.tv_activity_fragment_titile);
        serviceButton = (ImageView) findViewById(R.id.iv_fragment_kefu);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        // setup must run before any addTab, which is why setupTabs is called last in initViews.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                titleView.setText(tabId);
            }
        });
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CurrencyWebActivity.class);
                // The formatted user info is appended directly after the service URL; no separator
                // or encoding is added here.
                intent.putExtra("url", AppConfig.getServiceUrl() + buildUserInfo());
                intent.putExtra("title", "客服");
                startActivity(intent);
            }
        });

        setupTabs();
    }

    /**
     * Fills the five positional slots of userInfoTemplate in order: user, device model, OS
     * release, package name, app name. For example, model X and release 9 produce
     * "设备型号：{X}，系统版本号：{9}" in the middle of the string.
     */
    public String buildUserInfo() {
        String userChannel = AppInfo.getUser();
        String deviceModel = Build.MODEL; // 设备型号
        String os_version = Build.VERSION.RELEASE; // 系统版本号
        String packageName = getPackageName(); // 包名
        String appName = AppInfo.getAppName(this);//应用名
        return String.format(userInfoTemplate, userChannel, deviceModel, os_version, packageName, appName);
    }

    public void setupTabs() {
        // The result is kept in auditMode so onResume can tell when the flag flips.
        auditMode = AppConfig.isAuditMode();
        if (auditMode) {
            setupMainTabs();
            serviceButton.setVisibility(View.GONE);
        } else {
            setupLoanTabs();
            // Only the loan tab bar gets a white background.
            tabWidget.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    public void setupMainTabs() {
        addTab("首页", R.drawable.selector_home, HomeFragment.class);
        addTab("服务", R.drawable.selector_service, FunctionFragment.class);
        addTab("我的", R.drawable.selector_mine, MineFragment.class);
    }

    public void setupLoanTabs() {
        addTab("贷款推荐", R.drawable.selector_recommend, RecommendFragment.class);
        addTab("贷款大全", R.drawable.selector_loanall, LoanAllFragment.class);
        addTab("热门福利", R.drawable.selector_hotweal, HotWealFragment.class);
        addTab("办信用卡", R.drawable.selector_card, CardFragment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 ignores auto-repeat from a held key, so holding back does
        // not count as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The first press shows the exit dialog and opens a two-second window. A second press
            // inside that window finishes the activity and exits the process.
            if (!exitPending) {
                exitPending = true;
                ExitDialog.create(this).show();
                exitHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                finish();
                System.exit(0);
            }
            // super is skipped for back, so the default back handling does not close the activity
            // on the first press.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets exitPending when the delayed message arrives; the message content is ignored.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //跳过第一次onResume 此次是生命周期
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        // Later resumes refetch the "loan" parameter group. The callback compares the fresh audit
        // flag with the one the tabs were built from.
        OnlineParamLoader.fetchParamsWithCallback(this, "loan", new LoadCallback() {
            @Override
            public void onLoaded() {
                boolean audit = AppConfig.isAuditMode();
                if (auditMode != audit) {
                    // Stored before the restart is posted, so a repeated callback with the same
                    // value does not trigger a second restart.
                    auditMode = audit;
                    // Posted to the UI thread. Finishing and starting a new instance rebuilds the
                    // tabs from scratch for the new mode.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            startActivity(new Intent(MainActivity.this, MainActivity.class));
                        }
                    });
                }
            }
        });
    }
}
