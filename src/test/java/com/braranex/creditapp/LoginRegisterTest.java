/*
 * Drives RegisterActivity, LoginActivity and CreditActivity under Robolectric against
 * CreditService and StandInServer, which TestSupport starts before each test. Assertions read the
 * latest dialog's shown texts, toasts, broadcasts and the login state saved through AppUtils.
 * Verification codes and passwords are read back from CreditService.outbox, the messages kept per
 * phone number. The helpers share one static serial, so each generated phone and ID number is new
 * within a run. Each RegisterActivity opened through start is recorded, so the @After hook can
 * cancel its countdown. Tests that stop the server restart the services in a finally block.
 */
package com.braranex.creditapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braranex.creditapp.activity.CreditActivity;
import com.braranex.creditapp.activity.LoginActivity;
import com.braranex.creditapp.activity.RegisterActivity;
import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.util.AppUtils;
import com.braranex.creditapp.util.IdCardUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import standin.CreditService;
import standin.StandInServer;
import testsupport.TestSupport;

/** Login, registration and the logged-in submit of the credit page, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /**
     * Seeded from nanoTime modulo 1,000,000 so separate runs start from different numbers.
     * newIdCard and newPhone both pre-increment it, so no two values generated in one run share a
     * serial; for example, serial 12345 makes newPhone return "13900012346".
     */
    private static long serial = System.nanoTime() % 1000000;
    /**
     * Filled by start and emptied by stopCountdowns after every test, so it only holds the current
     * test's register screens.
     */
    private static final List<RegisterActivity> registerScreens = new ArrayList<>();

    @Before
    public void startServices() throws Exception {
        TestSupport.startServices();
    }

    @After
    public void stopTimers() throws Exception {
        stopCountdowns();
    }

    @Test
    public void registerTakesBothStepsAndLogsTheNewAccountIn() throws Exception {
        String[] account = register();
        // Completing registration alone leaves the app saved as logged in, with the phone number
        // as the login name.
        assertEquals("LOGINED", AppUtils.getLoginStatus(""));
        assertEquals(account[0], AppUtils.getLoginName(""));
    }

    @Test
    public void registerRefusesIncompleteOrWrongInputAndAWrongCode() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        reg.findViewById(R.id.tv_reg_next).performClick();
        assertTrue(dialogText().contains("请填写完整"));
        String idCard = newIdCard();
        // Replaces the check character with one that cannot be the valid one: "1" if the valid one
        // is "0", otherwise "0" (an "X" becomes "0"), so only the check digit is wrong.
        stepOne(reg, idCard.substring(0, 17) + (idCard.endsWith("0") ? "1" : "0"));
        assertTrue(dialogText().contains("身份证有误"));
        stepOne(reg, idCard);
        waitFor(() -> text(reg, R.id.tv_reg_title).equals("手机验证"));

        // Ten digits fail the local phone check, which shows its dialog at once, so no wait is
        // needed before reading it.
        type(reg, R.id.et_reg_tel, "1234567890");
        reg.findViewById(R.id.btn_reg_getcode).performClick();
        assertTrue(dialogText().contains("请添加正确的手机号码"));
        String phone = newPhone();
        getCode(reg, phone);
        type(reg, R.id.et_reg_code, "wrong");
        reg.findViewById(R.id.tv_reg_next).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused code, the get-code button returns to its idle label.
        waitFor(() -> text(reg, R.id.btn_reg_getcode).equals("获取"));
    }

    @Test
    public void registeredButTheLoginFailingClosesTheProgressAndSaysWhy() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        String phone = newPhone();
        stepOne(reg, newIdCard());
        waitFor(() -> text(reg, R.id.tv_reg_title).equals("手机验证"));
        getCode(reg, phone);
        // The countdown reading "59" shows the code request was accepted and the timer started
        // before the code is typed.
        waitFor(() -> text(reg, R.id.btn_reg_getcode).equals("59"));
        type(reg, R.id.et_reg_code, code(phone));
        reg.findViewById(R.id.tv_reg_next).performClick();
        // The service goes down once the account is made, before the login that follows it.
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds until the saved login name becomes the new phone, meaning the
        // account exists; the server is stopped only then, so just the following login fails.
        while (!phone.equals(AppUtils.getLoginName("")) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        StandInServer.stop();
        try {
            waitFor(() -> "网络连接失败！".equals(ShadowToast.getTextOfLatestToast()));
            // The failed login must also close the progress dialog, not only show the toast.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestSupport.startServices();
        }
    }

    @Test
    public void registeredPhoneOrIdentityOffersTheLoginPage() throws Exception {
        String[] account = register();
        RegisterActivity other = start(RegisterActivity.class, null);
        stepOne(other, newIdCard());
        waitFor(() -> text(other, R.id.tv_reg_title).equals("手机验证"));
        // An already registered phone number at the phone step must be offered the login page
        // instead of a code.
        type(other, R.id.et_reg_tel, account[0]);
        other.findViewById(R.id.btn_reg_getcode).performClick();
        waitFor(() -> dialogText().contains("是否跳转登录"));

        RegisterActivity reg = start(RegisterActivity.class, null);
        // The already registered ID number is refused at step one, before any phone is entered.
        stepOne(reg, account[1]);
        waitFor(() -> dialogText().contains("是否跳转登录"));
        List<TextView> dialog = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Taps the last shown text view in the dialog, which this test treats as the confirming
        // button.
        dialog.get(dialog.size() - 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void loginChecksLengthsShowsTheRefusalAndLogsIn() throws Exception {
        String[] account = register();
        String password = AppUtils.getPassword("");
        // Logs the new account out so the login page starts from that state; the CreditActivity
        // opened before it stays alive to receive the LOGIN broadcast.
        AppUtils.saveLoginStatus("NO_LOGINED");
        CreditActivity credit = start(CreditActivity.class, null);
        LoginActivity login = start(LoginActivity.class, null);
        // Drops broadcasts sent during registration, so the later checks see only what this login
        // sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // Five characters is one short of the six-character minimum for the account.
        logIn(login, "12345", password);
        assertTrue(dialogText().contains("账号不能少于6位数"));
        logIn(login, account[0], "12345");
        assertTrue(dialogText().contains("密码不能少于6位数"));
        // Both length checks are local: nothing has been broadcast yet.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        // Appending "0" keeps the length check passing while making the password wrong.
        logIn(login, account[0], password + "0");
        waitFor(() -> dialogText().contains("账号或密码错误"));

        logIn(login, account[0], password);
        waitFor(login::isFinishing);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "LOGIN".equals(intent.getAction())).findFirst().get();
        assertEquals(account[0], sent.getStringExtra("account"));
        assertEquals("你未进行身份验证！", sent.getStringExtra("status"));
        // Runs the main looper so CreditActivity handles the broadcast; its title shows the status
        // without the trailing "！".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你未进行身份验证", text(credit, R.id.tv_credit_title));
    }

    @Test
    public void loginWithTheServiceDownSaysTheNetworkFailed() throws Exception {
        StandInServer.stop();
        try {
            // Any credentials of valid length do; the request itself must fail.
            logIn(start(LoginActivity.class, null), "13900000000", "secret1");
            waitFor(() -> dialogText().contains("网络连接失败！"));
        } finally {
            TestSupport.startServices();
        }
    }

    @Test
    public void forgotPasswordSendsItOnceAndNamesAnUnknownAccount() throws Exception {
        String[] account = register();
        LoginActivity login = start(LoginActivity.class, null);
        // A number that was never registered.
        type(login, R.id.et_account, "19900000000");
        login.findViewById(R.id.tv_findpwd).performClick();
        waitFor(() -> dialogText().contains("该账号不存在"));

        type(login, R.id.et_account, account[0]);
        // Counted before the request, so the final check can tell exactly how many messages were
        // sent.
        int before = CreditService.outbox(account[0]).size();
        login.findViewById(R.id.tv_findpwd).performClick();
        waitFor(() -> dialogText().contains("密码将以短信方式发送"));
        // The sent message carries the password saved for the account.
        assertTrue(last(account[0]).contains(AppUtils.getPassword("")));
        login.findViewById(R.id.tv_findpwd).performClick();
        // Gives a second request time to reach the server before the looper is run and the
        // messages are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap sends nothing more, so the count rose by exactly one.
        assertEquals(before + 1, CreditService.outbox(account[0]).size());
    }

    @Test
    public void submitRefusesASecondQueryWithinAWeek() {
        AppUtils.saveLoginStatus("LOGINED");
        AppUtils.saveLoginName("13900000000");
        // Report status 2 together with a saved report dated now puts the last query inside the
        // week, so submit answers with the toast instead of querying.
        AppUtils.saveReportStatus(2);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // Gson parses leniently by default, so the single-quoted JSON is accepted.
        AppUtils.saveReports("13900000000", Collections.singletonList(new Gson().fromJson(
                "{name:'李四',reportTime:'" + now + "',cardInfo:{},loanInfo:{},publicRecordInfo:{},queryInfo:{}}", CreditReport.class)));
        start(CreditActivity.class, null).findViewById(R.id.btn_credit_submit).performClick();
        assertEquals("一周之内多次查询的结果变化不大,不建议您频繁查询", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardNeedsFifteenDigitsOrAMatchingCheckDigit() {
        // An 18-character number with a matching check character comes back unchanged, and so does
        // a 15-digit one; a wrong check digit or 16 digits returns something else.
        assertEquals("11010519491231002X", IdCardUtil.validate("11010519491231002X"));
        assertEquals("110105491231002", IdCardUtil.validate("110105491231002"));
        assertNotEquals("110105194912310021", IdCardUtil.validate("110105194912310021"));
        assertNotEquals("1101051949123100", IdCardUtil.validate("1101051949123100"));
    }

    /** Registers a new identity through RegisterActivity; returns its phone (the login name) and ID number. */
    static String[] register() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        String idCard = newIdCard();
        String phone = newPhone();
        stepOne(reg, idCard);
        waitFor(() -> text(reg, R.id.tv_reg_title).equals("手机验证"));
        getCode(reg, phone);
        waitFor(() -> text(reg, R.id.btn_reg_getcode).equals("59"));
        type(reg, R.id.et_reg_code, code(phone));
        reg.findViewById(R.id.tv_reg_next).performClick();
        // Polls until the success dialog shows, which is also when the new account is logged in.
        waitFor(() -> dialogText().contains("注册成功"));
        return new String[]{phone, idCard};
    }

    static String newIdCard() {
        // Builds 17 characters: a fixed prefix, month 01–12, day 01–28 and a three-digit sequence.
        // Month and day use serial before the increment; for example, serial 25 gives month 02,
        // day 03 and sequence 026.
        String base = String.format("1101051980%02d%02d%03d", 1 + serial % 12, 1 + serial / 12 % 28, ++serial % 1000);
        // Tries every possible check character and keeps the first that validate returns
        // unchanged; if none matches, the test fails with the base in the message.
        for (char c : "0123456789X".toCharArray()) {
            if (IdCardUtil.validate(base + c).equals(base + c)) {
                return base + c;
            }
        }
        throw new AssertionError(base);
    }

    static String newPhone() {
        // "139" followed by eight digits, so it passes as a mobile number.
        return String.format("139%08d", ++serial % 100000000);
    }

    static String last(String phone) {
        List<String> texts = CreditService.outbox(phone);
        // Fails with an index error if nothing has been sent to the phone.
        return texts.get(texts.size() - 1);
    }

    /** The code in the last SMS to the phone. */
    static String code(String phone) {
        // Keeps the first run of six digits; if the message has none, replaceAll returns it whole.
        return last(phone).replaceAll(".*?(\\d{6}).*", "$1");
    }

    private static void stepOne(RegisterActivity reg, String idCard) {
        type(reg, R.id.et_reg_name, "李四");
        type(reg, R.id.et_reg_idcard, idCard);
        reg.findViewById(R.id.tv_reg_next).performClick();
    }

    private static void getCode(RegisterActivity reg, String phone) throws Exception {
        // Recording the count first makes the wait below see only a newly sent message, not a code
        // from an earlier request.
        int before = CreditService.outbox(phone).size();
        type(reg, R.id.et_reg_tel, phone);
        reg.findViewById(R.id.btn_reg_getcode).performClick();
        waitFor(() -> CreditService.outbox(phone).size() > before);
    }

    private static void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_pswwword, password);
        login.findViewById(R.id.tv_credit_login_next).performClick();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are laid out and
        // clickable.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof RegisterActivity) {
            registerScreens.add((RegisterActivity) activity);
        }
        return activity;
    }

    /** RegisterActivity's countdown timer outlives the screen; stop it so it posts nothing into later tests. */
    static void stopCountdowns() throws Exception {
        // Reads the activity's private timer field by reflection.
        Field timer = RegisterActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        for (RegisterActivity screen : registerScreens) {
            // The field stays null when no code was requested, so nothing needs cancelling.
            if (timer.get(screen) != null) {
                ((Timer) timer.get(screen)).cancel();
            }
        }
        registerScreens.clear();
    }

    /** Taps into the field (it takes the focus) and enters the text. */
    static void type(Activity activity, int id, String text) {
        activity.findViewById(id).requestFocus();
        // Sets the shadow's current focus as well, so activity code that reads the focused view
        // sees this field.
        shadowOf(activity).setCurrentFocus(activity.findViewById(id));
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text the latest dialog shows. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String texts = "";
        // With no dialog, or a hidden one, the result is empty, so contains checks keep failing
        // until a dialog shows.
        for (TextView view : dialog == null || !dialog.isShowing() ? new ArrayList<TextView>() : shown(dialog.getWindow().getDecorView())) {
            texts += view.getText();
        }
        return texts;
    }

    /**
     * Walks the tree depth-first, parent before children; isShown also checks ancestors'
     * visibility, and buttons are included since they are TextViews.
     */
    static List<TextView> shown(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
