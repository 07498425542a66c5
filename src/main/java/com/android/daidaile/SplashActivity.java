/*
 * Splash screen. It starts an online parameter fetch for the "loan" group, then after one second
 * opens the guide on first launch or the main screen otherwise, and finishes itself.
 */
package com.android.daidaile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.xyk408284z.xinyongkouzi.R;
import com.evdelin.currency.OnlineParamLoader;

public class SplashActivity extends AppCompatActivity {

    public void navigateNext(final Context context, final Class<?> guide, final Class<?> cls) {
        final SharedPreferences preferences = getSharedPreferences("appName", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install counts as a first launch.
        final boolean isFirst = preferences.getBoolean("isFirst", true);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                if (isFirst) {
                    intent.setClass(context, guide);
                    // The first-launch flag is cleared only inside the delayed run, when the guide
                    // is actually opened. commit writes it synchronously.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isFirst", false);
                    editor.commit();
                } else {
                    intent.setClass(context, cls);
                }
                startActivity(intent);
                // Removes the splash from the back stack so back does not return to it.
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        OnlineParamLoader.fetchParams(this, "loan");
        navigateNext(this, GuideActivity.class, MainActivity.class);
    }
}
