/*
 * Screen for a report that has been built. One button asks the credit service (report/code) to
 * send a code. The other sends the typed code to "report" and gets back the account's reports and
 * status. Both calls go through ReportApi.background with the userId and authToken that
 * LoginApi.login stored, so a login has to come first. On success the reports and status go to
 * AppUtils, the status is broadcast, the report screen opens and the host activity finishes. Any
 * failure shows its message in a dialog.
 */
package com.braranex.creditapp.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.activity.ReportInfoActivity;
import com.braranex.creditapp.api.ReportApi;
import com.braranex.creditapp.base.BaseFragment;
import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.register.LoginApi;
import com.braranex.creditapp.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observer;

/**
 * Report built (status 2): the credit service sends a code by SMS to the account's phone; with it
 * the report is fetched, the reports and status are stored and broadcast, and the report opens.
 */
public class BuildFragment extends BaseFragment {

    private ImageView backView;
    private EditText codeEdit;
    private Button getCodeButton;
    private TextView submitButton;

    public static BuildFragment newInstance() {
        return new BuildFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_build;
    }

    @Override
    public void initView(View view) {
        backView = (ImageView) view.findViewById(R.id.iv_back);
        codeEdit = (EditText) view.findViewById(R.id.et_build_code);
        getCodeButton = (Button) view.findViewById(R.id.btn_build_getcode);
        submitButton = (TextView) view.findViewById(R.id.tv_build_submit);
    }

    @Override
    public void initListener() {
        // The application context serves the calls, string lookups, toasts, broadcast and activity
        // start, so the background work keeps no reference to the activity; only the dialogs and
        // finish() use getActivity().
        final Context context = getActivity().getApplicationContext();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportApi.background(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // The answer is not read: a call that returns without throwing counts as
                        // sent, and the observer only gets the fixed code-sent text.
                        ReportApi.call(context, "report/code", "userId", ReportApi.userId, "token", ReportApi.authToken);
                        return context.getString(R.string.credit_code_sent);
                    }
                }).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String message) {
                        AppUtils.showToast(message, context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the call ends up here and shows its message in a dialog
                        // on the host activity.
                        AppUtils.showAlertDialog(e.getMessage(), getActivity());
                    }
                });
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is read on the main thread at click time and trimmed; there is no local
                // check, so an empty code is sent as it is.
                final String code = codeEdit.getText().toString().trim();
                ReportApi.background(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        JsonObject answer = ReportApi.call(context, "report", "userId", ReportApi.userId,
                                "token", ReportApi.authToken, "code", code);
                        // The TypeToken keeps the element type, so Gson builds CreditReport
                        // objects rather than maps.
                        List<CreditReport> reports = new Gson().fromJson(answer.get("reports"),
                                new TypeToken<List<CreditReport>>() {}.getType());
                        // The reports are stored under the saved login name, the same key
                        // LoginApi.login uses when it saves reports under the account.
                        AppUtils.saveReports(AppUtils.getLoginName(""), reports);
                        AppUtils.saveReportStatus(answer.get("status").getAsInt());
                        // The status is saved first and then returned, so it is already stored
                        // when onNext broadcasts it.
                        return answer.get("status").getAsInt();
                    }
                }).subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Integer status) {
                        LoginApi.sendStatus(context, status);
                        // The broadcast goes out before the report screen opens, and this screen
                        // finishes after starting it, so back does not return to code entry.
                        ReportInfoActivity.start(context, 0);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.showAlertDialog(e.getMessage(), getActivity());
                    }
                });
            }
        });
    }
}
