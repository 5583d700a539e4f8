package com.soltator.settings;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;

import app.listeners.ActivityCancelListener;
import app.settings.listeners.RestoreDataClickListener;
import soltator.web.app.R;

/**
 * Asks whether the app's data should be removed and loaded again from the backend; yes starts the
 * upgrade screen that does it, no (or cancel) closes.
 */
public class RestoreDataActivity extends BaseActivity {
    public static final int CLASS_INIT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.restore_data)
                .setMessage(R.string.restore_data_message)
                .setPositiveButton(android.R.string.ok, new RestoreDataClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new RestoreDataClickListener(this, 1))
                .setOnCancelListener(new ActivityCancelListener(this))
                .show();
    }
}
