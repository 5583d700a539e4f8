package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;

import java.io.Serializable;

import app.checkout.handlers.IxdaTixSuccessClickListener;

/**
 * The wine club subscription went through: on to the profile, or to the taste preferences.
 */
public class IxdaTixSubscriptionSuccessActivity extends BaseActivity {
    /** The previewed first box, when the user subscribed from a preview. */
    public Serializable clubPreview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixda_tix_subscription_success);
        long clubId = getIntent().getLongExtra("wine_club_id", 0L);
        clubPreview = getIntent().getSerializableExtra("mixed_case");
        findViewById(R.id.continue_view).setOnClickListener(new IxdaTixSuccessClickListener(this, clubId, 0));
        findViewById(R.id.preferences).setOnClickListener(new IxdaTixSuccessClickListener(this, clubId, 1));
    }
}
