/*
 * Stand-in for the push service's SDK (not served): the app only switches on debug logging and
 * starts it; there is no push service here, so both calls only record that they happened.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init " + context.getPackageName() + " (stand-in, no push service)");
        }
    }
}
