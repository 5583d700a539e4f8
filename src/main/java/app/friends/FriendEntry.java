package app.friends;

import com.soltator.restmanager.vivinomodels.UserBackend;

/** A row of a friends list: one friend. */
public class FriendEntry {
    public final UserBackend user;

    public FriendEntry(UserBackend user) {
        this.user = user;
    }
}
