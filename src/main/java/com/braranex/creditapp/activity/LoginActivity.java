/*
 * Logs a user in and reports the result to the rest of the app as a package-local broadcast with
 * action "LOGIN". The next button checks that account and password each have at least 6
 * characters, then subscribes to LoginApi.login. On success it hides the keyboard, builds the
 * display name, last login time and a credit status line, broadcasts them and finishes. The
 * forgot-password link asks the server on an IO thread to text the password to the user. A
 * successful answer sets codeSent, which blocks further requests for the life of this activity.
 * getCreditStatus both reads and writes the stored applying flag through AppUtils.
 */
package com.braranex.creditapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.api.ReportApi;
import com.braranex.creditapp.application.CreditApplication;
import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.base.BaseActivity;
import com.braranex.creditapp.register.LoginApi;
import com.braranex.creditapp.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    private EditText accountInput;
    private EditText passwordInput;
    private TextView nextButton;
    private ImageView backButton;
    private ProgressDialog progressDialog;
    private TextView forgotPasswordView;
    private InputMethodManager inputMethodManager;
    /**
     * Only becomes true after a reply with ErrorCode 0 and is never reset; failed requests leave
     * it false so the user can retry.
     */
    private boolean codeSent = false;

    /**
     * setPackage limits delivery to receivers inside this app, and each of the four values travels
     * as a string extra.
     */
    public static void sendLoginBroadcast(Context context, String name, String account, String time, String status) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("account", account);
        intent.putExtra("time", time);
        intent.putExtra("status", status);
        intent.setAction("LOGIN");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The text depends on getReportStatus(0). For 4 it depends on the report's age, for 1 it marks a
     * request in progress, and for 2 it says whether a new report exists. Any other value returns
     * an empty string.
     */
    private String getCreditStatus() {
        // Only the first stored report for the saved login name is ever used.
        List<CreditReport> creditReports = AppUtils.getReports(AppUtils.getLoginName(""));
        String status = "";
        if (AppUtils.getReportStatus(0) == 4) {
            // With status 4 and no stored report, the message depends on whether identity
            // verification is recorded as failed.
            if (creditReports.size() == 0) {
                status = AppUtils.isVerifyFailed(AppUtils.getLoginName(""), false) ?
                        "身份验证未通过！" :
                        "你未进行身份验证！";
            } else {
                try {
                    CreditReport report = creditReports.get(0);
                    // The report time must match this pattern; a ParseException leaves status as
                    // the empty string.
                    long openTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(report.getReportTime()).getTime();
                    long between = System.currentTimeMillis() - openTime;
                    // The L suffix keeps the products in long, since 90*24*60*60*1000 =
                    // 7,776,000,000 would overflow an int. For example, a report 45 days old is at
                    // least 2,592,000,000 ms but under 7,776,000,000 ms, so it gets the second
                    // message.
                    if (between < 30L*24*60*60*1000) {
                        status = "点滴信用，贵在累积！";
                    } else if (between < 90L*24*60*60*1000) {
                        status = "关注信用，就是关注财富！";
                    } else {
                        status = "你的信用信息可能有更新哦！";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (AppUtils.getReportStatus(0) == 1) {
            status = "报告申请中";
            // Sets the applying flag for this login, and the status-2 branch clears it again when no
            // stored report exists.
            AppUtils.saveApplying(AppUtils.getLoginName(""), true);
        } else if (AppUtils.getReportStatus(0) == 2) {
            // Status 2 with a stored report shows the same message as a report younger than 30
            // days.
            if (creditReports.size() != 0) {
                status = "点滴信用，贵在累积！";
            } else {
                status = "新报告已生成";
                if (AppUtils.isApplying(AppUtils.getLoginName(""), true)) {
                    AppUtils.saveApplying(AppUtils.getLoginName(""), false);
                }
            }
        }
        return status;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_pswwword);
        nextButton = (TextView) findViewById(R.id.tv_credit_login_next);
        backButton = (ImageView) findViewById(R.id.iv_back);
        forgotPasswordView = (TextView)findViewById(R.id.tv_findpwd);
        // Prefills the account with the saved login name so a returning user only types the
        // password.
        accountInput.setText(AppUtils.getLoginName(""));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the system to show the soft keyboard for the view that currently has focus.
        inputMethodManager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void initListener() {

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                // The account is checked first, so at most one alert shows; e.g. a 5-character
                // account stops here and no login request is sent.
                if (account.isEmpty() || account.length() < 6) {
                    AppUtils.showAlertDialog("账号不能少于6位数", LoginActivity.this);
                    return;
                }
                if (password.isEmpty() || password.length() < 6) {
                    AppUtils.showAlertDialog("密码不能少于6位数", LoginActivity.this);
                    return;
                }
                // Kept in a field so the onNext and onError callbacks can dismiss it.
                progressDialog = ProgressDialog.show(LoginActivity.this, "登录", "正在登录中...");
                LoginApi.login(account, password, LoginActivity.this).subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String result) {
                        progressDialog.dismiss();
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        // Reports are read after login for the login name AppUtils returns; with
                        // none stored, the broadcast name stays "***".
                        List<CreditReport> creditReports = AppUtils.getReports(AppUtils.getLoginName(""));
                        String name = "***";
                        if (creditReports.size() != 0){
                            name = creditReports.get(0).getName();
                        }
                        sendLoginBroadcast(getApplicationContext(),
                                name,
                                AppUtils.getLoginName(""),
                                AppUtils.getLastLoginTime(AppUtils.getLoginName(""), ""),
                                getCreditStatus());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the failure's message and closes the progress dialog, leaving the
                        // user on this screen to retry.
                        AppUtils.showAlertDialog(e.getMessage(), LoginActivity.this);
                        progressDialog.dismiss();
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard through the application's current activity window, and only
                // when its decor view exists and has a window token.
                View v = CreditApplication.getCurrentActivity().getWindow().peekDecorView();
                if (null != v && v.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) CreditApplication.getCurrentActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                finish();
            }
        });

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Final because the Observable's call method below captures it.
                final String account = accountInput.getText().toString();
                if (account.isEmpty() || account.length() < 6) {
                    AppUtils.showAlertDialog("账号不能少于6位数", LoginActivity.this);
                    return;
                }
                // After one successful send, further taps return silently without showing an
                // alert.
                if (codeSent) {
                    return;
                }
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Runs on the IO scheduler; an empty reply becomes an error carrying the
                        // connection-failure message, and results are delivered on the main thread
                        // so the dialogs below run on the UI thread.
                        String result = ReportApi.requestPwdSms(ReportApi.userId, ReportApi.authToken, account);
                        if (result.isEmpty()) {
                            subscriber.onError(new Throwable("网络连接失败！"));
                            return;
                        }
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString and getInt throw JSONException when a key is missing,
                            // which the catch below handles.
                            String errorMsg = jsonObject.getString("ErrorMsg");
                            int errorCode = jsonObject.getInt("ErrorCode");
                            // A nonzero ErrorCode shows the server's ErrorMsg and leaves codeSent
                            // false.
                            if (errorCode != 0) {
                                AppUtils.showAlertDialog(errorMsg, LoginActivity.this);
                                return;
                            }
                            codeSent = true;
                            AppUtils.showAlertDialog("密码将以短信方式发送到您的手机上，请注意查收！", LoginActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An answer that can't be read is shown like an empty one.
                            AppUtils.showAlertDialog("网络连接失败！", LoginActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives the error raised for an empty reply and shows its message.
                        AppUtils.showAlertDialog(e.getMessage(), LoginActivity.this);
                    }
                });
            }
        });
    }

}
