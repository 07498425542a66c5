/*
 * checkUpdate compares the latest_version parameter with the installed version name, numerically
 * and part by part. If the latest is newer, a dialog names it and the given address; otherwise,
 * and also when no latest version has been loaded, a toast says the app is current.
 */
package com.android.daidaile.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.xyk408284z.xinyongkouzi.R;

/** Compares the app's version with the online parameter latest_version. */
public class UpdateUtils {

    public static void checkUpdate(Context context, String address) {
        String latest = AppConfig.getLatestVersion();
        if (latest != null && compare(latest, currentVersion(context)) > 0) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.update_title, latest))
                    .setMessage(context.getString(R.string.update_message, address))
                    .setPositiveButton(R.string.update_ok, null)
                    .show();
        } else {
            Toast.makeText(context, R.string.update_newest, Toast.LENGTH_SHORT).show();
        }
    }

    public static String currentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The caller gets an empty name, and compare cannot parse it as a number.
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so "1.2" equals "1.2.0"; a part that is not an integer,
            // such as "2b", makes parseInt throw NumberFormatException, which checkUpdate does not
            // catch.
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                // "1.10" vs "1.9": 1 equals 1, then 10 > 9 gives 1, so 1.10 counts as newer.
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
