package app.callbacks3;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

public class IxdaTixInfoCallback implements sz.d_2<IxdaTixSubscriptionInfo> {
    public final IxdaTix club;
    public final ProfileFragment fragment;

    public IxdaTixInfoCallback(ProfileFragment fragment2, IxdaTix club2) {
        this.fragment = fragment2;
        this.club = club2;
    }

    @Override
    public void a(sz.b_2<IxdaTixSubscriptionInfo> call, sz.y_2<IxdaTixSubscriptionInfo> response) {
        if (this.fragment.isAdded()) {
            // The club is set even when the info request fails. Subscription info is replaced only
            // on success, and the header refreshes either way.
            this.fragment.ixdaTix = this.club;
            if (response.a()) {
                this.fragment.clubSubscription = response.b;
            }
            this.fragment.refreshHeader();
        }
    }

    @Override
    public void b(sz.b_2<IxdaTixSubscriptionInfo> call, Throwable th) {
    }
}
