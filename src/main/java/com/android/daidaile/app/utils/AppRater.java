package com.android.daidaile.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's page in the store. */
public class AppRater {

    public static void rate(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Lets a non-activity context, such as the application, start the activity; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
