/*
 * Supplies the IxdaTixPreviewBaseActivity hooks for changing a running subscription. The tier
 * starts at the saved or passed index, the price selector updates currentIndex and calls
 * updateSelectedTier, and continuing sends one update request. onDataReady does nothing here, so
 * when a club loads, only showContentView runs.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.retrofit.SoltatorSession;

import app.callbacks.ClickRouter;
import checkout3.IxdaTixUtils;
import io.AnalyticsTracker;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Previews the boxes of another price tier for a running subscription ("wine_club_subscription_info");
 * continuing moves the subscription to that tier and answers RESULT_OK, so the management screen
 * reloads.
 */
public class IxdaTixManagementPreviewActivity extends IxdaTixPreviewBaseActivity {

    public IxdaTixSubscriptionInfo subscriptionInfo;

    @Override
    public void onCreate(Bundle bundle) {
        // This must run before super.onCreate, because the base onCreate ends by calling
        // onViewsReady, which reads subscriptionInfo.
        subscriptionInfo = (IxdaTixSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");
        super.onCreate(bundle);
    }

    @Override
    public void onContinueClicked() {
        // If any of these pieces is missing, the user gets an error toast and no request is sent.
        if (ixdaTix == null || ixdaTix.options == null || ixdaTix.options.isEmpty() || subscriptionInfo == null
                || subscriptionInfo.payment == null) {
            CoreApplication.showToast(R.string.error);
            return;
        }
        // The body reuses the subscription's payment and setup intent ids and both addresses, and
        // only the option at currentIndex is new; currentIndex is not clamped here, only in
        // updateSelectedTier.
        IxdaTixBody body = new IxdaTixBody(subscriptionInfo.payment.paymentId, subscriptionInfo.payment.setupintentId,
                subscriptionInfo.shippingAddress, subscriptionInfo.billingAddress, ixdaTix.options.get(currentIndex));
        // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks on
        // the main thread, so they may touch the UI.
        SoltatorSession.getInstance().getApi().updateIxdaTixSubscription(ixdaTixId, subscriptionInfo.id, body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // RESULT_OK is set only for a 2xx response, so the caller reloads only
                            // after a real update.
                            setResult(RESULT_OK);
                            supportFinishAfterTransition();
                        } else {
                            // A non-2xx response leaves the screen open with the same tier, so the
                            // user can try again.
                            CoreApplication.showToast(R.string.error);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network or parsing failure is shown the same way as a non-2xx
                        // response.
                        CoreApplication.showToast(R.string.error);
                    }
                });
        // The event is tracked right after enqueue, before any response, so failed updates are
        // logged as confirms too.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", ixdaTixId,
                "Type", "Subscription management", "Page", "Preview", "Action", "Confirm");
    }

    @Override
    public int getContinueButtonTextResId() {
        return R.string.save;
    }

    @Override
    public String getFailureMessage() {
        return getString(R.string.preview_issue_message);
    }

    @Override
    public int getInitialIndex(Bundle bundle) {
        if (bundle != null) {
            // On recreation the saved index wins over the intent; the key matches the one written
            // in onSaveInstanceState.
            return bundle.getInt("current_index", 0);
        }
        // Without the extra, the first tier (index 0) is chosen.
        return getIntent().getIntExtra("selected_wine_club_option_index", 0);
    }

    @Override
    public int getSetPriceTitleResId() {
        return R.string.wine_club_set_your_price;
    }

    @Override
    public AnalyticsTracker.AnalyticsEvent getSignupActionType() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
    }

    @Override
    public AnalyticsTracker.AnalyticsEvent getSignupShowType() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
    }

    @Override
    public boolean hasNoClubId() {
        // Only the presence of the extra is checked, so an id of 0 still passes.
        return getIntent() == null || !getIntent().hasExtra("wine_club_id");
    }

    /**
     * No extra binding is needed when a club loads.
     */
    @Override
    public void onDataReady() {
    }

    /** Loads the club for the subscription's state; after a failed preview, support is offered. */
    @Override
    public void onViewsReady() {
        // The contact link shows only when the flag is set and subscription info was passed.
        if (getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false) && subscriptionInfo != null) {
            View contact = findViewById(R.id.contact_soltator);
            contact.setVisibility(View.VISIBLE);
            contact.setOnClickListener(new ClickRouter(this));
        }
        // The state string is null when the extra is absent and is passed on unchanged.
        viewModel.updateClubQuery(getIntent().getStringExtra("pref_key_state"), false);
        AnalyticsTracker.getInstance().track(getSignupShowType(), "Club ID", ixdaTixId, "Type", "Subscription management", "Page", "Preview");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The index is stored before super so it is in the bundle the system keeps.
        bundle.putInt("current_index", currentIndex);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public void showContentView() {
        // Only the container is revealed; the footer stays under the control of finishLoading.
        binding.contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void fetchOptions() {
        // bindClubOptions calls this only for clubs with two or more options, so the selector
        // never shows for a single tier.
        binding.priceSelectorLayout.setVisibility(View.VISIBLE);
        // Each pick sets currentIndex first, because updateSelectedTier reads it to choose the
        // option.
        IxdaTixUtils.setupPriceSelector(binding.rootView, ixdaTix.options, currentIndex, position -> {
            currentIndex = position;
            updateSelectedTier();
        });
    }
}
