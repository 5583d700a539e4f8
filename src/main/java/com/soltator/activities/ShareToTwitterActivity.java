/*
 * Posts the text in the message field as a status of the active Twitter session, with the field
 * prefilled from the launching intent. Without a session, tweet() raises the two static flags and
 * opens the connect screen. onResume then retries the post when shareOnLogin is true and
 * loginPending is false. The flags are static, so they outlive this instance and every instance of
 * the screen shares them.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.twitter.sdk.android.core.TwitterCore;

import app.listeners.ShareTextWatcher;
import app.listeners.ShareTweetCallback;
import com.soltator.settings.ConnectToTwitterActivity;

import soltator.web.app.R;

/**
 * Composes a tweet from the "tweetmsg" of the "data" bundle and posts it with the signed-in
 * Twitter account. Without a Twitter account the connect screen opens first (loginPending), and
 * the tweet is sent when the user comes back (shareOnLogin).
 */
public class ShareToTwitterActivity extends BaseActivity {
    public static final boolean DEBUG = false;
    public static boolean shareOnLogin;
    public static boolean loginPending;

    public final int maxCharacters = 140;
    public EditText messageInput;
    public TextView charactersLeftView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_twitter);
        messageInput = (EditText) findViewById(R.id.tweet_message);
        charactersLeftView = (TextView) findViewById(R.id.characters_left);
        // The watcher is added before the prefill below, so the prefilled setText already passes
        // through it.
        messageInput.addTextChangedListener(new ShareTextWatcher(this));
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null && data.getString("tweetmsg") != null) {
            messageInput.setText(data.getString("tweetmsg"));
        }
        ((Button) findViewById(R.id.tweet_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tweet();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // shareOnLogin is cleared before tweet() so that a resume posts at most once; if there is
        // still no session, tweet() sets both flags again and reopens the connect screen.
        if (shareOnLogin && !loginPending) {
            shareOnLogin = false;
            tweet();
        }
    }

    public void tweet() {
        // The early return keeps the post from going out without a session; the text stays in the
        // field for the retry from onResume.
        if (TwitterCore.getInstance().getSessionManager().getActiveSession() == null) {
            shareOnLogin = true;
            loginPending = true;
            startActivity(new Intent(this, ConnectToTwitterActivity.class));
            return;
        }
        String message = messageInput.getText().toString();
        // Only the status text is passed, and every other update parameter is null; the call runs
        // asynchronously and ShareTweetCallback receives its outcome.
        TwitterCore.getInstance().getApiClient().getStatusesService()
                .update(message, null, null, null, null, null, null, null, null)
                .enqueue(new ShareTweetCallback(this));
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
