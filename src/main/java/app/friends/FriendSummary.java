package app.friends;

import com.soltator.restmanager.vivinomodels.UserBackend;

/** A summary row of a friends list, about one friend. */
public class FriendSummary {
    public final UserBackend user;

    public FriendSummary(UserBackend user) {
        this.user = user;
    }
}
