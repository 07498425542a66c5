/*
 * Checks that a launch after the first run goes from SplashActivity to MainActivity, and that the
 * main screen then builds its tab host. The test clears the isFirst flag in the appName
 * preferences before it builds the launcher activity. It then advances the main looper's clock by
 * one second so that delayed work can run, and reads the started intent from the application's
 * shadow.
 */
package com.android.daidaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import com.android.daidaile.app.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void laterStartGoesFromTheLauncherIntoMainActivity() throws Exception {
        TestSupport.startServices();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is already stored when the splash activity is
        // built on the next lines.
        app.getSharedPreferences("appName", 0).edit().putBoolean("isFirst", false).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // One simulated second passes on the main looper, which runs any start the splash screen
        // posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The expected tab tag follows AppConfig.isAuditMode(), so the check holds in either mode.
        assertNotNull(shadowOf(tabs).getSpecByTag(AppConfig.isAuditMode() ? "首页" : "贷款推荐"));
        assertSame(app, myApplication.getInstance());
    }
}
