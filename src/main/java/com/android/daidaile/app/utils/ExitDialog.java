package com.android.daidaile.app.utils;

import android.app.Activity;
import android.widget.Toast;

import com.xyk408284z.xinyongkouzi.R;

/** The "press Back again to leave" hint; a Toast, so it takes no focus from the activity. */
public class ExitDialog {
    private Activity activity;

    public static ExitDialog create(Activity activity) {
        ExitDialog dialog = new ExitDialog();
        dialog.activity = activity;
        return dialog;
    }

    public void show() {
        Toast.makeText(activity, R.string.exit_hint, Toast.LENGTH_SHORT).show();
    }
}
