/*
 * Declares a single callback that receives a FacebookFriendsActivity.
 */
package app.listeners;

import com.soltator.activities.FacebookFriendsActivity;

public interface FacebookFriendsCallback {
    void onFriendsResult(FacebookFriendsActivity facebookFriendsActivity);
}
