/*
 * Reports whether the current Facebook access token's string is null or empty.
 */
package app.dispatch3;

import android.text.TextUtils;

import com.facebook.AccessToken;

public final class FacebookTokenHelper {

    public static boolean isAccessTokenEmpty() {
        return TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken());
    }
}
