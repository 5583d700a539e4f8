package app.callbacks3;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;

/**
 * Reacts to user changes on the profile screen.
 */
public final class ProfileUserObserver implements Observer {
    public final ProfileFragment owner;
    public final boolean isCurrentUser;

    public ProfileUserObserver(final ProfileFragment owner, final boolean isCurrentUser) {
        this.owner = owner;
        this.isCurrentUser = isCurrentUser;
    }

    @Override
    public final void onChanged(final Object changedObj) {
        var owner = this.owner;
        boolean isCurrentUser = this.isCurrentUser;
        // A non-User value throws ClassCastException, while null passes the cast.
        User user = (User) changedObj;

        // The user is kept; the current user's is bound, otherwise just the header refreshes with it
        // (its counts and rank as the backend sent them).
        if (isCurrentUser) {
            ProfileFragment fragment = owner;
            fragment.user = user;
            fragment.bindUser();
            return;
        }

        ProfileFragment fragment = owner;
        fragment.user = user;
        fragment.refreshHeader();
    }
}
