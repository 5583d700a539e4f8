/*
 * Shows the app's version name, read from the package manager, and uses CallbackAdapter as the
 * click listener of the feedback button.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import app.callbacks2.CallbackAdapter;
import soltator.web.app.R;

/** About the app: its version, and a button that writes feedback by e-mail (CallbackAdapter). */
public class InfoActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        TextView version = findViewById(R.id.info_version);
        // getPackageInfo throws a checked exception when the package is not found; in that case
        // the version string is formatted with an empty name, so the label is still shown.
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.version, name));
        } catch (Exception e) {
            version.setText(getString(R.string.version, ""));
        }
        findViewById(R.id.info_feedback).setOnClickListener(new CallbackAdapter(this));
    }
}
