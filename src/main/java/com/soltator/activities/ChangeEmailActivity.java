/*
 * Edits the user's email address. When Done is tapped, it checks the text and shows an error
 * dialog, or stores the address under "prefs_email", shows the progress bar and enqueues a
 * settings worker. The progress bar doubles as a "save pending" flag. When a TokenHolder event is
 * delivered, "prefs_email" is copied into "user_name", and the screen closes if a save was
 * pending.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;


import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

import app.models.TokenHolder;

import app.listeners.WorkDataFactory;

import text.TextHelper;


import app.support2.AppConstants;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class ChangeEmailActivity extends BaseFragmentActivity {
    public EditText emailField;
    public ProgressBar progressBar;
    public MenuItem doneMenuItem;

    @Override
    public void finish() {
        // The slide-out animation is set right after finish so it applies to this exit.
        super.finish();
        String tag = AppConstants.TAG;
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.analytics2.AnalyticsTracker.getInstance2().trackScreen("ChangeEmailActivity");
        setContentView(R.layout.activity_change_email);
        // The keyboard opens with the screen, since typing is the only task here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a save starts; onEventMainThread reads this visibility to know whether a
        // save is pending.
        progressBar.setVisibility(View.GONE);
        emailField = (EditText) findViewById(R.id.edtUserEmail);
        String email = getIntent().getStringExtra("email");

        if (!TextUtils.isEmpty(email)) {
            emailField.setText(email);
            // The cursor is placed at the end of the prefilled address.
            emailField.setSelection(email.length());
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);

        doneMenuItem = menu.findItem(R.id.action_done);

        return true;
    }

    @Override
    public void onJsonResponse(JSONObject result, boolean successful) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenHolder tokenHolder) {
        // Copied on every TokenHolder event, whether or not this screen saved anything; if
        // "prefs_email" was never set, null is stored.
        CoreApplication.instance.getPreferences().edit().putString("user_name", CoreApplication.instance.getPreferences().getString(
                "prefs_email", null)).apply();
        if (progressBar.getVisibility() == View.VISIBLE) { // the address this screen sent is uploaded: back to the settings
            progressBar.setVisibility(View.GONE);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Done, such as home, goes to the default handling.
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        }

        boolean validate = true;
        String errorMessage = "";
        String theEmail = TextHelper.getText(emailField);

        if (TextUtils.isEmpty(theEmail) || theEmail.trim().length() == 0) {
            validate = false;
            errorMessage = getString(R.string.you_must_specify_a_address);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(theEmail).matches()) {
            validate = false;
            errorMessage = getString(R.string.please_enter_a_valid_email);
        }

        if (!validate) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

            String title = getString(R.string.app_name);
            builder.setTitle(title);
            builder.setMessage(errorMessage);
            builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> dialog.dismiss());

            builder.create().show();
        } else {
            String email = TextHelper.getText(emailField);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(ChangeEmailActivity.this, getString(R.string.updating_email), Toast.LENGTH_SHORT).show();

            // The new address is stored locally before the worker is queued, and the worker gets
            // an empty data map.
            CoreApplication.instance.getPreferences().edit().putString("prefs_email", email).apply();

            // REPLACE means an unfinished request under "queue_settings" is dropped in favour of
            // this one, so quick repeated saves send only once.
            ConnectedWorker.enqueue("queue_settings", WorkDataFactory.createWorkData(new HashMap<>()), SendSettingsWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
        }

        // Done is consumed on both paths, valid or not.
        return true;
    }
}
