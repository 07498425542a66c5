package com.android.daidaile.app.utils;

import android.content.Context;

import com.braranex.creditapp.util.AppUtils;
import com.xyk408284z.xinyongkouzi.R;

/** Who the user is and what the app is called, for the service page. */
public class AppInfo {

    public static String getUser() {
        return AppUtils.getDeviceId();
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }
}
