/*
 * Shows when the credit data was last refreshed and lets the user request a new refresh, limited
 * by time. The stored refresh time is loaded in initArguments, shown in initView, and checked in
 * the update click handler, which starts a login through LoginApi behind a loading dialog. The
 * result arrives not through the login Observer but as an ACTION_STATUS broadcast. Its EXTRA_TYPE
 * decides whether to record a new time, open the report screen or show a failure dialog. onDestroy
 * unregisters that receiver.
 */
package com.braranex.creditapp.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.activity.CreditReportActivity;
import com.braranex.creditapp.base.BaseFragment;
import com.braranex.creditapp.component.LoadingDialog;
import com.braranex.creditapp.register.LoginApi;
import com.braranex.creditapp.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;

public class CheckFragment extends BaseFragment {

    private ImageView backView;
    private TextView nextButton;
    private TextView updateButton;
    private BroadcastReceiver statusReceiver;
    private TextView updateTimeView;
    private TextView updateHintView;
    private LoadingDialog loadingDialog;
    /**
     * Epoch milliseconds of the last successful refresh, where 0 means none was ever stored; read
     * by initView, the click check and the receiver.
     */
    private Long lastUpdateTime;

    /**
     * The arguments bundle stays empty; the fragment reads its state from AppUtils preferences
     * instead.
     */
    public static CheckFragment newInstance(){
        CheckFragment fragment = new CheckFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check;
    }

    @Override
    public void initView(View view) {
        backView = (ImageView) view.findViewById(R.id.iv_back);
        nextButton = (TextView) view.findViewById(R.id.tv_credit_login_next);
        updateTimeView = (TextView) view.findViewById(R.id.tv_updatedata);
        updateButton = (TextView) view.findViewById(R.id.tv_update);
        updateHintView = (TextView) view.findViewById(R.id.tv_updatehint);
        nextButton.setVisibility(View.GONE);
        updateHintView.setVisibility(View.GONE);
        // This unboxes lastUpdateTime, so initArguments must already have set it; with the stored
        // default of 0 the time label stays hidden.
        if (lastUpdateTime != 0){
            // The pattern gives year-month-day, a dash, then hour:minute:second; the receiver
            // formats the new time the same way.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            String format_time = format.format(new Date(lastUpdateTime));//long型转dateString型
            updateTimeView.setText("最后更新时间："+format_time);
            updateTimeView.setVisibility(View.VISIBLE);
        }else {
            updateTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initArguments() {
        // The receiver is registered on the hosting activity and unregistered from it in
        // onDestroy. It takes only broadcasts sent with LoginApi.STATUS_PERMISSION.
        registerStatusReceiver();
        // Passing 0L makes a missing stored value read as never updated.
        lastUpdateTime = AppUtils.getUpdateTime(0L);
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a new update is allowed at most once every five minutes
                if (System.currentTimeMillis() - lastUpdateTime > 5 * 60 * 1000) {
                    updateHintView.setVisibility(View.GONE);
                    // A new dialog is created on each request; the receiver and onError dismiss
                    // whichever instance was shown last.
                    loadingDialog = new LoadingDialog(getActivity(),
                            R.style.CustomDialog);
                    loadingDialog.show();
                    // Reuses the saved login name and decrypted password, with empty strings
                    // passed when none are saved.
                    LoginApi
                            .login(AppUtils.getLoginName(""), AppUtils.getPassword(""), getContext())
                            .subscribe(new Observer<String>() {
                                // onCompleted and onNext do nothing because success is reported
                                // later by the status broadcast, which also closes the dialog.
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onNext(String s) {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // Only errors whose message contains the network-failure text
                                    // are shown to the user; any other error just closes the
                                    // dialog.
                                    if(throwable.getMessage() != null && throwable.getMessage().contains("网络连接失败")){
                                        AppUtils.showAlertDialog(throwable.getMessage(),getActivity());
                                    }
                                    loadingDialog.dismiss();
                                }
                            });
                }else {
                    updateHintView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void registerStatusReceiver() {
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (intent.getAction().equals("ACTION_STATUS")) {
                    // A missing extra reads as 0 and falls through to the failure dialog.
                    final int type = intent.getIntExtra(
                            "EXTRA_TYPE", 0);
                    loadingDialog.dismiss();
                    if (type == 1){
                        // Setting the field restarts the five-minute limit from now before the
                        // label is updated and the time is saved for later launches.
                        lastUpdateTime = System.currentTimeMillis();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                        String format_time = format.format(new Date(lastUpdateTime));//long型转dateString型
                        updateTimeView.setText("最后更新时间："+format_time);
                        updateTimeView.setVisibility(View.VISIBLE);
                        AppUtils.saveUpdateTime(System.currentTimeMillis());
                    }else if(type == 2){
                        // Type 2 closes this screen and opens the report activity, passing the
                        // type along.
                        getActivity().finish();
                        CreditReportActivity.start(getContext(),type);
                    }else{
                        showFailDialog();
                    }

                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_STATUS");
        getActivity().registerReceiver(statusReceiver, filter, LoginApi.STATUS_PERMISSION, null);
    }

    protected void showFailDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("申请报告失败，请重新申请。");
        // Confirming closes the hosting activity, so a failed request always leaves this screen.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                getActivity().finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips unregistering when no receiver was ever created.
        if (statusReceiver != null) {
            getActivity().unregisterReceiver(statusReceiver);
        }
    }
}
