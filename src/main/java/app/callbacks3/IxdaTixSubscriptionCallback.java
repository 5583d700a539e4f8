/*
 * Second step of the club chain started by IxdaTixCallback. It first records in preferences
 * whether any of the user's subscriptions is active, then looks for a subscription to the given
 * club. For a match, the subscription details are requested and IxdaTixInfoCallback finishes the
 * work. Otherwise the club is stored on the fragment and the header is redrawn here. Nothing
 * happens for a detached fragment, an unsuccessful response or a network failure.
 */
package app.callbacks3;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.retrofit.SoltatorSession;

import checkout3.IxdaTixUtils;

import java.util.List;
import java.util.Objects;

public class IxdaTixSubscriptionCallback implements retrofit2.Callback<List<IxdaTixSubscription>> {
    public final IxdaTix club;
    public final ProfileFragment fragment;

    public IxdaTixSubscriptionCallback(ProfileFragment fragment2, IxdaTix club2) {
        this.fragment = fragment2;
        this.club = club2;
    }

    @Override
    public void onResponse(retrofit2.Call<List<IxdaTixSubscription>> call, retrofit2.Response<List<IxdaTixSubscription>> response) {
        if (this.fragment.isAdded()) {
            if (response.isSuccessful()) {
                List<IxdaTixSubscription> ixdaTixSubscriptions = response.body();
                // Written before the body is checked for null or empty, so the flag reflects every
                // response that succeeds.
                CoreApplication.instance.getPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixUtils.isAnySubscriptionActive(ixdaTixSubscriptions)).apply();
                if (ixdaTixSubscriptions != null && !ixdaTixSubscriptions.isEmpty()) {
                    for (IxdaTixSubscription subscription : ixdaTixSubscriptions) {
                        // On the first matching subscription, its details are fetched, and the
                        // header refresh is left to IxdaTixInfoCallback.
                        if (this.club.id == subscription.ixdaTixId) {
                            ProfileFragment targetFragment = this.fragment;
                            boolean onboardingShown = ProfileFragment.sOnboardingShown;
                            Objects.requireNonNull(targetFragment);
                            SoltatorSession.getInstance().getRestInterface().getSubscriptionInfo(subscription.ixdaTixId, subscription.id).enqueue(new IxdaTixInfoCallback(targetFragment, this.club));
                            // Returning here skips the direct header refresh below, so the
                            // fragment gets one refresh path per response.
                            return;
                        }
                    }
                }
                // Reached when the list is null, empty or has no subscription for this club, e.g.
                // club id 7 with subscriptions for clubs 3 and 5.
                ProfileFragment profileFragment = this.fragment;
                profileFragment.ixdaTix = this.club;
                profileFragment.refreshHeader();
            }
        }
    }

    /**
     * A failed call leaves preferences and the header unchanged.
     */
    @Override
    public void onFailure(retrofit2.Call<List<IxdaTixSubscription>> call, Throwable th) {
    }
}
