/*
 * Robolectric tests of the app's main flows: splash and guide, the two tab layouts chosen by the
 * audit parameter, the service page, double back to exit, restart on a mode change, and the web
 * screen's back and home buttons. Services are started before each test and ParamService is reset
 * after it, so parameters set in one test do not carry over. Parameter loads run on a worker
 * thread, so tests wait on a condition with TestSupport.waitFor, while main-thread delays are run
 * by advancing the main looper's clock.
 */
package com.android.daidaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.daidaile.app.utils.AppConfig;
import com.evdelin.currency.CurrencyWebActivity;
import com.evdelin.currency.OnlineParamLoader;
import com.xyk408284z.xinyongkouzi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ParamService;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppMainTest {
    /**
     * Tab tags in display order; LOAN_KEYS holds each tab's address parameter at the same index.
     */
    private static final String[] LOAN_TABS = {"贷款推荐", "贷款大全", "热门福利", "办信用卡"};
    private static final String[] LOAN_KEYS = {"recommend_url", "loanall_url", "hotweal_url", "card_url"};

    @Before
    public void services() throws Exception {
        TestSupport.startServices();
    }

    @After
    public void resetServices() {
        ParamService.reset();
    }

    private static void idleFor(long millis) {
        // Advancing the main looper's clock runs posted delayed work, such as the splash delay and
        // the two-second exit window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String nextStarted(android.app.Activity activity) {
        // Takes the next started intent off the shadow's queue, so each call sees a newer start;
        // it returns null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Loads the "loan" parameters from the stand-in after setting audit mode to the given value. */
    private static void loadParams(final String audit) throws Exception {
        ParamService.set("loan", "audit", audit);
        OnlineParamLoader.fetchParams(RuntimeEnvironment.getApplication(), "loan");
        // Waits until audit mode is on exactly when audit is "1", that is, until the loaded value
        // has reached AppConfig.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppConfig.isAuditMode() == "1".equals(audit);
            }
        });
    }

    private static FragmentTabHost tabHost(MainActivity activity) {
        return (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
    }

    private static View showTab(MainActivity activity, String tag) {
        tabHost(activity).setCurrentTabByTag(tag);
        // Idling runs the pending fragment transaction from the tab switch, so the fragment and
        // its view exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_activity_fragment_titile)).getText().toString();
    }

    @Test
    public void splashLoadsParamsAndShowsGuideOnlyOnFirstStart() throws Exception {
        ParamService.set("loan", "audit", "0");
        // Audit is set to "0" before the splash runs, so its parameter load turns audit mode off.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        // A first start goes to the guide, while the second splash below goes to the main screen,
        // so the first start is remembered between the two.
        assertEquals(GuideActivity.class.getName(), nextStarted(first));
        assertTrue(first.isFinishing());
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !AppConfig.isAuditMode();
            }
        });

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(later));
    }

    @Test
    public void guideLastPageOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_pager);
        // The guide has two pages, and only the last shows the start button.
        assertEquals(2, pager.getAdapter().getCount());
        List<Fragment> pages = guide.getSupportFragmentManager().getFragments();
        assertEquals(View.GONE, pages.get(0).getView().findViewById(R.id.btn_guide_start).getVisibility());
        pager.setCurrentItem(1);
        View start = pages.get(1).getView().findViewById(R.id.btn_guide_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void auditModeShowsAuditTabsAndCreditPage() {
        // No parameters are loaded here and the screen comes up in audit mode: the service button
        // is hidden, and the audit tags exist while the loan tags do not.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.iv_fragment_kefu).getVisibility());
        for (String tag : new String[] {"首页", "服务", "我的"}) {
            assertNotNull(tag, shadowOf(tabHost(main)).getSpecByTag(tag));
        }
        assertNull(shadowOf(tabHost(main)).getSpecByTag(LOAN_TABS[0]));

        View service = showTab(main, "服务");
        assertEquals("服务", title(main));
        WebView page = (WebView) service.findViewById(R.id.activity_webview_common);
        assertEquals("http://www.creditcheck.example/mobile/credit/credit.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, service.findViewById(R.id.layout_activity_load).getVisibility());
        // The load indicator stays visible until the page client reports the finish, which the
        // test fires by hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, service.findViewById(R.id.layout_activity_load).getVisibility());
    }

    @Test
    public void loanModeTabsLoadTheirAddressFromParams() throws Exception {
        for (String key : LOAN_KEYS) {
            ParamService.set("loan", key, "https://tabs.example/" + key);
        }
        // Tab addresses are set before the load, so they arrive together with audit "0".
        loadParams("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_fragment_kefu).getVisibility());
        assertNull(shadowOf(tabHost(main)).getSpecByTag("首页"));
        for (int i = 0; i < LOAN_TABS.length; i++) {
            WebView page = (WebView) showTab(main, LOAN_TABS[i]).findViewById(R.id.loan_webview);
            assertEquals(LOAN_TABS[i], title(main));
            assertEquals("https://tabs.example/" + LOAN_KEYS[i], shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void serviceButtonOpensServicePageWithUserInfo() throws Exception {
        loadParams("0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_fragment_kefu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CurrencyWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The address starts with the service address and carries the user and package fields that
        // the main screen builds.
        assertTrue(url, url.startsWith(AppConfig.getServiceUrl() + "用户：{"));
        assertTrue(url, url.contains("包名：{" + main.getPackageName() + "}"));

        CurrencyWebActivity web = Robolectric.buildActivity(CurrencyWebActivity.class, intent).setup().get();
        assertEquals("客服", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Turns System.exit into an exception carrying the status. */
    static class ExitTrap extends SecurityManager {
        /**
         * Allowing every permission lets the test install and later restore the security manager,
         * and lets other code run as usual.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the next press falls outside the exit window and only prompts
        // again.
        idleFor(2000);
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // The trap turns the exit that the third, quick press triggers into a SecurityException;
        // finally restores the previous manager so later tests run as before.
        System.setSecurityManager(new ExitTrap());
        String exit = null;
        try {
            pressBack(main);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        idleFor(2000);
        // The third press came right after the second, so it exits with status 0 and the activity
        // is finishing.
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeRestartsMainWhenModeChanged() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // The screen starts in audit mode; changing the parameter, then pausing and resuming,
        // makes it reload, see the change, finish and start itself again.
        ParamService.set("loan", "audit", "0");
        controller.pause().resume();
        // The reload runs off the main thread, so the test waits for finishing instead of idling.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), nextStarted(main));
        assertFalse(AppConfig.isAuditMode());
    }

    @Test
    public void webPageBackWalksHistoryThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyWebActivity.class)
                .putExtra("url", "https://a.example/");
        CurrencyWebActivity web = Robolectric.buildActivity(CurrencyWebActivity.class, intent).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webView);
        View home = web.findViewById(R.id.iv_home);
        visit(page, "https://a.example/");
        visit(page, "https://a.example/b");
        assertEquals(View.VISIBLE, home.getVisibility());

        // Back with history goes back once instead of closing; the revisit below returns to the
        // first address, where home hides and the next back closes the screen.
        web.findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        visit(page, "https://a.example/");
        assertEquals(View.GONE, home.getVisibility());
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPageHomeCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyWebActivity.class)
                .putExtra("url", "https://a.example/");
        CurrencyWebActivity web = Robolectric.buildActivity(CurrencyWebActivity.class, intent).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webView);
        visit(page, "https://a.example/");
        visit(page, "https://a.example/b");
        web.findViewById(R.id.iv_home).performClick();
        assertTrue(web.isFinishing());
    }

    private static void visit(WebView page, String url) {
        // Pushes the address into the shadow's history and fires the client's start and finish
        // callbacks, as a real load would.
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }
}
