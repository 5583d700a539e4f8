/*
 * Last step of the club chain: it stores the club and, on success, the subscription details on the
 * profile fragment, then redraws the fragment's header.
 */
package app.callbacks3;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

public class IxdaTixInfoCallback implements retrofit2.Callback<IxdaTixSubscriptionInfo> {
    public final IxdaTix club;
    public final ProfileFragment fragment;

    public IxdaTixInfoCallback(ProfileFragment fragment2, IxdaTix club2) {
        this.fragment = fragment2;
        this.club = club2;
    }

    @Override
    public void onResponse(retrofit2.Call<IxdaTixSubscriptionInfo> call, retrofit2.Response<IxdaTixSubscriptionInfo> response) {
        // Nothing is stored or redrawn once the fragment is detached.
        if (this.fragment.isAdded()) {
            // Set before the success check, so the header can show the club even when the details
            // call failed; clubSubscription then keeps its previous value.
            this.fragment.ixdaTix = this.club;
            if (response.isSuccessful()) {
                this.fragment.clubSubscription = response.body();
            }
            this.fragment.refreshHeader();
        }
    }

    /**
     * Network failures leave the fragment untouched and do not refresh the header.
     */
    @Override
    public void onFailure(retrofit2.Call<IxdaTixSubscriptionInfo> call, Throwable th) {
    }
}
