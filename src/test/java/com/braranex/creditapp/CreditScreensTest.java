/*
 * Drives the credit screens with Robolectric: entry from the Home form, the logged-in summary and
 * history, demo and report downloads into the gallery, a denied storage permission, and the status
 * broadcasts that set CreditActivity's icon, title and button. State is written through AppUtils
 * before a screen is built. refresh sends ACTION_STATUS so a running page reads that state again.
 * start builds an activity and drains the main looper. nextStarted takes the next started intent
 * and checks its target. first finds views inside dialogs without ids.
 */
package com.braranex.creditapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daidaile.MainActivity;
import com.android.daidaile.app.utils.CaptchaHelper;
import com.braranex.creditapp.activity.CreditActivity;
import com.braranex.creditapp.activity.DemoInfoActivity;
import com.braranex.creditapp.activity.FAQActivity;
import com.braranex.creditapp.activity.LoginActivity;
import com.braranex.creditapp.activity.RegisterActivity;
import com.braranex.creditapp.activity.ReportInfoActivity;
import com.braranex.creditapp.model.CreditReport;
import com.braranex.creditapp.register.LoginApi;
import com.braranex.creditapp.util.AppUtils;
import com.google.gson.Gson;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The credit page, report page, demo report and topic page. */
@RunWith(RobolectricTestRunner.class)
public class CreditScreensTest {

