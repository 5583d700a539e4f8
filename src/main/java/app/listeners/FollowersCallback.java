package app.listeners;

import com.soltator.activities.FollowersActivity;

public interface FollowersCallback {

    /**
     * Implementations receive the FollowersActivity to act on.
     */
    void onFollowers(final FollowersActivity activity);
}
