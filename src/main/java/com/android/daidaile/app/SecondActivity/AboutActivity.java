/*
 * Shows the app name from resources and the installed version name, formatted into the
 * about_version string, and closes when the back view is tapped.
 */
package com.android.daidaile.app.SecondActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.daidaile.BaseActivity;
import com.android.daidaile.app.utils.AppInfo;
import com.android.daidaile.app.utils.UpdateUtils;
import com.xyk408284z.xinyongkouzi.R;

/** The app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.about_name)).setText(AppInfo.getAppName(this));
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, UpdateUtils.currentVersion(this)));
        // The back view only finishes this activity, so the screen that launched it comes back.
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
