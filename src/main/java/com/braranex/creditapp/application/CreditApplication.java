package com.braranex.creditapp.application;

import android.app.Activity;
import android.app.Application;

/**
 * Application of the credit module. getInstance() gives the context AppUtils keeps its
 * preferences in; currentActivity is the activity the module's screens work with.
 */
public class CreditApplication extends Application {
    private static CreditApplication instance;

    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CreditApplication getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
