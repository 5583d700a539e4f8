/*
 * Sends the wishlist's link through any app that accepts plain text, and keeps the Twitter-sharing
 * switch in the app preferences. onCreate wires the switch and the button and shows the stored
 * switch state. It then asks the backend for the link asynchronously. share() refuses to run until
 * shareLink holds a non-empty value.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONObject;

import app.listeners.ShareWishlistCallback;
import app.listeners.ShareWishlistTwitterCallback;
import soltator.web.app.R;

/**
 * Shares the user's wishlist: its link is asked for at the backend and sent with the chosen app;
 * Twitter can be connected for it.
 */
public class ShareWishlistActivity extends BaseFragmentActivity {
    public static final int UNSET = -1;
    public static final int DEFAULT_VALUE = 0;

    public SharedPreferences sharingPreferences;
    public View progressView;
    public View shareButton;
    public CompoundButton twitterSwitch;
    public String shareLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_wishlist);
        setSupportActionBar(findViewById(R.id.toolbar));
        sharingPreferences = CoreApplication.instance.getPreferences();
        progressView = findViewById(R.id.progress_bar);
        shareButton = findViewById(R.id.share_button);
        twitterSwitch = findViewById(R.id.twitter_switch);
        // Turning the switch on while the stored flag is false unchecks it again and starts
        // Twitter authorization. That setChecked(false) re-enters this listener with checked
        // false, which writes false, so this listener never stores true. Turning it on while the
        // flag is already true does nothing here.
        twitterSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (checked && !sharingPreferences.getBoolean("twitter_sharing_button", false)) {
                button.setChecked(false);
                new TwitterAuthClient().authorize(this, new ShareWishlistTwitterCallback(this));
            } else if (!checked) {
                sharingPreferences.edit().putBoolean("twitter_sharing_button", false).apply();
            }
        });
        shareButton.setOnClickListener(v -> share());
        // This runs after the listener is set, so setChecked goes through it: with the flag true,
        // checked matches the flag and neither branch runs; with the flag false, false is simply
        // written again.
        refreshShareOptions();
        // ShareWishlistCallback receives the backend's answer; until shareLink holds text, share()
        // shows the error instead of sharing.
        SoltatorSession.getInstance().getRestInterface().getWishlistShareLink(CoreApplication.getUserId())
                .enqueue(new ShareWishlistCallback(this));
    }

    /** Shows the share choices as they are set. */
    public void refreshShareOptions() {
        twitterSwitch.setChecked(sharingPreferences.getBoolean("twitter_sharing_button", false));
    }

    /** Hands the wishlist's link to the app the user picks. */
    public void share() {
        // TextUtils.isEmpty is true for both null and "", so a tap before the link has arrived
        // shows the error rather than sharing an empty text.
        if (TextUtils.isEmpty(shareLink)) {
            showErrorMessage(getString(R.string.something_went_wrong_please_try_again_later));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, shareLink);
        // A null chooser title leaves the system's default title.
        startActivity(Intent.createChooser(send, null));
    }

    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