    /**
     * Granted to the application before the download pages are built.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void fromTheHomeFormTopicRowsOpenFaqWithTitleAndImageAndBackCloses() {
        MainActivity main = start(MainActivity.class, null);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("首页");
        idle();
        // The Home form's ids come from the app's other R class, since the form lives in
        // MainActivity.
        type(main, com.xyk408284z.xinyongkouzi.R.id.et_fragment_home_name, "张三");
        type(main, com.xyk408284z.xinyongkouzi.R.id.et_fragment_home_phone, "13800138000");
        type(main, com.xyk408284z.xinyongkouzi.R.id.et_fragment_home_code, CaptchaHelper.getInstance().getCode());
        main.findViewById(com.xyk408284z.xinyongkouzi.R.id.btn_fragment_home_apply).performClick();
        CreditActivity credit = start(CreditActivity.class, nextStarted(CreditActivity.class));
        ListView list = (ListView) credit.findViewById(R.id.lv_credit);
        // The credit page list has 11 rows; clicking the row at position 2 opens FAQActivity.
        assertEquals(11, list.getChildCount());
        shadowOf(list).performItemClick(2);

        FAQActivity faq = start(FAQActivity.class, nextStarted(FAQActivity.class));
        assertEquals(credit.getString(R.string.title_banner_baoguagn), text(faq, R.id.tv_title));
        ImageView image = (ImageView) faq.findViewById(R.id.longImage);
        // The banner is the FAQ image's background; a height above zero shows that the image was
        // laid out.
        assertEquals(R.drawable.banner_baoguang, shadowOf(image.getBackground()).getCreatedFromResId());
        assertTrue(image.getHeight() > 0);
        faq.findViewById(R.id.iv_title_left).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void loggedOutShowsTodayAndTheSheetOpensLoginOrRegister() {
        CreditActivity credit = startCredit();
        // With no saved login time, the page shows today's date.
        assertEquals("上次登录时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                text(credit, R.id.tv_credit_time));

        credit.findViewById(R.id.btn_credit_submit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Position 0 of the sheet opens login and position 1 opens register; a null row view is
        // enough for the list's item click.
        first(sheet.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        nextStarted(LoginActivity.class);
        assertFalse(sheet.isShowing());

        credit.findViewById(R.id.btn_credit_submit).performClick();
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        nextStarted(RegisterActivity.class);
    }

    @Test
    public void demoDownloadSavesToGalleryOnceGranted() throws Exception {
        startCredit().findViewById(R.id.iv_demo).performClick();
        Intent intent = nextStarted(DemoInfoActivity.class);
        // Permissions are granted before the page is built, so no permission screen is expected in
        // this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        DemoInfoActivity demo = start(DemoInfoActivity.class, intent);

        demo.findViewById(R.id.iv_demo_download).performClick();
        idle();
        assertSavedToGallery(demo, R.id.ll_demo_bitmap);
        // The demo page confirms in a dialog, while the report page confirms with a toast.
        assertEquals("已保存到图库", dialogText());
    }

    @Test
    public void demoDownloadDeniedSaysPermissionFailed() {
        DemoInfoActivity demo = start(DemoInfoActivity.class, null);
        demo.findViewById(R.id.iv_demo_download).performClick();
        idle();

        // AndPermission's screen first looks for a rationale, then opens itself again to ask.
        start(PermissionActivity.class, nextStarted(PermissionActivity.class));
        PermissionActivity ask = start(PermissionActivity.class, nextStarted(PermissionActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertEquals("权限申请失败", dialogText());
        // Nothing was inserted into the media store.
        assertEquals(0, shadowOf(demo.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void storedReportsShowTheSummaryAndHistoryRowsOpenTheirReport() {
        Date tenDaysAgo = daysAgo(10);
        String newer = timeOf(3);
        String older = timeOf(40);
        // The 3-day-old report drives the summary, and the 40-day-old one appears as history row
        // 1.
        logIn("user01", 4, report("张三", newer, "<p>new</p>"), report("张三", older, "<p>old</p>"));
        // Saved in Date.toString() form; the page shows it as yyyy-MM-dd.
        AppUtils.saveLastLoginTime("user01", tenDaysAgo.toString());
        CreditActivity credit = startCredit();

        assertEquals("张三", text(credit, R.id.tv_credit_name));
        assertEquals(newer, text(credit, R.id.tv_credit_histime));
        assertEquals("信用卡3张", text(credit, R.id.tv_credit_card));
        assertEquals("1次逾期", text(credit, R.id.tv_credit_card_overdue));
        assertEquals("贷款2笔", text(credit, R.id.tv_credit_loan));
        assertEquals("0次逾期", text(credit, R.id.tv_credit_loan_overdue));
        // Summary figures from report(): taxArrears 1 + civilJudgments 2 + enforcements 3 +
        // adminPenalties 4 + telecomArrears 5 = 15 public records, and 4 org + 3 self queries = 7.
        assertEquals("公共记录15次", text(credit, R.id.tv_credit_jilu));
        assertEquals("查询次数7次", text(credit, R.id.tv_credit_search));
        assertEquals("上次登录时间：" + new SimpleDateFormat("yyyy-MM-dd").format(tenDaysAgo),
                text(credit, R.id.tv_credit_time));
        assertEquals(View.VISIBLE, credit.findViewById(R.id.ll_credit_history).getVisibility());

        ListView history = (ListView) credit.findViewById(R.id.lv_credit_history);
        // Row 1 holds the older report.
        assertEquals(older, ((TextView) history.getChildAt(1).findViewById(R.id.tv_history_time)).getText().toString());
        history.getChildAt(1).performClick();
        ReportInfoActivity info = start(ReportInfoActivity.class, nextStarted(ReportInfoActivity.class));
        assertEquals("<p>old</p>", html(info));
    }

    @Test
    public void reportButtonShowsTheNewestReportAndDownloadSavesThePage() throws Exception {
        logIn("user01", 2, report("李四", timeOf(1), "<p>newest</p>"));
        CreditActivity credit = startCredit();
        credit.findViewById(R.id.btn_credit_info).performClick();
        Intent intent = nextStarted(ReportInfoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ReportInfoActivity info = start(ReportInfoActivity.class, intent);

        // The report button shows the only stored report.
        assertEquals("<p>newest</p>", html(info));
        info.findViewById(R.id.iv_info_download).performClick();
        idle();
        assertSavedToGallery(info, R.id.ll_webview);
        assertEquals("已保存到图库", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusBroadcastsSetTitleIconAndButtonAndLogOffResets() {
        logIn("user01", 4, report("张三", timeOf(60), "<p>a</p>"));
        CreditActivity credit = startCredit();
        // Under status 4, a report 60 days old gives this state and hides the history.
        assertStatus(credit, R.drawable.moneylife, "关注信用，就是关注财富！", "获取最新报告");
        assertEquals(View.GONE, credit.findViewById(R.id.ll_credit_history).getVisibility());

        AppUtils.saveReports("user01", Arrays.asList(report("张三", timeOf(120), "<p>a</p>")));
        // Only the report's age changes, from 60 to 120 days, and the page switches to the
        // update-reminder state.
        assertStatus(refresh(credit), R.drawable.oftenreport, "你的信用信息可能有更新哦！", "马上获取最新报告");

        // An account without reports: identity checks, then applying, built, not recorded.
        AppUtils.saveLoginName("user02");
        // With user02 having no reports, the verify-failed flag and then the report status decide
        // the state.
        AppUtils.saveVerifyFailed("user02", true);
        assertStatus(refresh(credit), R.drawable.nopassin, "身份验证未通过！", "马上去验证");
        AppUtils.saveVerifyFailed("user02", false);
        assertStatus(refresh(credit), R.drawable.update, "你未进行身份验证", "马上去验证");
        AppUtils.saveReportStatus(1);
        assertStatus(refresh(credit), R.drawable.time, "报告申请中", "查看最新进度");
        // isApplying is true after status 1 and after status 18, and false after status 2.
        assertTrue(AppUtils.isApplying("user02", false));
        AppUtils.saveReportStatus(2);
        assertStatus(refresh(credit), R.drawable.done, "新报告已生成", "马上查看最新报告");
        assertFalse(AppUtils.isApplying("user02", true));
        AppUtils.saveReportStatus(18);
        assertStatus(refresh(credit), R.drawable.done, "人行未收录", "马上去开通");
        assertTrue(AppUtils.isApplying("user02", false));

        // LOG_OFF returns the page to its not-queried state and hides the info block.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("LOG_OFF"), LoginApi.STATUS_PERMISSION);
        idle();
        assertStatus(credit, R.drawable.chakan, "您还未查询信用报告", "查看你的银行信用");
        assertEquals(View.GONE, credit.findViewById(R.id.ll_credit_info).getVisibility());
    }

    /**
     * Sends ACTION_STATUS only to receivers holding LoginApi.STATUS_PERMISSION, then drains the
     * looper so the page has updated before the checks; it returns the same activity for chaining.
     */
    private static CreditActivity refresh(CreditActivity credit) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_STATUS"), LoginApi.STATUS_PERMISSION);
        idle();
        return credit;
    }

    private static void assertStatus(Activity credit, int icon, String title, String button) {
        ImageView image = (ImageView) credit.findViewById(R.id.iv_credit_icon);
        // The icon is compared by the resource id its drawable was created from.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(title, text(credit, R.id.tv_credit_title));
        assertEquals(button, text(credit, R.id.btn_credit_submit));
    }

    /** The gallery holds one picture: the drawn container, at its laid-out size. */
    private static void assertSavedToGallery(Activity activity, int container) throws Exception {
        // Queries every external image; exactly one row means exactly one save, and column 0 is
        // read as the row id for the content uri.
        Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
        assertEquals(1, images.getCount());
        images.moveToFirst();
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.getLong(0));
        images.close();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            View view = activity.findViewById(container);
            // Sizes are compared as WxH strings, so a mismatch shows both.
            assertEquals(view.getWidth() + "x" + view.getHeight(), image.getWidth() + "x" + image.getHeight());
        }
    }

    /**
     * Writes the account state a screen reads when built: name, LOGINED status, report status, and
     * the reports in the given order.
     */
    private static void logIn(String account, int status, CreditReport... reports) {
        AppUtils.saveLoginName(account);
        AppUtils.saveLoginStatus("LOGINED");
        AppUtils.saveReportStatus(status);
        AppUtils.saveReports(account, Arrays.asList(reports));
    }

    /**
     * Every report built here has 3 cards with 1 overdue, 2 loans with 0 overdue, public records
     * summing to 15 and queries summing to 7.
     */
    private static CreditReport report(String name, String time, String html) {
        return new Gson().fromJson("{'name':'" + name + "','reportTime':'" + time + "','content':'" + html
                + "','cardInfo':{'count':3,'overdueCount':1},'loanInfo':{'count':2,'overdueCount':0},"
                + "'publicRecordInfo':{'taxArrears':1,'civilJudgments':2,'enforcements':3,'adminPenalties':4,"
                + "'telecomArrears':5},'queryInfo':{'orgQueryCount':4,'selfQueryCount':3}}", CreditReport.class);
    }

    private static Date daysAgo(int days) {
        // 86400000 ms per day; the L suffix keeps the product in long arithmetic, since in int it
        // would overflow from 25 days on (25 × 86400000 > 2147483647).
        return new Date(System.currentTimeMillis() - days * 86400000L);
    }

    private static String timeOf(int ageDays) {
        // Formats the time that many days ago in the pattern the pages display.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(daysAgo(ageDays));
    }

    private static CreditActivity startCredit() {
        return start(CreditActivity.class, null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume; idle then runs the work they posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent nextStarted(Class<?> type) {
        // Takes the next started intent off the queue and fails unless it targets the given class.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String html(Activity info) {
        // The HTML last loaded into the report WebView.
        return shadowOf((WebView) info.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL().data;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        // The text of the first TextView inside the latest dialog's content view.
        return first(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), TextView.class)
                .getText().toString();
    }

    /**
     * Depth-first: returns the view itself if it has the type, otherwise the first match among its
     * children in order, or null if there is none.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs everything queued on the main looper that is due at the current simulated time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
