/*
 * Application class. On start it records itself as the singleton instance and initialises the
 * online parameter loader and JPush with debug output on. Two static helpers write the current
 * activity into CreditApplication and then copy it into BaseApplication; HomeFragment calls them
 * in that order.
 */
package com.android.daidaile;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.braranex.creditapp.application.CreditApplication;
import com.evdelin.basetools.application.BaseApplication;
import com.evdelin.currency.OnlineParamLoader;

public class myApplication extends CreditApplication {
    private static myApplication instance = null;

    // Copies CreditApplication's current activity into BaseApplication; the argument is not used.
    public static void bindBaseApplication(Activity activity) {
        BaseApplication.currentActivity = currentActivity;
    }

    public static void setCreditActivity(Activity activity) {
        CreditApplication.currentActivity = activity;
    }

    public static myApplication getInstance() {
        if (instance == null) {
            instance = new myApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here, so getInstance called after onCreate returns the running application.
        instance = this;
        OnlineParamLoader.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
}
