package app.feed;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * A list of friends that opens a friend's profile when its row is tapped.
 */
public interface FeedActions {
    int INIT_FLAG = 0;

    void openUser(UserBackend user, int position);
}
