/*
 * Runs showNoFriends on one of two fragments held by a RegistrationFlow, picked by the type given
 * at construction. Types 0 and 1 use its fragment field; any other value uses friendsFragment cast
 * to FindFriendsFragment, which throws ClassCastException if it holds another kind.
 */
package app.support2;

import com.soltator.fragments.FindFriendsFragment;

public final class FragmentRefreshRunnable implements Runnable {
    public final int type;
    public final RegistrationFlow target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FindFriendsFragment.showNoFriends(this.target.fragment);
                return;
            case 1:
                FindFriendsFragment.showNoFriends(this.target.fragment);
                return;
            case 2:
                FindFriendsFragment.showNoFriends((FindFriendsFragment) this.target.friendsFragment);
                return;
            default:
                FindFriendsFragment.showNoFriends((FindFriendsFragment) this.target.friendsFragment);
                return;
        }
    }

    public FragmentRefreshRunnable(RegistrationFlow target, int n) {
        this.type = n;
        this.target = target;
    }
}
