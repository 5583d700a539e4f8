/*
 * Copies a user's follow flag and request status onto the follower record, then inserts or
 * replaces the otherFollowers record through the followers DAO; only the record passed third is
 * written.
 */
package app.dispatch3;

import app.database.DaoOpenHelper;

import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

public final class FollowerSync {
            public static void syncFollowerStatus(UsersFbFriends user, OtherFollowers follower, OtherFollowers otherFollowers) {
                follower.setIs_follow(user.getIs_following());
                follower.setRequest_status(user.getRequest_status());
                DaoOpenHelper.getOtherFollowersDao().insertOrReplace(otherFollowers);
            }


}
