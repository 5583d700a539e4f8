package social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.support2.AppConstants;
import app.support2.FacebookLoginHelper;

/**
 * After a Facebook token refresh: with the user_friends permission the profile is fetched through
 * the helper, else the login asks for the permissions again (the app's read permissions added).
 */
public class AccessTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FacebookLoginHelper loginHelper;
    public final List<String> permissions;
    public final Activity activity;

    public AccessTokenRefreshCallback(FacebookLoginHelper loginHelper, List<String> permissions, Activity activity) {
        this.loginHelper = loginHelper;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        Set<String> granted = accessToken.getPermissions();
        if (granted != null && granted.contains("user_friends")) {
            loginHelper.accessToken = accessToken;
            loginHelper.requestUserProfile(activity);
        } else {
            permissions.addAll(Arrays.asList(AppConstants.facebookReadPermissions));
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        }
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
    }
}
