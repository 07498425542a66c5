/*
 * init must run before any other call, since getParam and the loads use the preferences it sets. A
 * load fetches one JSON object on a new thread and, once every value has been read, replaces the
 * whole stored set with it. A failed load keeps the previous values and only logs. The callback,
 * if any, runs on that worker thread and only after a successful commit.
 */
package com.evdelin.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evdelin.currency.callback.LoadCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Loads the app's online parameters from the parameter service (string service_address) and keeps
 * the last ones loaded in SharedPreferences, so they last across starts.
 */
public class OnlineParamLoader {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("online_params", Context.MODE_PRIVATE);
    }

    /** The last loaded value of key, or null before any load. */
    public static String getParam(String key) {
        return preferences.getString(key, null);
    }

    public static void fetchParams(Context context, String appType) {
        fetchParamsWithCallback(context, appType, null);
    }

    public static void fetchParamsWithCallback(Context context, String appType, final LoadCallback callback) {
        // appType is appended without encoding; for example "loan" gives service_address +
        // "/params?type=loan".
        final String address = context.getString(R.string.service_address) + "/params?type=" + appType;
        // The preferences are captured now, so the load writes into the ones set by init before
        // this call.
        final SharedPreferences target = preferences;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    JSONObject params = new JSONObject(out.toString("UTF-8"));
                    // clear() in the same editor drops keys that are missing from the new answer;
                    // nothing is applied until commit, so a failure midway leaves the old set in
                    // place.
                    SharedPreferences.Editor editor = target.edit().clear();
                    Iterator<String> keys = params.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        editor.putString(key, params.getString(key));
                    }
                    editor.commit();
                } catch (Exception e) {
                    Log.w("OnlineParamLoader", "loading " + address + " failed", e);
                    return;
                }
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        }).start();
    }
}
