/*
 * Shows the e-mail from the intent and two password fields, each wired to a watcher, plus an
 * editor action listener and clear buttons that get this activity. The done item's enabled state
 * comes from isSubmitting and isLoaded, which this class only reads. On done, matching non-empty
 * text is put into WorkManager Data and queued as unique work "change_password". The answer
 * arrives on the main thread as a sticky EventBus StringPair: its first part is shown as a toast,
 * a non-null second part finishes the screen with RESULT_OK, and otherwise the done item is
 * enabled again.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.ChangePasswordWorker;
import com.soltator.workers.ConnectedWorker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.listeners.ChangePasswordEditorActionListener;
import app.listeners.ChangePasswordFieldClickListener;
import app.listeners.ChangePasswordTextWatcher;
import app.listeners.PasswordTextWatcher;
import app.models.StringPair;
import soltator.web.app.R;

/**
 * A new password for the signed-in user (the e-mail in "user email" is shown): typed twice, sent
 * to the backend by ChangePasswordWorker, whose answer closes the screen or is shown.
 */
public class ChangePasswordActivity extends BaseFragmentActivity {
    public EditText passwordField;
    public EditText repeatPasswordField;
    public View clearPasswordButton;
    public View clearRepeatPasswordButton;
    public MenuItem doneMenuItem;
    /** The first field holds text. */
    public boolean isSubmitting;
    /** The repeat field holds text. */
    public boolean isLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setSupportActionBar(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.email)).setText(getIntent().getStringExtra("user email"));
        passwordField = findViewById(R.id.password);
        repeatPasswordField = findViewById(R.id.repeat_password);
        clearPasswordButton = findViewById(R.id.clear_password);
        clearRepeatPasswordButton = findViewById(R.id.clear_repeat_password);
        passwordField.addTextChangedListener(new ChangePasswordTextWatcher(this));
        repeatPasswordField.addTextChangedListener(new PasswordTextWatcher(this));
        // The action listener is told 0 and is attached to the repeat field only.
        repeatPasswordField.setOnEditorActionListener(new ChangePasswordEditorActionListener(this, 0));
        // The same listener class serves both clear buttons, with 0 for the first field and 1 for
        // the repeat field.
        clearPasswordButton.setOnClickListener(new ChangePasswordFieldClickListener(this, 0));
        clearRepeatPasswordButton.setOnClickListener(new ChangePasswordFieldClickListener(this, 1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        doneMenuItem = menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Done is enabled only if both fields held text when the menu was built.
        doneMenuItem.setEnabled(isSubmitting && isLoaded);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            submitPasswordChange();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sends the new password when both fields hold the same text. */
    public void submitPasswordChange() {
        String password = passwordField.getText().toString();
        // Empty or differing text shows the mismatch error on the repeat field: "abc" and "abd"
        // fail, while "abc" twice passes.
        if (password.isEmpty() || !password.equals(repeatPasswordField.getText().toString())) {
            repeatPasswordField.setError(getString(R.string.passwords_do_not_match));
            return;
        }
        // The menu may not exist yet, hence the null check; disabling the item stops a second
        // submit from the menu while the worker runs.
        if (doneMenuItem != null) {
            doneMenuItem.setEnabled(false);
        }
        Data data = new Data.Builder().putString("password", password).build();
        // REPLACE cancels any unfinished earlier "change_password" work and queues this request in
        // its place.
        ConnectedWorker.enqueueUniqueWork("change_password", data, ChangePasswordWorker.class, ExistingWorkPolicy.REPLACE);
    }

    /** The worker's answer: its message, and the password when it was changed. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringPair result) {
        // Removed first so this sticky answer is not delivered again when the subscriber registers
        // later.
        EventBus.getDefault().removeStickyEvent(result);
        Toast.makeText(this, result.first, Toast.LENGTH_SHORT).show();
        // A null second part means the change did not go through: only the message shows, and done
        // is enabled for another try.
        if (result.second != null) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        } else if (doneMenuItem != null) {
            doneMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
