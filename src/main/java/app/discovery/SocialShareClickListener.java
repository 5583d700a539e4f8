/*
 * Turns a tap on one of FollowPeopleAdapter's share buttons into a SocialNetwork2 value and hands
 * it to the adapter's shareListener.
 */
package app.discovery;

import android.view.View;

import app.feed.SocialNetworkPillAdapter;

/**
 * Listener for FollowPeopleAdapter social media share clicks.
 */
public final class SocialShareClickListener implements View.OnClickListener {

    // 0 selects Facebook, 1 selects Twitter, any other value selects Google.
    public final int networkIndex;
    public final FollowPeopleAdapter adapter;

    public SocialShareClickListener(FollowPeopleAdapter adapter, int networkIndex) {
        this.networkIndex = networkIndex;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        SocialNetworkPillAdapter.SocialNetwork2 item;
        // For example, index 2 matches no case and falls to the default, so it yields GOOGLE.
        switch (networkIndex) {
            case 0:
                item = SocialNetworkPillAdapter.SocialNetwork2.FACEBOOK;
                break;
            case 1:
                item = SocialNetworkPillAdapter.SocialNetwork2.TWITTER;
                break;
            default:
                item = SocialNetworkPillAdapter.SocialNetwork2.GOOGLE;
                break;
        }
        // The listener is read at click time, so a later assignment takes effect. It stays null
        // when the parent fragment did not implement the interface, and the click is then ignored.
        if (adapter.shareListener != null) {
            adapter.shareListener.onItemSelected(item);
        }
    }
}
