package com.soltator.elbevik.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.IxdaTix;

import app.callbacks.ClickRouter;
import app.callbacks.IxdaTixMainObserver;
import app.ixdatix.IxdaTixViewModel;
import bindings.PreviewBoxBinding;
import io.AnalyticsTracker;

/**
 * The main page of a wine club ("wine_club_id"): what a box holds and costs, and joining it. A
 * member goes straight to the management of their subscription.
 */
public class IxdaTixMainActivity extends BaseActivity {
    public long ixdaTixId;
    public IxdaTix ixdaTix;
    public PreviewBoxBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixda_tix_main);
        binding = new PreviewBoxBinding(this);
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        ixdaTix = (IxdaTix) getIntent().getSerializableExtra("wine_club");
        binding.joinButton.setOnClickListener(new ClickRouter(this));
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", ixdaTixId, "Type", "Signup", "Page", "Main page");
        IxdaTixViewModel viewModel = new ViewModelProvider(this).get(IxdaTixViewModel.class);
        viewModel.clubLiveData.observe(this, new IxdaTixMainObserver(this, 0));
        viewModel.subscribedLiveData.observe(this, new IxdaTixMainObserver(this, 1));
    }

    /** The club is not offered where the user is. */
    public void onClubNotFound() {
        CoreApplication.showToast(R.string.something_went_wrong_please_try_again_later);
    }
}
