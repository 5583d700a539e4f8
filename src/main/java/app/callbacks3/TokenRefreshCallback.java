/*
 * Continues the Facebook friend flow after an access-token refresh. If the refreshed token has the
 * user_friends permission, it is stored on the find-friends fragment and used for an asynchronous
 * Graph "me" request handled by MultiTaskCallback. Otherwise the app's Facebook permissions are
 * added to the supplied list and a new read-permission login is started.
 */
package app.callbacks3;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.fragments.FindFriendsFragment;

import app.dispatch3.MultiTaskCallback;
import app.support2.AppConstants;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class TokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FindFriendsFragment fragment;
    /**
     * This list is mutated in place. Each refresh without user_friends appends the full
     * FACEBOOK_PERMISSIONS set to it again.
     */
    public final List readPermissions;

    public TokenRefreshCallback(FindFriendsFragment fragment2, List readPermissions2) {
        this.fragment = fragment2;
        this.readPermissions = readPermissions2;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> permissions = accessToken.getPermissions();
        // A null permission set is handled like a missing user_friends permission, so the app asks
        // the user to log in again.
        if (permissions != null && permissions.contains("user_friends")) {
            if (permissions.contains("user_friends")) {
                FindFriendsFragment findFriendsFragment = this.fragment;
                findFriendsFragment.facebookAccessToken = accessToken;
                // The token is stored on the fragment before the request runs, so the fragment
                // already holds it when MultiTaskCallback handles the reply.
                GraphRequest request = GraphRequest.newMeRequest(accessToken, new MultiTaskCallback(findFriendsFragment, accessToken));
                Bundle bundle = new Bundle();
                // Limits the profile fields the Graph request returns to the ones listed.
                bundle.putString("fields", "email, id, name, link, first_name, last_name, locale");
                request.setParameters(bundle);
                request.executeAsync();
            }
        } else {
            // The login uses the fragment's current activity, so the fragment must still be
            // attached when the refresh completes.
            this.readPermissions.addAll(Arrays.asList(AppConstants.FACEBOOK_PERMISSIONS));
            LoginManager.getInstance().logInWithReadPermissions(this.fragment.getActivity(), this.readPermissions);
        }
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException e) {
    }
}
