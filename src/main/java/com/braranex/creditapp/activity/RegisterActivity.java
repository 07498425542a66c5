/*
 * Runs a two-step sign-up screen whose single next button acts according to the step field. Step 1
 * checks the name and ID number, calls RegisterHelper.verifyPhone, and on success swaps the first
 * input panel for the second. Step 2 checks the phone and code, calls
 * RegisterHelper.submitRegistration and then LoginApi.login, and closes the screen on success. A
 * get-code button starts a 60-second countdown; a Timer produces the ticks and a main-thread
 * Handler applies them, and the button label also shows whether a code is still live. Errors
 * carrying fixed server messages open a dialog that can jump to LoginActivity.
 */
package com.braranex.creditapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.application.CreditApplication;
import com.braranex.creditapp.base.BaseActivity;
import com.braranex.creditapp.register.LoginApi;
import com.braranex.creditapp.register.RegisterHelper;
import com.braranex.creditapp.util.AppUtils;
import com.braranex.creditapp.util.IdCardUtil;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;

public class RegisterActivity extends BaseActivity {

    /**
     * Seconds left on the code countdown. It is decremented on the Timer's thread in
     * startCountdown, then read and reset to 60 by the handler on the main thread.
     */
    private int countdown = 60;
    /**
     * The current countdown timer. Every startCountdown call replaces it, and it is cancelled when
     * the count runs out or is reset.
     */
    private Timer timer;

    /**
     * 当前步骤（根据不同页面跳转）
     * 1.获取身份证号和姓名
     * 2.获取手机号和验证码
     * */
    private int step;
    private ProgressDialog progressDialog;
    private InputMethodManager inputMethodManager;

    private ImageView backButton;
    private TextView nextButton;
    private TextView titleView;

    private EditText nameEdit;
    private EditText idCardEdit;
    private LinearLayout firstLayout;

    private Button getCodeButton;
    private EditText telEdit;
    private EditText codeEdit;
    private LinearLayout secondLayout;

