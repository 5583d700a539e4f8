/*
 * Handles the response that lists the available clubs for the profile screen. If the fragment is
 * still attached and the call succeeded, the first club's id and its default bottle count go into
 * preferences, and a request for the user's subscriptions is queued with
 * IxdaTixSubscriptionCallback, which receives the same fragment and club. A null or empty list
 * removes both stored club keys and the subscribed flag. Unsuccessful responses and network
 * failures change nothing.
 */
package app.callbacks3;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.retrofit.SoltatorSession;

import checkout3.IxdaTixUtils;

import java.util.List;
import java.util.Objects;

public class IxdaTixCallback implements retrofit2.Callback<List<IxdaTix>> {
    public final ProfileFragment fragment;

    public IxdaTixCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<List<IxdaTix>> call, retrofit2.Response<List<IxdaTix>> response) {
        // A detached fragment skips all work, so no preferences are written and no further request
        // is chained.
        if (this.fragment.isAdded()) {
            if (response.isSuccessful()) {
                List<IxdaTix> clubs = response.body();
                if (clubs != null && !clubs.isEmpty()) {
                    // Only the first club is used; any later entries in the list are ignored.
                    IxdaTix club = clubs.get(0);
                    CoreApplication.instance.getPreferences().edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply();
                    // Each value goes through its own editor and apply, so the writes are queued
                    // one after the other.
                    CoreApplication.instance.getPreferences().edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", IxdaTixUtils.getDefaultBottleCount(club)).apply();
                    ProfileFragment profileFragment = this.fragment;
                    boolean onboardingShown = ProfileFragment.sOnboardingShown;
                    Objects.requireNonNull(profileFragment);
                    SoltatorSession.getInstance().getRestInterface().getIxdaTixUserSubscriptions().enqueue(new IxdaTixSubscriptionCallback(profileFragment, club));
                    IxdaTixUtils.trackSignupDiscount(club);
                } else {
                    // The subscribed flag is removed along with the club keys, so no stale
                    // subscription state outlives the club.
                    CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
                    CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
                    CoreApplication.instance.getPreferences().edit().remove("WINE_CLUB_SUBSCRIBED").apply();
                }
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<List<IxdaTix>> call, Throwable th) {
        this.fragment.isAdded();
    }
}
