/*
 * Shares a referral link, and needs a logged-in session to do it. It fills a list of reward
 * messages using percentages from remote config, then asks the server to create a referral for the
 * user's email. If no account email is known and none was saved earlier, it first switches to an
 * email-entry state; otherwise it loads the referral at once. A successful load stores the
 * Referral and switches to the share state, where click listeners built with different numeric
 * codes serve the link field, copy button, change-email button and main action. emailEntryMode
 * records which state is showing and drives back-button handling.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.Referral;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.common.NetworkStatus;

import app.listeners.AppBarOffsetListener;

import app.callbacks.ReferralClickListener;

import app.explore.ReferralCodeAdapter;

import location.LocationUtils;

import io.UserAction;

import retrofit2.Response;

import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import retrofit2.Callback;
import retrofit2.Call;

public class ReferralCodeActivity extends BaseActivity {

    public static final int DEFAULT_ZERO = 0;
    public TextInputLayoutWithEditText linkInput;
    public TextInputLayoutWithEditText emailInput;
    public TextView copyLinkButton;
    public TextView couponEmailView;
    public Button actionButton;
    public Group emailGroup;
    public Group changeEmailGroup;
    public View progressContainer;

    public boolean emailEntryMode;
    public Referral referral;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code);

        // A logged-out user is sent to the main activity, addressed by class name, with a show_tab
        // extra of 1. This screen closes before any view lookup, so the rest of onCreate can
        // assume a session.
        if (!CoreApplication.session.isLoggedIn()) {
            Intent i = new Intent();
            i.setClassName(this, "com.soltator.activities.MainActivity");
            i.putExtra("show_tab", 1);
            startActivity(i);
            supportFinishAfterTransition();
            return;
        }

        ImageView referralImage = this.findViewById(R.id.refer_a_friend_image);
        linkInput = this.findViewById(R.id.referral_link);
        emailInput = this.findViewById(R.id.new_email);
        copyLinkButton = this.findViewById(R.id.copy_link);
        couponEmailView = this.findViewById(R.id.coupon_email);
        TextView changeEmailButton = this.findViewById(R.id.change_email);
        actionButton = this.findViewById(R.id.action);
        emailGroup = this.findViewById(R.id.email_group);
        changeEmailGroup = this.findViewById(R.id.change_email_group);
        progressContainer = this.findViewById(R.id.progressBarContainer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBar = findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_smoke_light_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(referralImage));

        RecyclerView recyclerView = this.findViewById(R.id.messages_recycler_view);
        // The array needs at least two entries whose format placeholders accept a long; entry 0
        // gets the friend's percentage and entry 1 the advocate's. With a tweak value of 15 and a
        // %d placeholder, entry 0 shows 15 in its place.
        String[] messages = getResources().getStringArray(R.array.refer_a_friend_messages);
        messages[0] =
            String.format(messages[0], RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.referral_percent_friend));
        messages[1] =
            String.format(messages[1], RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.referral_percent_advocate));
        ReferralCodeAdapter adapter = new ReferralCodeAdapter(this, messages);
        recyclerView.setAdapter(adapter);

        linkInput.getEditText().setGravity(Gravity.CENTER);
        // With the key listener removed, the link stays visible but cannot be edited; taps go to
        // the click listener set below.
        linkInput.getEditText().setKeyListener(null);
        linkInput.setOnClickListener(new ReferralClickListener(this, DEFAULT_ZERO));
        copyLinkButton.setOnClickListener(new ReferralClickListener(this, 1));
        changeEmailButton.setOnClickListener(new ReferralClickListener(this, 2));
        actionButton.setOnClickListener(new ReferralClickListener(this, 3));

        emailInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                emailInput.setError(null);
                emailInput.setSmokeColor();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The email the user typed on an earlier visit, or null when none was stored.
        String loadedAlternateEmail = preferences.getString("referral entered email", null);

        // The screen asks for an email only when neither an account email nor a saved one exists.
        // With a known account email and nothing saved, loadReferral runs with null.
        if (!LocationUtils.isEmailKnown() && TextUtils.isEmpty(loadedAlternateEmail)) {
            showEmailInput();
        } else {
            loadReferral(loadedAlternateEmail);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back returns from email entry to the share state only when an account email exists. On
        // first-time entry there is no share state yet, so the activity closes instead.
        if (emailEntryMode && LocationUtils.isEmailKnown()) {
            showShareState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Serves both first-time entry and changing the email. The group showing the current address
     * is hidden while the input group is shown.
     */
    public final void showEmailInput() {
        this.emailEntryMode = true;
        actionButton.setText(R.string.continue_button);
        emailGroup.setVisibility(View.GONE);
        changeEmailGroup.setVisibility(View.VISIBLE);
        emailInput.requestFocus();
    }

    /**
     * Relies on referral having been set by a successful loadReferral. The copy button keeps the
     * confirmation text until showShareState resets it.
     */
    public final void copyReferralLink() {
        String shareLink = referral.claim_link;
        int shareLinkMessageId = R.string.link_copied;
        NetworkStatus.copyToClipboard(this, "shareLink", shareLink, shareLinkMessageId);
        copyLinkButton.setText(shareLinkMessageId);

        io.AnalyticsTracker.getInstance().track(
            io.AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
            "Band type",
            "Referral program",
            "Action",
            "Link copied");

        CoreApplication.session.trackAction(UserAction.REFERRAL_SHARE);
    }

    /**
     * candidateEmail may be null or empty; in that case the coupon line shows the stored
     * prefs_email value instead.
     */
    public final void loadReferral(final String candidateEmail) {
        // The progress overlay stays up until showShareState hides it; on any failure the activity
        // closes with it still shown.
        progressContainer.setVisibility(View.VISIBLE);
        SoltatorSession
            .getInstance()
            .getRestInterface()
            .createReferral(candidateEmail).enqueue(new Callback<Referral>() {
            @Override
            public void onResponse(Call<Referral> call, Response<Referral> response) {
                // The response can arrive after the user has left. This guard keeps a closing
                // activity from being finished again or having its views changed.
                if (isFinishing()) {
                    return;
                }

                if (response.isSuccessful()) {
                    Referral referralResult = response.body();
                    // Both the claim link and the short code must be non-empty. Otherwise the
                    // referral is unusable and the screen closes.
                    if (referralResult != null && !TextUtils.isEmpty(referralResult.claim_link)
                        && !TextUtils.isEmpty(referralResult.short_link_code)) {
                        // The referral assignment, the view updates and the switch to the share
                        // state all run in this order in one main-thread runnable.
                        runOnUiThread(() -> { referral = referralResult; linkInput.setText(referralResult.claim_link); couponEmailView.setText(TextUtils.isEmpty(candidateEmail) ? preferences.getString("prefs_email", null) : candidateEmail); showShareState(); });
                        return;
                    }
                }

                supportFinishAfterTransition();
            }

            @Override
            public void onFailure(Call<Referral> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }

                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Undoes showEmailInput and the copied-link label, and hides the progress overlay shown by
     * loadReferral.
     */
    public final void showShareState() {
        copyLinkButton.setText(R.string.copy_link);
        actionButton.setText(R.string.refer_a_friend_share_action);
        emailGroup.setVisibility(View.VISIBLE);
        changeEmailGroup.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
        emailEntryMode = false;
    }
}
