/*
 * Maps a code given at construction to a friend-finder launch key: 0 for Facebook, 1 for Twitter,
 * and any other value for Gmail contacts. Each key is passed to the owning adapter.
 */
package feed;

import android.view.View;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int type;
    public final OnboardingAdapter owner;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.owner.launchFriendFinder("LAUNCH_FACEBOOK_FRIENDS");
                return;
            case 1:
                this.owner.launchFriendFinder("LAUNCH_TWITTER_FRIENDS");
                return;
            // Any code other than 0 and 1 lands here.
            default:
                this.owner.launchFriendFinder("LAUNCH_GMAIL_CONTACTS");
                return;
        }
    }

    public OnboardingClickListener(OnboardingAdapter onboardingAdapter, int i) {
        this.type = i;
        this.owner = onboardingAdapter;
    }
}
