/*
 * Stand-in for the analytics service's SDK: the served com.umeng.umsdk jars fail class verification
 * under Robolectric, and there is no analytics service here. It only counts the screens' resumes and
 * pauses (the time a screen is shown is what the app reports).
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getName());
    }
}
