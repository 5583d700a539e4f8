/*
 * Preview screen for an IxdaTix, built on IxdaTixPreviewBaseActivity, which supplies the view
 * model, binding and shared fields such as ixdaTix, currentIndex and mixedCase. onCreate
 * subscribes to the view model's ixdaTix and mixedCaseStatus, and onResume re-queries it with the
 * session's state code. The selected price tier survives recreation because onSaveInstanceState
 * stores currentIndex and getInitialIndex reads it back. Continue passes the club, the mixed case
 * and the tier to IxdaTixOrderSummaryActivity and closes this screen.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import app.callbacks.IxdaTixPreviewObserver;
import app.callbacks.IxdaTixTierListener;
import app.support2.ActivitySource;
import app.support2.LoadingOverlay;

import checkout3.IxdaTixUtils;

import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;

import io.AnalyticsTracker;

public class IxdaTixPreviewActivity extends IxdaTixPreviewBaseActivity
{
    public static final int DEFAULT_INDEX = 0;
    public final LoadingOverlay stateSelector = new LoadingOverlay();
    
    @Override
    public void onContinueClicked() {
        // The summary screen gets the club twice, once as its id under "wine_club_id" and once as
        // the whole object, along with the chosen tier index.
        final Intent startIntent = new Intent(this, IxdaTixOrderSummaryActivity.class);
        startIntent.putExtra("wine_club_id", this.ixdaTix.id);
        startIntent.putExtra("wine_club", this.ixdaTix);
        startIntent.putExtra("mixed_case", this.mixedCase);
        startIntent.putExtra("price_tier", this.currentIndex);
        this.startActivity(startIntent);
        // The analytics event is sent after the next screen starts and this one finishes. It
        // reports ixdaTixId, not ixdaTix.id.
        this.supportFinishAfterTransition();
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, new Object[] { "Club ID", this.ixdaTixId, "Type", "Signup", "Page", "Preview", "Action", "Continue" });
    }
    
    @Override
    public int getContinueButtonTextResId() {
        return R.string.continue_button;
    }
    
    @Override
    public String getFailureMessage() {
        final IxdaTix club = this.ixdaTix;
        String message;
        // With no club or no options there is nothing to put into the message, so null is
        // returned.
        if (club == null || club.options == null || this.ixdaTix.options.isEmpty()) {
            message = null;
        }
        else {
            final Resources resources = this.getResources();
            final int wine_club_preview_failure = R.string.wine_club_preview_failure;
            final Object[] formatArgs = new Object[1];
            // Only the first option's bottleCount fills the placeholder, even when several tiers
            // exist.
            formatArgs[0] = this.ixdaTix.options.get(0).bottleCount;
            message = resources.getString(wine_club_preview_failure, formatArgs);
        }
        return message;
    }
    
    @Override
    public int getInitialIndex(final Bundle bundle) {
        int index;
        // After recreation the tier saved by onSaveInstanceState is restored, falling back to 0 if
        // the key is absent. A fresh start selects index 1.
        if (bundle != null) {
            index = bundle.getInt("current_index", 0);
        }
        else {
            index = 1;
        }
        return index;
    }
    
    @Override
    public int getSetPriceTitleResId() {
        return R.string.wine_club_set_your_price;
    }
    
    @Override
    public AnalyticsTracker.AnalyticsEvent getSignupActionType() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }
    
    @Override
    public AnalyticsTracker.AnalyticsEvent getSignupShowType() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW;
    }
    
    @Override
    public boolean hasNoClubId() {
        // This is true both when there is no intent and when the intent lacks the "wine_club_id"
        // extra.
        return this.getIntent() == null || !this.getIntent().hasExtra("wine_club_id");
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Both observers use this activity as owner and differ only in their int argument: 0 for
        // the club, 1 for the mixed-case status.
        this.viewModel.ixdaTix.observe(this, new IxdaTixPreviewObserver(this, 0));
        this.viewModel.mixedCaseStatus.observe(this, new IxdaTixPreviewObserver(this, 1));
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, new Object[] { "Club ID", this.ixdaTixId, "Type", "Signup", "Page", "Preview" });
    }
    
    @Override
    public void onDataReady() {
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The picker check runs on every resume, using whatever club is loaded at that point,
        // before the query is refreshed.
        this.showStatePickerIfNeeded(this.ixdaTix);
        this.viewModel.updateClubQuery(SoltatorSession.getStateCode(), false);
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        // The key must match the one getInitialIndex reads, or the tier resets to 0 on recreation.
        bundle.putInt("current_index", this.currentIndex);
        super.onSaveInstanceState(bundle);
    }
    
    @Override
    public void onViewsReady() {
    }
    
    @Override
    public boolean shouldShowToolbar() {
        return true;
    }
    
    @Override
    public void showContentView() {
        this.binding.contentContainer.setVisibility(View.VISIBLE);
    }
    
    public final void showStatePickerIfNeeded(final IxdaTix club) {
        // The banner is hidden on every call, whether or not the picker is then shown.
        this.binding.stateBanner.getRoot().setVisibility(View.GONE);
        // Only offer a state choice when the club is available in more than one state
        if (club != null && club.states != null && club.states.size() > 1) {
            this.stateSelector.show(ActivitySource.WINE_CLUB, this, null, this.binding.rootView, null, null, club.states);
        }
    }
    
    @Override
    public void fetchOptions() {
        this.binding.priceSelectorLayout.setVisibility(View.VISIBLE);
        // This dereferences ixdaTix directly, so it must be loaded before this method is called.
        IxdaTixUtils.setupPriceSelector(this.binding.rootView, this.ixdaTix.options, this.currentIndex, new IxdaTixTierListener(this, 1));
    }
}