    /**
     * This handler is created on the main thread, so its messages run on the main looper. The
     * Timer thread posts here because views may only be touched from the main thread. What 1 is
     * one countdown tick and what 2 forces a reset.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://执行倒计时操作
                    // While seconds remain, the button stays disabled and shows the number. On the
                    // tick where countdown reaches 0 or below, the timer stops, the label goes
                    // back to the reset text and countdown returns to 60 for the next request.
                    if(countdown > 0){
                        getCodeButton.setEnabled(false);
                        getCodeButton.setText(String.valueOf(countdown));
                    }else{
                        if (timer !=null){
                            timer.cancel();
                        }
                        getCodeButton.setText("获取");
                        getCodeButton.setEnabled(true);
                        countdown = 60;
                    }
                    break;
                // Sent after a failed registration and before leaving for login, so a running
                // countdown cannot keep the button disabled.
                case 2://重置倒计时
                    if(timer !=null){
                        timer.cancel();
                    }
                    // Drops ticks the stopped timer had already queued.
                    removeMessages(1);
                    getCodeButton.setText("获取");
                    getCodeButton.setEnabled(true);
                    countdown = 60;
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {

        backButton = (ImageView)findViewById(R.id.iv_reg_back);
        nextButton = (TextView)findViewById(R.id.tv_reg_next);

        nameEdit = (EditText)findViewById(R.id.et_reg_name);
        idCardEdit = (EditText)findViewById(R.id.et_reg_idcard);
        firstLayout = (LinearLayout)findViewById(R.id.ll_reg_first);
        secondLayout = (LinearLayout)findViewById(R.id.ll_reg_second);

        getCodeButton = (Button)findViewById(R.id.btn_reg_getcode);
        telEdit = (EditText)findViewById(R.id.et_reg_tel);
        codeEdit = (EditText)findViewById(R.id.et_reg_code);

        titleView = (TextView)findViewById(R.id.tv_reg_title);
        // The screen starts on the name and ID panel; the next button's handler reads this value
        // to pick its branch.
        step = 1;
        //获取焦点，开启键盘
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the soft keyboard for whichever view holds focus when the views are first set
        // up.
        inputMethodManager.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void initListener() {
        //返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取焦点，收起键盘
                View view = CreditApplication.getCurrentActivity().getWindow().peekDecorView();
                if (view != null&&view.getWindowToken() != null) {
                    InputMethodManager inputmethodmanager = (InputMethodManager) CreditApplication.getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmethodmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                finish();
            }
        });

        //确认按钮
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step 1 success callback sets step to 2, so the same button first verifies
                // identity and later submits the phone registration.
                switch (step){
                    //验证姓名和身份证
                    case 1:
                        // Both fields are trimmed, so input of only spaces counts as empty; it
                        // shows the fill-in prompt and sends no request.
                        if (nameEdit.getText().toString().trim().isEmpty()||idCardEdit.getText().toString().trim().isEmpty()){//判断姓名和身份证不为空
                            new AlertDialog.Builder(RegisterActivity.this).setMessage("请填写完整").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                            return;
                        }
                        // The ID number passes only when IdCardUtil.validate returns a string
                        // equal to the trimmed input; any other return value shows the ID error.
                        if(!IdCardUtil.validate(idCardEdit.getText().toString().trim()).equals(idCardEdit.getText().toString().trim())){//判断身份证正确
                            new AlertDialog.Builder(RegisterActivity.this).setMessage("身份证有误").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                            return;
                        }
                        // Both callbacks below dismiss this progress dialog, so every way out of
                        // the request closes it.
                        progressDialog = ProgressDialog.show(RegisterActivity.this,"注册","请求中...");
                        RegisterHelper.verifyPhone(nameEdit.getText().toString().trim(),idCardEdit.getText().toString().trim(),RegisterActivity.this.getApplicationContext())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        progressDialog.dismiss();

                                        // Moving to step 2 hides the name and ID panel, shows the
                                        // phone panel and retitles the screen; nothing in this
                                        // class moves back to step 1.
                                        step = 2;
                                        firstLayout.setVisibility(View.GONE);
                                        secondLayout.setVisibility(View.VISIBLE);
                                        titleView.setText("手机验证");
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        progressDialog.dismiss();
                                        // Only this exact server message opens the
                                        // already-registered dialog at this step; any other error
                                        // text is shown as a toast.
                                        if("相同的用户信息不能重复进行注册".equals(throwable.getMessage())){
                                            showAlreadyRegisteredDialog();
                                        }else {
                                            AppUtils.showToast(throwable.getMessage(), RegisterActivity.this);
                                        }
                                    }
                                });
                        break;
                    //验证手机号和验证码
                    case 2:
                        if (telEdit.getText().toString().trim().isEmpty()||codeEdit.getText().toString().trim().isEmpty()){//判断手机号和验证码不为空
                            new AlertDialog.Builder(RegisterActivity.this).setMessage("请填写完整").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                            return;
                        }
                        if(!AppUtils.isPhoneNumber(telEdit.getText().toString().trim())){//判断手机号正确
                            new AlertDialog.Builder(RegisterActivity.this).setMessage("请添加正确的手机号码").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
                            return;
                        }
                        progressDialog = ProgressDialog.show(RegisterActivity.this,"注册","请求中...");
                        // The button shows the reset label only when no countdown is running,
                        // either because none was started or because it ran out or was reset. In
                        // that case the code counts as expired and no request is made.
                        if(getCodeButton.getText().toString().trim().equals("获取")) {
                            progressDialog.dismiss();
                            AppUtils.showToast("验证码超时",RegisterActivity.this);
                            return;
                        }
                        RegisterHelper.submitRegistration(telEdit.getText().toString().trim(),getCodeButton.getText().toString().trim(),codeEdit.getText().toString().trim(),RegisterActivity.this.getApplicationContext())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        // A successful registration chains straight into a login
                                        // with the values from AppUtils.getLoginName and
                                        // getPassword. The step 2 progress dialog stays up until
                                        // this login succeeds or fails.
                                        LoginApi.login(AppUtils.getLoginName(""),AppUtils.getPassword(""),RegisterActivity.this.getApplicationContext())
                                                .subscribe(new Observer<String>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onNext(String s) {
                                                        progressDialog.dismiss();
                                                        new AlertDialog.Builder(RegisterActivity.this).setMessage("注册成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                                // Once the success dialog is confirmed, hides the
                                                                // keyboard through the decor view's token and then
                                                                // closes the screen.
                                                                inputMethodManager.hideSoftInputFromWindow(RegisterActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                                                                finish();
                                                            }
                                                        }).show();
                                                    }

                                                    @Override
                                                    public void onError(Throwable throwable) {
                                                        progressDialog.dismiss();
                                                        AppUtils.showToast(throwable.getMessage(), RegisterActivity.this);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // A failed submission resets the countdown, which puts the
                                        // reset label back on the button. The expiry check above
                                        // then blocks further submits until a new code is
                                        // requested.
                                        Message message = handler.obtainMessage();
                                        message.what = 2;
                                        handler.sendMessage(message);

                                        progressDialog.dismiss();
                                        // At this step a different message text marks a phone
                                        // number that is already registered.
                                        if("该手机号已注册".equals(throwable.getMessage())){
                                            showAlreadyRegisteredDialog();
                                        }else {
                                            AppUtils.showToast(throwable.getMessage(), RegisterActivity.this);
                                        }
                                    }
                                });
                        break;
                }
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same phone check as step 2; an invalid number only shows an alert and
                // starts no countdown.
                if(!AppUtils.isPhoneNumber(telEdit.getText().toString().trim())){
                    new AlertDialog.Builder(RegisterActivity.this).setMessage("请添加正确的手机号码").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                }else{
                    // The countdown starts before the request is sent, so the button stays
                    // disabled for the full count even if sending fails.
                    startCountdown();
                    RegisterHelper.sendVerifyCode(telEdit.getText().toString().trim(),RegisterActivity.this.getApplicationContext())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(String s) {
                                    // Shows whatever text the send request emits as a toast.
                                    AppUtils.showToast(s, RegisterActivity.this);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // The same message used in step 2 opens the already-registered
                                    // dialog here; other errors become toasts.
                                    if("该手机号已注册".equals(throwable.getMessage())){
                                        showAlreadyRegisteredDialog();
                                    }else {
                                        AppUtils.showToast(throwable.getMessage(), RegisterActivity.this);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
    * 开始倒计时
    * */
    public void startCountdown(){
        // Each call stops the previous Timer and makes a new one with ticks at 0 ms and then every
        // 1000 ms. Starting from 60, the button shows 59 at once and is enabled again on the tick
        // that reaches 0, 59 seconds later.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only decrements the count and hands the UI
                // update to the handler.
                countdown--;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 显示已存在相同信息
     * */
    private void showAlreadyRegisteredDialog(){
        // Hides the keyboard before the dialog is shown.
        inputMethodManager.hideSoftInputFromWindow(RegisterActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content("该身份证或者手机已注册,是否跳转登录?").show();
        // The first listener only closes the dialog, leaving the user on this screen with the
        // countdown untouched. The second listener resets the countdown, opens LoginActivity and
        // finishes this activity.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                // The reset message is queued before finish, so the timer is still stopped and
                // pending ticks are dropped as the screen closes.
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
                dialog.dismiss();
                Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
