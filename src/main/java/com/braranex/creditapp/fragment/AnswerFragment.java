/*
 * initView fetches the questions with the stored userId and token off the main thread. It builds
 * one title and one RadioGroup per question into questionsLayout and keeps the groups in question
 * order. Submit joins the checked option texts with "|" in that order and posts them. A failed
 * check marks the login name as verify-failed. A new login with the saved name and password
 * follows either way, and any error on the way shows its message in a dialog.
 */
package com.braranex.creditapp.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braranex.creditapp.R;
import com.braranex.creditapp.api.ReportApi;
import com.braranex.creditapp.base.BaseFragment;
import com.braranex.creditapp.model.SuccessBean;
import com.braranex.creditapp.register.LoginApi;
import com.braranex.creditapp.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * Identity check (report status 4): shows the credit service's questions about the account and
 * sends the chosen answers. Then it logs in again, which stores the new status and broadcasts it,
 * and closes.
 */
public class AnswerFragment extends BaseFragment {

    private ImageView backView;
    private LinearLayout questionsLayout;
    private TextView submitButton;
    /**
     * One group per question, in display order; submit reads them in this order, so position i
     * answers question i.
     */
    private final List<RadioGroup> answerGroups = new ArrayList<>();

    public static AnswerFragment newInstance() {
        return new AnswerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    public void initView(View view) {
        backView = (ImageView) view.findViewById(R.id.iv_back);
        questionsLayout = (LinearLayout) view.findViewById(R.id.ll_answer_questions);
        submitButton = (TextView) view.findViewById(R.id.tv_answer_submit);
        final Context context = getActivity().getApplicationContext();
        ReportApi.background(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                // Runs on an io thread; ReportApi.call throws with either the network-failure text
                // or the service's ErrorMsg, and that message reaches onError below.
                return ReportApi.call(context, "questions", "userId", ReportApi.userId, "token", ReportApi.authToken);
            }
        }).subscribe(new Observer<JsonObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(JsonObject answer) {
                // Delivered on the main thread, where adding views is allowed.
                showQuestions(answer.getAsJsonArray("questions"));
            }

            @Override
            public void onError(Throwable e) {
                // The message is the text ReportApi put into its exception.
                AppUtils.showAlertDialog(e.getMessage(), getActivity());
            }
        });
    }

    /**
     * A title and a group of options for each question.
     */
    private void showQuestions(JsonArray questions) {
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            TextView titleView = new TextView(getContext());
            // Each question needs a string title and an options array of strings; any other shape
            // throws while the views are built.
            titleView.setText(question.get("title").getAsString());
            questionsLayout.addView(titleView);
            // RadioGroup gives each added button an id, and submit relies on that id for
            // getCheckedRadioButtonId and findViewById.
            RadioGroup group = new RadioGroup(getContext());
            for (JsonElement option : question.getAsJsonArray("options")) {
                RadioButton optionButton = new RadioButton(getContext());
                optionButton.setText(option.getAsString());
                group.addView(optionButton);
            }
            questionsLayout.addView(group);
            answerGroups.add(group);
        }
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder answers = new StringBuilder();
                for (RadioGroup group : answerGroups) {
                    // A group with nothing checked returns -1, and findViewById(-1) returns null,
                    // so one unanswered question stops the whole submit with a hint.
                    RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                    if (checked == null) {
                        AppUtils.showToast(getString(R.string.credit_answer_all), getContext());
                        return;
                    }
                    // Options "A", "C" and "B" become "A|C|B"; with no questions loaded the loop
                    // does nothing and an empty string is sent.
                    answers.append(answers.length() == 0 ? "" : "|").append(checked.getText());
                }
                sendAnswers(answers.toString());
            }
        });
    }

    private void sendAnswers(final String answers) {
        final Context context = getActivity().getApplicationContext();
        ReportApi.background(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Uses the same stored credentials as the questions request; a refusal throws
                // before the pass check below.
                JsonObject answer = ReportApi.call(context, "answers", "userId", ReportApi.userId,
                        "token", ReportApi.authToken, "answers", answers);
                // The same reply is read again as a SuccessBean, and its isSuccess decides the
                // flag.
                boolean passed = new Gson().fromJson(answer, SuccessBean.class).isSuccess();
                if (!passed) {
                    // CreditActivity shows 身份验证未通过！ for this login.
                    AppUtils.saveVerifyFailed(AppUtils.getLoginName(""), true);
                }
                return passed;
            }
        }).flatMap(new Func1<Boolean, Observable<String>>() {
            // The login runs whatever passed is, so the account's status is refreshed after both
            // outcomes; a login error also ends in onError below.
            @Override
            public Observable<String> call(Boolean passed) {
                return LoginApi.login(AppUtils.getLoginName(""), AppUtils.getPassword(""), context);
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String status) {
                // The status value is not read here; the screen closes as soon as the login
                // answers.
                getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the answers call and from the login both end up here, as a dialog
                // with the exception's message.
                AppUtils.showAlertDialog(e.getMessage(), getActivity());
            }
        });
    }
}
