/*
 * Drives MainActivity's Home and Mine tabs through Robolectric. It covers the Home form's field
 * checks and captcha, the credit action sheet, and pull-to-refresh. On the Mine tab it covers the
 * rows for rating, about, cache clearing, version check and feedback. Each test builds a fresh
 * MainActivity through startMain, which selects a tab by its tag and drains the main looper. click
 * also drains the looper, so posted work has run before the assertions. Started activities come
 * off the application shadow's queue one per nextStarted call. resetParams clears ParamService
 * after every test.
 */
package com.android.daidaile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.daidaile.MainActivity;
import com.android.daidaile.app.SecondActivity.AboutActivity;
import com.android.daidaile.app.SecondActivity.FankuiActivity;
import com.android.daidaile.app.utils.CaptchaHelper;
import com.braranex.creditapp.activity.CreditActivity;
import com.evdelin.currency.CurrencyWebActivity;
import com.evdelin.currency.OnlineParamLoader;
import com.evdelin.currency.callback.LoadCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.xyk408284z.xinyongkouzi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.ParamService;
import standin.StandInServer;
import testsupport.TestSupport;

/** Home and Mine tabs of MainActivity in audit mode. */
@RunWith(RobolectricTestRunner.class)
public class HomeMineTest {
    /**
     * Robolectric's application for the test: its shadow records started activities, and its
     * external cache dir is the one the clear-cache test fills.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @After
    public void resetParams() {
        // Clears values set through ParamService.set so that a later test does not see them.
        ParamService.reset();
    }

    /**
     * The tag must be one the tab host was set up with; idling afterwards lets the chosen tab's
     * content attach before its views are looked up.
     */
    private MainActivity startMain(String tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Draining the looper after the click lets toasts, dialogs and activity starts posted by the
     * handler show up before the test checks them.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; it takes effect when apply clicks the submit button.
     */
    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next start, or
     * null when nothing more was started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fills all three fields and submits; every call overwrites the previous values, so each case
     * in a test stands on its own.
     */
    private void apply(String name, String phone, String code) {
        type(R.id.et_fragment_home_name, name);
        type(R.id.et_fragment_home_phone, phone);
        type(R.id.et_fragment_home_code, code);
        click(R.id.btn_fragment_home_apply);
    }

    @Test
    public void homeFormChecksEachFieldThenOpensCreditWithTheCaptchaInAnyCase() {
        startMain("首页");
        // The code is read from the helper singleton, so it is the one drawn when the Home tab was
        // built.
        String code = CaptchaHelper.getInstance().getCode();
        // Each rejected case changes one field: an empty name, a ten-digit phone, and the code
        // with one extra character.
        apply("", "13800138000", code);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        apply("张三", "1380013800", code);
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        apply("张三", "13800138000", code + "x");
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // None of the three rejected submissions may have queued an activity.
        assertNull(nextStarted());

        // The comparison ignores case: both the upper- and lower-case forms of the code open
        // CreditActivity.
        apply("张三", "13800138000", code.toUpperCase());
        assertEquals(CreditActivity.class.getName(), nextStarted().getComponent().getClassName());
        apply("张三", "13800138000", code.toLowerCase());
        assertEquals(CreditActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingTheCaptchaDrawsANewCodeAndOnlyThatOneIsAccepted() {
        startMain("首页");
        ImageView image = (ImageView) main.findViewById(R.id.iv_fragment_home_showCode);
        // Kept for an identity check: tapping must install a new bitmap, not leave the old one in
        // place.
        Object before = ((BitmapDrawable) image.getDrawable()).getBitmap();
        String oldCode = CaptchaHelper.getInstance().getCode();
        click(R.id.iv_fragment_home_showCode);
        String newCode = CaptchaHelper.getInstance().getCode();
        assertNotSame(before, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // A redrawn code always has four characters.
        assertEquals(4, newCode.length());

        // A redraw can repeat the old code by chance, ignoring case; the old code can only be
        // checked for rejection when the two differ.
        if (!oldCode.equalsIgnoreCase(newCode)) {
            apply("张三", "13800138000", oldCode);
            assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
        apply("张三", "13800138000", newCode);
        assertEquals(CreditActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void creditButtonsActionSheetOpensTheLoginAndRegisterPages() {
        startMain("首页");
        // Sheet item i maps to pages[i]: position 0 must open the login page, position 1 the
        // register page.
        String[] pages = {"creditLogin.html", "creditRegister.html"};
        for (int i = 0; i < pages.length; i++) {
            click(R.id.btn_credit_submit);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            // The sheet's list is found by walking the dialog's decor view rather than by an id.
            ListView items = findList(sheet.getWindow().getDecorView());
            items.performItemClick(items.getChildAt(i), i, i);
            shadowOf(Looper.getMainLooper()).idle();
            // Picking an item must also dismiss the sheet.
            assertFalse(sheet.isShowing());

            Intent page = nextStarted();
            assertEquals(CurrencyWebActivity.class.getName(), page.getComponent().getClassName());
            // Only the file name at the end of the url extra is checked, not the host part.
            assertTrue(page.getStringExtra("url").endsWith(pages[i]));
            CurrencyWebActivity web = Robolectric.buildActivity(CurrencyWebActivity.class, page).setup().get();
            assertEquals("信用查询", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        }
    }

    /**
     * Depth-first search over the view tree in child order: it returns the first ListView found,
     * or null when the tree holds none.
     */
    private ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pullToRefreshAndLoadMoreFinishAfterTwoSeconds() {
        startMain("首页");
        RefreshLayout refresh = (RefreshLayout) main.findViewById(R.id.fragment_home_refreshLayout);
        refresh.autoRefresh();
        // After one simulated second the layout must still be refreshing, and after four seconds
        // in total it must be back to None. This bounds the finish between one and four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(RefreshState.Refreshing, refresh.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());

        // Load-more is checked within the same one- and four-second windows.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(RefreshState.Loading, refresh.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void mineUserRowAboutAndRateTheApp() {
        startMain("我的");
        // The user row only shows a toast; no activity is expected from it.
        click(R.id.layout_fragment_user);
        assertEquals("新功能赶制中", ShadowToast.getTextOfLatestToast());

        click(R.id.layout_fragment_zan);
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rate row opens a market details view for the app's own package id.
        assertEquals("market://details?id=com.xyk408284z.xinyongkouzi", market.getDataString());

        click(R.id.fragment_mine_layout_about);
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("信用查询", ((TextView) screen.findViewById(R.id.about_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
        // The back control finishes the about screen.
        screen.findViewById(R.id.about_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearCacheDeletesNestedFilesAndToastsTheSizeTheyHeld() throws Exception {
        startMain("我的");
        File cache = app.getExternalCacheDir();
        File sub = new File(cache, "images");
        sub.mkdirs();
        // One file sits directly in the cache and one in a subfolder, so the clear must recurse:
        // 1024 + 512 = 1536 bytes, which the toast shows as 1.5KB.
        write(new File(cache, "a.tmp"), 1024);
        write(new File(sub, "b.tmp"), 512);
        click(R.id.fragment_mine_layout_clear);
        assertEquals("清除1.5KB", ShadowToast.getTextOfLatestToast());
        // The cache directory itself remains; only its contents, including the images folder, are
        // gone.
        assertTrue(cache.exists());
        assertEquals(0, cache.listFiles().length);

        // A second clear finds nothing and reports 0B.
        click(R.id.fragment_mine_layout_clear);
        assertEquals("清除0B", ShadowToast.getTextOfLatestToast());
    }

    private void write(File file, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // A new byte array is all zeros, so the file's length equals the given count.
        out.write(new byte[bytes]);
        out.close();
    }

    /**
     * Fetches the loan parameters through OnlineParamLoader, then blocks in TestSupport.waitFor
     * until the callback has set the flag. AtomicBoolean keeps the flag visible if the callback
     * runs on another thread.
     */
    private void loadParams() throws Exception {
        final AtomicBoolean loaded = new AtomicBoolean();
        OnlineParamLoader.fetchParamsWithCallback(app, "loan", new LoadCallback() {
            @Override
            public void onLoaded() {
                loaded.set(true);
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded.get();
            }
        });
    }

    @Test
    public void versionCheckOffersTheAddressOnlyForANumericallyNewerVersion() throws Exception {
        TestSupport.startServices();
        startMain("我的");
        // 1.10 must count as newer than the 1.0 on the about screen. That holds only when the
        // parts are compared as numbers (10 > 0), so a dialog is offered.
        ParamService.set("loan", "latest_version", "1.10");
        loadParams();
        click(R.id.fragment_mine_layout_version);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The offer dialog's title carries the new version string.
        assertTrue(shadowOf(offer).getTitle().toString().contains("1.10"));
        offer.dismiss();

        // 1.0.0 matches 1.0 once its trailing zero part is ignored, and 0.9 is older. Both must
        // toast that the app is current and show no dialog.
        for (String same : new String[] {"1.0.0", "0.9"}) {
            ParamService.set("loan", "latest_version", same);
            loadParams();
            // Forgets earlier dialogs, so a null latest dialog proves that none was shown for this
            // value.
            ShadowDialog.reset();
            click(R.id.fragment_mine_layout_version);
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /**
     * Opens feedback from the Mine tab's feedback row and builds FankuiActivity from the intent
     * that row started.
     */
    private FankuiActivity openFeedback() {
        startMain("我的");
        click(R.id.layout_fragment_fankui);
        return Robolectric.buildActivity(FankuiActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void feedbackReachesTheServiceAndAnEmptyOneIsRefused() throws Exception {
        TestSupport.startServices();
        final FankuiActivity screen = openFeedback();
        // The count before sending is the index where the new entry must appear in
        // ParamService.feedback().
        int before = ParamService.feedback().size();
        ((EditText) screen.findViewById(R.id.fankui_content)).setText("   ");
        // Content of only spaces counts as empty: the screen toasts and stays open.
        screen.findViewById(R.id.fankui_send).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.fankui_content)).setText("页面很好用");
        ((EditText) screen.findViewById(R.id.fankui_contact)).setText("13800138000");
        screen.findViewById(R.id.fankui_send).performClick();
        // Sending completes asynchronously, so the test polls until the screen finishes itself.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Map<String, String> entry = ParamService.feedback().get(before);
        assertEquals("页面很好用", entry.get("content"));
        assertEquals("13800138000", entry.get("contact"));
    }

    @Test
    public void feedbackToAnUnreachableServiceToastsAndStays() throws Exception {
        // With the server stopped, the send must fail; the finally block starts the services again
        // so later tests have them.
        StandInServer.stop();
        try {
            final FankuiActivity screen = openFeedback();
            ((EditText) screen.findViewById(R.id.fankui_content)).setText("反馈");
            screen.findViewById(R.id.fankui_send).performClick();
            // The failure arrives asynchronously, so the test polls for its toast text before
            // checking that the screen stayed open.
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "提交失败，请检查网络".equals(ShadowToast.getTextOfLatestToast());
                }
            });
            assertFalse(screen.isFinishing());
        } finally {
            TestSupport.startServices();
        }
    }
}
