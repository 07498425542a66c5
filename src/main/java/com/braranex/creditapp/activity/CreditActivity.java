/*
 * Main credit-query screen. It fills a banner list from three parallel resource arrays. When the
 * stored login status is "LOGINED", updateCreditView shows the first saved report's summary and
 * picks a title and button text from the report status. The submit button does one of three
 * things: it offers login or registration to a logged-out user, warns against repeating a query
 * within a week, or logs in again and opens CreditReportActivity with the current status. A
 * receiver registered in initData and removed in onDestroy calls updateCreditView on
 * "ACTION_STATUS" and showUnqueriedState on "LOG_OFF", so those two methods rewrite the same
 * views.
 */
package com.braranex.creditapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.adapter.BannerAdapter;
import com.braranex.creditapp.adapter.HistoryAdapter;
import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.base.BaseActivity;
import com.braranex.creditapp.component.LoadingDialog;
import com.braranex.creditapp.register.LoginApi;
import com.braranex.creditapp.util.AppUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * 征信查询主界面
 */
public class CreditActivity extends BaseActivity {

    private Button infoButton, submitButton;
    private ListView historyListView;
    private ScrollView scrollView ;

    private TextView titleText, timeText, nameText, historyTimeText;
    private TextView cardText, cardOverdueText;
    private TextView loanText, loanOverdueText;
    private TextView recordText, searchText, lastLoginText;
    private LinearLayout infoLayout, historyLayout;

    private ImageView demoIcon;
    private ImageView iconImage;
    private ImageView backIcon;

    /**
     * Created in updateCreditView only when at least one report exists, and stays null otherwise.
     */
    private HistoryAdapter historyAdapter;

    private ListView creditListView;

    /**
     * Filled once in initView. The item click listener reads items back from it by position.
     */
    private BannerAdapter bannerAdapter;

