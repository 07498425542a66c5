/*
 * Home tab of the audit layout. It shows a form with name, phone and a captcha image, plus a
 * button that offers login or registration web pages. The captcha text is kept lower-cased in
 * expectedCode, and the apply button compares the lower-cased input against it before opening the
 * credit screen. A pull-to-refresh layout only plays its animations. On first view creation it
 * also stores the host activity as the current activity in the application classes.
 */
package com.android.daidaile.app.AuditFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.braranex.creditapp.activity.CreditActivity;
import com.evdelin.currency.CurrencyWebActivity;
import com.android.daidaile.app.utils.CaptchaHelper;
import com.android.daidaile.myApplication;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xyk408284z.xinyongkouzi.R;

public class HomeFragment extends Fragment implements View.OnClickListener {

    View rootView;
    private EditText nameInput, phoneInput, codeInput;
    private ImageView codeImage;
    private Button applyButton;

    /**
     * Lower-cased captcha code. It must be read again whenever a new bitmap is created, so the
     * check matches the image shown.
     */
    private String expectedCode;

    private void showLoginDialog() {
        // Index 0 opens the login page and index 1 the registration page; this order must match
        // the switch below.
        final String[] mMenuData = {"已有账号，马上登录", "首次注册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext(), mMenuData, null);
        dialog.isTitleShow(false).cornerRadius(14.5f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        dialog.dismiss();
                        openWebPage("信用查询", "http://www.creditcheck.example/mobile/credit/creditLogin.html", CurrencyWebActivity.class);
                        break;
                    case 1:
                        dialog.dismiss();
                        openWebPage("信用查询", "http://www.creditcheck.example/mobile/credit/creditRegister.html", CurrencyWebActivity.class);
                        break;
                }
            }
        });
    }

    public void initViews() {
        nameInput = (EditText)rootView.findViewById(R.id.et_fragment_home_name);
        phoneInput = (EditText)rootView.findViewById(R.id.et_fragment_home_phone);
        codeInput = (EditText)rootView.findViewById(R.id.et_fragment_home_code);
        codeImage = (ImageView)rootView.findViewById(R.id.iv_fragment_home_showCode);
        applyButton = (Button)rootView.findViewById(R.id.btn_fragment_home_apply);
        // getCode is read right after createBitmap, the same order used when the image is tapped
        // in onClick.
        codeImage.setImageBitmap(CaptchaHelper.getInstance().createBitmap());
        expectedCode = CaptchaHelper.getInstance().getCode().toLowerCase();
        codeImage.setOnClickListener(this);
        applyButton.setOnClickListener(this);
    }

    public void initRefreshLayout(View rootView) {
        final RefreshLayout refreshLayout = (RefreshLayout) rootView.findViewById(R.id.fragment_home_refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // No data is loaded; the spinner simply closes after 2000 ms, and load-more below
                // does the same.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()).setShowBezierWave(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Translate));
    }

    /**
     * Passes the page as "url" and "title" extras, the same keys MainActivity uses when it opens
     * the service page.
     */
    public void openWebPage(String title, String url, Class page) {
        Intent intent = new Intent(getContext(), page);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button is in the root layout and gets its listener in onCreateView rather than
            // in initViews.
            case R.id.btn_credit_submit:
                showLoginDialog();
                break;
            case R.id.iv_fragment_home_showCode:// 验证码
                codeImage.setImageBitmap(CaptchaHelper.getInstance().createBitmap());
                expectedCode = CaptchaHelper.getInstance().getCode().toLowerCase();
                break;
            case R.id.btn_fragment_home_apply:
                // Checks run in order and stop at the first failure: empty name, phone shorter
                // than 11 characters, then captcha. For example, a 10-digit phone shows the phone
                // toast even if the captcha is correct.
                if (nameInput.getText().length() <= 0) {
                    Toast.makeText(getContext(), "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if (phoneInput.getText().length() < 11) {
                    Toast.makeText(getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT).show();
                } else if (codeInput.getText().toString().toLowerCase().equals(expectedCode)) {
                    startActivity(new Intent(getContext(), CreditActivity.class));
                } else {
                    Toast.makeText(getContext(), "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            // Set before initViews so the login-dialog button goes through the same onClick
            // switch.
            rootView.findViewById(R.id.btn_credit_submit).setOnClickListener(this);
            initViews();
            initRefreshLayout(rootView);
            // Sets CreditApplication's current activity first; bindBaseApplication then copies
            // that value into BaseApplication. Swapping the two calls would copy the previous
            // value.
            myApplication.setCreditActivity(getActivity());
            myApplication.bindBaseApplication(getActivity());
        }
        return rootView;
    }
}
