/*
 * Runs the report flow of CreditActivity and CreditReportActivity against CreditService: answering
 * the identity questions, applying, waiting for the report to be built and fetching it with an SMS
 * code. Account, code and text helpers come from LoginRegisterTest. Before each test the services
 * start and CreditService.buildDelayMillis is raised so that a report stays pending. After each
 * test the saved delay is restored and countdowns are stopped. The EXTRA_TYPE on each started
 * intent shows which status page was opened.
 */
package com.braranex.creditapp;

import static com.braranex.creditapp.LoginRegisterTest.code;
import static com.braranex.creditapp.LoginRegisterTest.dialogText;
import static com.braranex.creditapp.LoginRegisterTest.register;
import static com.braranex.creditapp.LoginRegisterTest.start;
import static com.braranex.creditapp.LoginRegisterTest.text;
import static com.braranex.creditapp.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braranex.creditapp.activity.CreditActivity;
import com.braranex.creditapp.activity.CreditReportActivity;
import com.braranex.creditapp.activity.ReportInfoActivity;
import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.CreditService;
import testsupport.TestSupport;

/** The report pages: identity questions, waiting for the report and fetching it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreditReportPagesTest {

    /**
     * Captured at construction, before startServices changes it, so restoreDelay can put the
     * earlier value back.
     */
    private final long buildDelay = CreditService.buildDelayMillis;

    @Before
    public void startServices() throws Exception {
        TestSupport.startServices();
        // 3600000 ms is one hour, so no report is built until a test sets the delay to zero.
        CreditService.buildDelayMillis = 3600000;
    }

    @After
    public void restoreDelay() throws Exception {
        // Runs after every test, even a failing one, so the changed delay never carries over.
        CreditService.buildDelayMillis = buildDelay;
        LoginRegisterTest.stopCountdowns();
    }

    @Test
    public void wrongAnswersShowVerificationFailedOnTheCreditPage() throws Exception {
        // account[0] is the key that CreditService.outbox and code take.
        String[] account = register();
        CreditActivity credit = start(CreditActivity.class, null);
        answer(account, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("身份验证未通过！", text(credit, R.id.tv_credit_title));
        // Failed answers leave report status 4 saved.
        assertEquals(4, AppUtils.getReportStatus(0));
    }

    @Test
    public void rightAnswersApplyUpdateWaitsForTheReportAndItsSmsCodeFetchesIt() throws Exception {
        String[] account = register();
        CreditActivity credit = start(CreditActivity.class, null);
        answer(account, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Right answers move the credit page to the applying title.
        assertEquals("报告申请中", text(credit, R.id.tv_credit_title));
        credit.findViewById(R.id.btn_credit_submit).performClick();
        // The controller is kept so this page can be paused, stopped and destroyed later.
        ActivityController<CreditReportActivity> page = Robolectric.buildActivity(CreditReportActivity.class, next(1));
        Activity check = page.setup().get();
        check.findViewById(R.id.tv_update).performClick();
        // The update request completes asynchronously; the last-update line fills in when it
        // returns.
        waitFor(() -> text(check, R.id.tv_updatedata).startsWith("最后更新时间："));
        assertEquals(View.GONE, check.findViewById(R.id.tv_updatehint).getVisibility());
        // A second tap right after an update makes the hint visible; it stayed hidden after the
        // first.
        check.findViewById(R.id.tv_update).performClick();
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_updatehint).getVisibility());

        // The user leaves; five minutes later the service has built the report.
        page.pause().stop().destroy();
        // With the delay at zero the report is ready. Moving the saved update time back 301 s,
        // just over five minutes, plays the user's return after that wait.
        CreditService.buildDelayMillis = 0;
        AppUtils.saveUpdateTime(System.currentTimeMillis() - 301000);
        page = Robolectric.buildActivity(CreditReportActivity.class, new Intent().putExtra("EXTRA_TYPE", 1));
        page.setup().get().findViewById(R.id.tv_update).performClick();
        // This update finds status 2, finishes the progress page and opens the build page.
        Activity build = start(CreditReportActivity.class, next(2));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals("新报告已生成", text(credit, R.id.tv_credit_title));
        // The outbox size before the code request lets the wait below detect the new message.
        int sent = CreditService.outbox(account[0]).size();
        build.findViewById(R.id.btn_build_getcode).performClick();
        waitFor(() -> CreditService.outbox(account[0]).size() > sent);
        type(build, R.id.et_build_code, "wrong");
        build.findViewById(R.id.tv_build_submit).performClick();
        // A wrong code must produce an error dialog; the text arrives asynchronously.
        waitFor(() -> dialogText().contains("验证码错误"));
        type(build, R.id.et_build_code, code(account[0]));
        build.findViewById(R.id.tv_build_submit).performClick();
        // next(-1): the report page is opened without an EXTRA_TYPE.
        Intent opened = next(-1);
        assertEquals(ReportInfoActivity.class.getName(), opened.getComponent().getClassName());
        Activity info = start(ReportInfoActivity.class, opened);

        // Drains pending work so the credit page shows the fetched report.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected counts are read from the first stored report, so the labels must match what
        // the service returned.
        CreditReport report = AppUtils.getReports(account[0]).get(0);
        assertEquals("李四", text(credit, R.id.tv_credit_name));
        assertEquals("信用卡" + report.getCardInfo().getCount() + "张", text(credit, R.id.tv_credit_card));
        assertEquals("贷款" + report.getLoanInfo().getCount() + "笔", text(credit, R.id.tv_credit_loan));
        assertTrue(text(credit, R.id.tv_credit_jilu).startsWith("公共记录"));
        assertTrue(text(credit, R.id.tv_credit_search).startsWith("查询次数"));
        WebView web = (WebView) info.findViewById(R.id.wv_info);
        // The report page shows the report's HTML through loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("李四"));
    }

    @Test
    public void updateThatFindsNoApplicationShowsTheFailureDialogAndOnlyTheAppSendsTheStatus() throws Exception {
        register();
        // EXTRA_TYPE 1 opens the progress page.
        Activity check = start(CreditReportActivity.class, new Intent().putExtra("EXTRA_TYPE", 1));
        // Another installed app, which lacks the status permission, sends the same action.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0)
                .sendBroadcast(new Intent("ACTION_STATUS").putExtra("EXTRA_TYPE", 2));
        shadowOf(Looper.getMainLooper()).idle();
        // The status 2 broadcast sent from the other package must not finish the page.
        assertFalse(check.isFinishing());
        check.findViewById(R.id.tv_update).performClick();
        // With no application on record, the update shows the failure in a dialog.
        waitFor(() -> dialogText().contains("申请报告失败，请重新申请。"));
    }

    /** Answers the identity questions of CreditReportActivity's page for status 4, rightly or not. */
    private static void answer(String[] account, boolean right) throws Exception {
        // Status 4 opens the question page.
        Activity page = start(CreditReportActivity.class, new Intent().putExtra("EXTRA_TYPE", 4));
        LinearLayout questions = (LinearLayout) page.findViewById(R.id.ll_answer_questions);
        // Questions load asynchronously; four children are two labels, each followed by its
        // RadioGroup.
        waitFor(() -> questions.getChildCount() == 4);
        // The right options are account[0] from index 7 on, and characters 6 through 9 of
        // account[1].
        String[] rightOptions = {account[0].substring(7), account[1].substring(6, 10)};
        for (int q = 0; q < 2; q++) {
            // The RadioGroups sit at the odd indexes 1 and 3.
            RadioGroup group = (RadioGroup) questions.getChildAt(2 * q + 1);
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton option = (RadioButton) group.getChildAt(i);
                // When right is true this picks the matching option; when it is false it picks the
                // first option that does not match.
                if (option.getText().toString().equals(rightOptions[q]) == right) {
                    option.performClick();
                    break;
                }
            }
        }
        page.findViewById(R.id.tv_answer_submit).performClick();
        // Submitting finishes the page once the answers have been checked.
        waitFor(page::isFinishing);
    }

    /** The activity started next, with the given report status (-1: none). */
    private static Intent next(int status) throws Exception {
        // The start may follow an asynchronous reply, so the test peeks until an intent is queued;
        // getNextStartedActivity then takes it off the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // -1 is the default when the intent carries no EXTRA_TYPE.
        assertEquals(status, intent.getIntExtra("EXTRA_TYPE", -1));
        return intent;
    }
}