    /**
     * Replaced on each submit that starts a login. The login callbacks dismiss whatever dialog
     * this field holds when they run.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void initData() {

        registerStatusReceiver();
    }

    @Override
    public void initView() {

        creditListView = (ListView) findViewById(R.id.lv_credit);
        scrollView = (ScrollView) findViewById(R.id.sv_credit);
        bannerAdapter = new BannerAdapter(this);

        // image_ids, icon_ids and title_strings are parallel: entry i of each forms banner item i,
        // so adding or reordering a banner means editing all three at the same index.
        int[] image_ids = new int[]{
                R.drawable.banner_yingchaxun,
                R.drawable.banner_xibai,
                R.drawable.banner_baoguang,
                R.drawable.banner_gerenshengming,
                R.drawable.banner_gerenxinxi,
                R.drawable.banner_miaopi,
                R.drawable.banner_qianming,
                R.drawable.banner_shenka,
                R.drawable.banner_weihujilu,
                R.drawable.banner_yuqi,
                R.drawable.banner_zhengxin
        };
        int[] icon_ids = new int[]{
                R.drawable.yingchaxun,
                R.drawable.xibai,
                R.drawable.xinxianquan,
                R.drawable.gerenshengming,
                R.drawable.gerenxinxi_60,
                R.drawable.miaopi,
                R.drawable.qianming,
                R.drawable.shenka,
                R.drawable.xinyongjilu,
                R.drawable.yuqi,
                R.drawable.chazhengxin
        };
        String[] title_strings = new String[]{
                getString(R.string.title_banner_yingchaxun),
                getString(R.string.title_banner_xibai),
                getString(R.string.title_banner_baoguagn),
                getString(R.string.title_banner_gerenshengming),
                getString(R.string.title_banner_gerenxinxi),
                getString(R.string.title_banner_miaopi),
                getString(R.string.title_banner_qianming),
                getString(R.string.title_banner_shenka),
                getString(R.string.title_banner_weihujilu),
                getString(R.string.title_banner_yuqi),
                getString(R.string.title_banner_zhengxin)

        };
        // The loop runs over image_ids.length, so icon_ids and title_strings must be at least as
        // long or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < image_ids.length; i++) {
            BannerAdapter.BannerItem item = new BannerAdapter.BannerItem();
            item.setBannerId(image_ids[i]);
            item.setIconId(icon_ids[i]);
            item.setTitle(title_strings[i]);
            bannerAdapter.addItem(item);
        }
        creditListView.setAdapter(bannerAdapter);
        // Must run after setAdapter, because it measures the adapter's rows. With no adapter set
        // it returns without changing anything.
        setListViewHeight(creditListView);

        submitButton = (Button) findViewById(R.id.btn_credit_submit);
        demoIcon = (ImageView) findViewById(R.id.iv_demo);
        infoLayout = (LinearLayout) findViewById(R.id.ll_credit_info);
        timeText = (TextView) findViewById(R.id.tv_credit_time);
        titleText = (TextView) findViewById(R.id.tv_credit_title);
        nameText = (TextView) findViewById(R.id.tv_credit_name);
        historyTimeText = (TextView) findViewById(R.id.tv_credit_histime);
        cardText = (TextView) findViewById(R.id.tv_credit_card);
        cardOverdueText = (TextView) findViewById(R.id.tv_credit_card_overdue);
        loanText = (TextView) findViewById(R.id.tv_credit_loan);
        loanOverdueText = (TextView) findViewById(R.id.tv_credit_loan_overdue);
        recordText = (TextView) findViewById(R.id.tv_credit_jilu);
        searchText = (TextView) findViewById(R.id.tv_credit_search);
        infoButton = (Button) findViewById(R.id.btn_credit_info);
        historyListView = (ListView) findViewById(R.id.lv_credit_history);
        historyLayout = (LinearLayout) findViewById(R.id.ll_credit_history);
        // Uses the same view id as timeText, so both fields refer to one TextView.
        lastLoginText = (TextView) findViewById(R.id.tv_credit_time);
        iconImage = (ImageView) findViewById(R.id.iv_credit_icon);
        backIcon = (ImageView) findViewById(R.id.iv_back);

        // Only the exact stored value "LOGINED" counts as logged in. Any other value shows today's
        // date on the login line instead.
        if (AppUtils.getLoginStatus("NO_LOGINED").equals("LOGINED")) {
            updateCreditView();
        } else {
            //上次登录时间
            String myDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            lastLoginText.setText("上次登录时间：" + myDateString);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        final Context activity = this;
        // Opens FAQActivity with the clicked banner's image resource id as "res_id" and its title.
        // Position maps directly to the order items were added in initView.
        creditListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BannerAdapter.BannerItem bannerItem = (BannerAdapter.BannerItem) bannerAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(activity, FAQActivity.class);
                intent.putExtra("res_id", bannerItem.getBannerId());
                intent.putExtra("title", bannerItem.getTitle());
                startActivity(intent);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.getLoginStatus("NO_LOGINED").equals("LOGINED")) {

                    List<CreditReport> reports = AppUtils.getReports(AppUtils.getLoginName(""));
                    // The repeat-query warning applies only when status is 2 and a report exists.
                    // Example: a report 3 days old gives about 259,200,000 ms, below 7 * 86400 *
                    // 1000 = 604,800,000, so only the toast shows. parseTime returns 0 for an
                    // unparsable time, which makes the difference huge and lets the query go
                    // ahead.
                    if (AppUtils.getReportStatus(0) == 2 && reports.size() != 0 &&
                            System.currentTimeMillis() - parseTime(reports.get(0)) < 7 * 86400 * 1000) {
                        AppUtils.showToast("一周之内多次查询的结果变化不大,不建议您频繁查询", CreditActivity.this);
                    } else {
                        // A fresh dialog is made per submit and kept in the field so the Observer
                        // callbacks can dismiss it.
                        loadingDialog = new LoadingDialog(CreditActivity.this, R.style.CustomDialog);
                        loadingDialog.show();
                        // Logs in again with the stored account and password before the report
                        // page opens. Status is read again only in onNext, after login. The dialog
                        // is dismissed in onError and onNext, and onCompleted leaves it showing.
                        LoginApi.login(AppUtils.getLoginName(""), AppUtils.getPassword(""), CreditActivity.this).subscribe(new Observer<String>() {
                            @Override
                            public void onError(Throwable e) {
                                // Dismissing first makes the screen usable again before the error
                                // text is shown.
                                loadingDialog.dismiss();
                                AppUtils.showToast(e.getMessage(), CreditActivity.this);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onNext(String s) {
                                loadingDialog.dismiss();
                                // CreditReportActivity chooses its fragment from this status
                                // value.
                                CreditReportActivity.start(CreditActivity.this, AppUtils.getReportStatus(0));
                            }
                        });
                    }
                } else {
                    // Logged-out users get the login/register sheet instead of any query.
                    showLoginDialog();
                }
            }
        });

        demoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreditActivity.this, DemoInfoActivity.class);
                startActivity(intent);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportInfoActivity.start(CreditActivity.this, 0);
            }
        });


        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Redraws the logged-in view from the stored reports for the current login name and from the
     * stored report status. Layouts are only made visible here, never hidden, so going back to the
     * empty state relies on showUnqueriedState. The receiver also calls this, so it needs the
     * views found in initView.
     */
    public void updateCreditView() {
        final List<CreditReport> reports = AppUtils.getReports(AppUtils.getLoginName(""));
        // The history block appears only with more than one report. With 2 reports both summary
        // and history show; with 1, only the summary does.
        if (reports.size() >1) {
            historyLayout.setVisibility(View.VISIBLE);
        }
        if (reports.size() != 0) {
            CreditReport report = reports.get(0);
            nameText.setText(report.getName());
            // Keeps the first 19 characters, the length of "yyyy-MM-dd HH:mm:ss". A shorter time
            // string would throw StringIndexOutOfBoundsException.
            historyTimeText.setText(report.getReportTime().substring(0, 19));
            cardText.setText("信用卡" + report.getCardInfo().getCount() + "张");
            cardOverdueText.setText(report.getCardInfo().getOverdueCount() + "次逾期");
            loanText.setText("贷款" + report.getLoanInfo().getCount() + "笔");
            loanOverdueText.setText(report.getLoanInfo().getOverdueCount() + "次逾期");
            // The inner parentheses make the five counters add as numbers before concatenation.
            // Without them, counts of 1 and 2 would be appended as the text "12" instead of
            // showing 3.
            recordText.setText("公共记录" + (report.getPublicRecordInfo().getTaxArrears()
                    + report.getPublicRecordInfo().getCivilJudgments()
                    + report.getPublicRecordInfo().getEnforcements()
                    + report.getPublicRecordInfo().getAdminPenalties()
                    + report.getPublicRecordInfo().getTelecomArrears()) + "次");
            // Institution and self query counts are grouped the same way so they sum as numbers.
            searchText.setText("查询次数" + (report.getQueryInfo().getOrgQueryCount() +
                    report.getQueryInfo().getSelfQueryCount()) + "次");

            historyAdapter = new HistoryAdapter(this, reports);
            historyListView.setAdapter(historyAdapter);

            // Stops the outer ScrollView from taking over the gesture so the history list can
            // scroll itself. Returning false still lets the list handle the event normally.
            historyListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            infoLayout.setVisibility(View.VISIBLE);
        }
        // For status 4, the first report's age picks the title. Without reports, whether
        // verification failed for this login picks it instead.
        if (AppUtils.getReportStatus(0) == 4) {
            if (reports.size() != 0) {
                try {
                    CreditReport report = reports.get(0);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long time = simpleDateFormat.parse(report.getReportTime()).getTime();
                    // 30L forces long arithmetic: 30 days is 2,592,000,000 ms, above the int
                    // limit. Example: a report 45 days old fails this test but passes the 90-day
                    // one, so the second message is shown.
                    if ((System.currentTimeMillis() - time) < 30L * 24 * 3600 * 1000) {
                        iconImage.setImageResource((R.drawable.moneylife));
                        titleText.setText("点滴信用，贵在累积！");
                        submitButton.setText("获取最新报告");
                    } else if ((System.currentTimeMillis() - time) < 90L * 24 * 3600 * 1000) {//大约三个月
                        iconImage.setImageResource((R.drawable.moneylife));
                        titleText.setText("关注信用，就是关注财富！");
                        submitButton.setText("获取最新报告");
                    } else {
                        iconImage.setImageResource(R.drawable.oftenreport);
                        titleText.setText("你的信用信息可能有更新哦！");
                        submitButton.setText("马上获取最新报告");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (AppUtils.isVerifyFailed(AppUtils.getLoginName(""), false)) {
                iconImage.setImageResource((R.drawable.nopassin));
                titleText.setText("身份验证未通过！");
                submitButton.setText("马上去验证");
            } else {
                iconImage.setImageResource((R.drawable.update));
                titleText.setText("你未进行身份验证");
                submitButton.setText("马上去验证");
            }
        } else if (AppUtils.getReportStatus(0) == 1) {
            iconImage.setImageResource(R.drawable.time);
            titleText.setText("报告申请中");
            submitButton.setText("查看最新进度");
            // Status 1 records that an application is in progress for this login.
            AppUtils.saveApplying(AppUtils.getLoginName(""), true);
        } else if (AppUtils.getReportStatus(0) == 2) {
            if (reports.size() != 0) {
                iconImage.setImageResource((R.drawable.moneylife));
                titleText.setText("点滴信用，贵在累积！");
                submitButton.setText("获取最新报告");
            } else {
                // Status 2 with no reports clears the applying flag if it was set.
                if (AppUtils.isApplying(AppUtils.getLoginName(""), true)) {
                    AppUtils.saveApplying(AppUtils.getLoginName(""), false);
                }
                iconImage.setImageResource(R.drawable.done);
                titleText.setText("新报告已生成");
                submitButton.setText("马上查看最新报告");
            }
        } else if (AppUtils.getReportStatus(0) == 18) {
            titleText.setText("人行未收录");
            submitButton.setText("马上去开通");
            AppUtils.saveApplying(AppUtils.getLoginName(""), true);
        }
        //上次登录时间
        if (!AppUtils.getLastLoginTime(AppUtils.getLoginName(""), "0").equals("0")) {
            // The stored string is the Date.toString() text saved at the end of this method, read
            // back through the Date(String) constructor.
            String myDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(AppUtils.getLastLoginTime(AppUtils.getLoginName(""), "0")));
            lastLoginText.setText("上次登录时间：" + myDateString);
        }
        // Saved after the read above so that the next call shows this visit's time rather than the
        // current one.
        AppUtils.saveLastLoginTime(AppUtils.getLoginName(""), new Date(System.currentTimeMillis()).toString());
    }

    /**
     * Returns the report time in epoch milliseconds, or 0 if the text does not match "yyyy-MM-dd
     * HH:mm:ss". A result of 0 makes the report look very old to callers.
     */
    private long parseTime(CreditReport report) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = simpleDateFormat.parse(report.getReportTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Sets the list's height to the sum of every row's measured height plus the dividers between
     * rows, so inside the ScrollView all rows show at once. Example: 11 rows of 120 px with a 2 px
     * divider give 1320 + 2 * 10 = 1340 px.
     */
    public static void setListViewHeight(ListView listView) {
        if (null == listView)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if (null == listAdapter)
            return;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built with no recycled view, and measure(0, 0) passes an unspecified
            // spec on both axes so the row reports its natural size.
            View listViewItem = listAdapter.getView(i, null, listView);
            listViewItem.measure(0, 0);
            totalHeight += listViewItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Offers login at index 0 or registration at index 1. Each choice closes the sheet before
     * starting its activity.
     */
    private void showLoginDialog() {
        String[] mItems = {"已有账号，马上登录", "首次注册"};

        final ActionSheetDialog dialog = new ActionSheetDialog(this, mItems, null);
        dialog.isTitleShow(false).cornerRadius(14.5f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view,
                          final int position, long id) {
                switch (position) {
                    case 0:
                        dialog.dismiss();
                        Intent loginIntent = new Intent(CreditActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        break;
                    case 1:
                        dialog.dismiss();
                        Intent regInent = new Intent(CreditActivity.this, RegisterActivity.class);
                        startActivity(regInent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Kept so onDestroy can unregister this same instance. It is null until registerStatusReceiver
     * runs.
     */
    private BroadcastReceiver statusReceiver;

    /**
     * Only broadcasts whose senders hold LoginApi.STATUS_PERMISSION are delivered, and the filter
     * accepts just "LOG_OFF" and "ACTION_STATUS".
     */
    private void registerStatusReceiver() {

        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ACTION_STATUS")) {
                    updateCreditView();
                } else if (intent.getAction().equals("LOG_OFF")) {
                    showUnqueriedState();
                }
            }
        };


        IntentFilter filter = new IntentFilter();
        filter.addAction("LOG_OFF");
        filter.addAction("ACTION_STATUS");

        registerReceiver(statusReceiver,filter,LoginApi.STATUS_PERMISSION,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when the receiver was never created.
        if (statusReceiver != null){
            unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Resets the screen after a logout: both report blocks are hidden, and the title, button text
     * and icon return to their defaults.
     */
    public void showUnqueriedState(){
        infoLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        titleText.setText("您还未查询信用报告");
        submitButton.setText("查看你的银行信用");
        iconImage.setImageResource(R.drawable.chakan);
    }
}
