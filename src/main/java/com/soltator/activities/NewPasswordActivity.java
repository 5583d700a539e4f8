/*
 * Lets a user request a password reset email. onCreate inflates the form, fills the email from the
 * intent if one was given and attaches listeners to it. The send action passes the typed email to
 * a background NewPasswordWorker. Results come back as NamePair events on the main thread: a null
 * second value is treated as a failure and shown inline, and any other value shows a toast and
 * closes the screen. Screen show, send and cancel each log an analytics event.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;

import app.listeners.EmailEditorActionListener;
import app.listeners.NewPasswordBaseActivity;
import app.listeners.EmailTextWatcher;
import app.listeners.WorkDataFactory;
import app.models.NamePair;
import app.analytics2.AnalyticsTracker;
import text.TextHelper;

import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.NewPasswordWorker;

import network.NetworkStatus;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class NewPasswordActivity extends NewPasswordBaseActivity implements View.OnClickListener
{
    public EditText emailEditText;
    public ViewFlipper viewFlipper;
    public TextView errorText;
    public RelativeLayout emailContainer;
    public View clearEmailButton;
    public MenuItem sendMenuItem;

    public AnalyticsTracker analytics;

    public static boolean isValidEmail(NewPasswordActivity newPasswordActivity, String email)
    {
        return (email != null && email.trim().length() != 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    @Override
    public void onJsonResponse(JSONObject result, boolean success)
    {
        // Do nothing
    }

    public final void sendPasswordReset()
    {
        HashMap<String, Object> values = new HashMap();
        // Hides any earlier error before the new request goes out.
        errorText.setVisibility(View.INVISIBLE);
        String username = TextHelper.getText(emailEditText);
        values.put("email", username);
        // The map is turned into work data for the worker; with WorkManager's REPLACE policy, a
        // new unique request under the same name replaces one that is still pending.
        ConnectedWorker.enqueue("NewPasswordWorker", WorkDataFactory.createWorkData(values), NewPasswordWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamePair msg)
    {
        if(msg != null)
        {
            // A null second value is treated as failure: the send item is re-enabled, the flipper
            // returns to its first child, and the email text turns ruby.
            if(msg.second == null)
            {
                sendMenuItem.setEnabled(true);
                viewFlipper.setDisplayedChild(0);
                emailEditText.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
                errorText.setVisibility(View.VISIBLE);
                // Chooses the error text by connectivity, but the check on the next line
                // overwrites it with msg.first whenever that is non-empty. So when offline with
                // msg.first set to "User not found", that text is still shown, and the
                // retry-when-online text appears only for an empty message.
                if(NetworkStatus.isOnline())
                    errorText.setText(msg.first);
                else
                    errorText.setText(getString(R.string.try_again_when_you_are_online));

                if(!TextUtils.isEmpty(msg.first))
                    errorText.setText(msg.first);
            }
            else
            {
                // Any non-null second value counts as success: the message is shown as a toast and
                // the screen closes.
                showToast(msg.first);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btnClearEmail)
        {
            emailEditText.setText("");
            // The clear button hides itself once the field is empty.
            clearEmailButton.setVisibility(View.INVISIBLE);

        } else if (id == R.id.rlForEmail)
        {
            // Tapping anywhere in the container moves focus to the field and clicks it; that click
            // arrives here with the field's id, which matches neither branch.
            emailEditText.requestFocus();
            emailEditText.performClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        analytics.trackScreen("Android - New Password");
        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.NEW_PASSWORD_SCREEN_SHOW);

        // The layout must be set before any findViewById call below, or those lookups return
        // nothing.
        setContentView(R.layout.new_password);

        clearEmailButton = findViewById(R.id.btnClearEmail);
        emailContainer = (RelativeLayout) findViewById(R.id.rlForEmail);
        emailEditText = (EditText) findViewById(R.id.edtEmail);

        String email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email))
        {
            emailEditText.setText(email);
            // Puts the cursor after the prefilled address.
            emailEditText.setSelection(email.length());
        }
        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        errorText = (TextView) findViewById(R.id.txtUserNotExists);

        clearEmailButton.setOnClickListener(this);
        emailContainer.setOnClickListener(this);
        emailEditText.setOnClickListener(this);
        emailEditText.addTextChangedListener(new EmailTextWatcher(this));
        emailEditText.setOnEditorActionListener(new EmailEditorActionListener(this));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.new_password, menu);
        // sendMenuItem is only assigned here, and the failure branch of onEventMainThread relies
        // on it.
        sendMenuItem = menu.findItem(R.id.action_send);

        String email = getIntent().getStringExtra("email");
        // With an email supplied, the field is filled again and sending is enabled at once;
        // otherwise the send item keeps its state from the menu resource.
        if (!TextUtils.isEmpty(email))
        {
            emailEditText.setText(email);
            emailEditText.setSelection(email.length());
            sendMenuItem.setEnabled(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.NEW_PASSWORD_BUTTON_CANCEL);
                finish();
                return true;
            case R.id.action_send:
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.NEW_PASSWORD_BUTTON_SEND);
                // Queues the reset request and then leaves the screen.
                sendPasswordReset();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // Applies the slide-out animation on every finish, including the cancel and send paths.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public void onBackPressed()
    {
        // Logs the same cancel event as the up button before the default back handling runs.
        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.NEW_PASSWORD_BUTTON_CANCEL);
        super.onBackPressed();
    }

}
