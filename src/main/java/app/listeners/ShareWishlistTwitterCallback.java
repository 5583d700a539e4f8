/*
 * Twitter login callback for ShareWishlistActivity. On success it saves the Twitter user name,
 * turns on the Twitter switch and the sharing preference, and refreshes the share options. It then
 * sends the session id and token to the server asynchronously, and ShareWishlistConnectCallback
 * handles the reply.
 */
package app.listeners;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.activities.ShareWishlistActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import prefs.PrefsHelper;

public class ShareWishlistTwitterCallback extends com.twitter.sdk.android.core.Callback<twitter.TwitterSession> {
    public final ShareWishlistActivity activity;

    public ShareWishlistTwitterCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final com.twitter.sdk.android.core.Result<twitter.TwitterSession> result) {
        // Local state is set before the server call; the connect reply callback only reports
        // errors and does not revert it.
        activity.preferences.edit().putString("twitter_user_name", result.data.getUserName()).apply();
        activity.twitterSwitch.setChecked(true);
        PrefsHelper.putBoolean(activity.sharingPreferences, "twitter_sharing_button", true);
        activity.refreshShareOptions();
        final twitter.TwitterSession session = result.data;
        final TwitterAuthToken authToken = session.getAuthToken();
        final SoltatorSession soltatorSession = SoltatorSession.getInstance();

        // The server receives authToken.token and authToken.secret joined by a single '|'.
        final retrofit2.Call<Void> call = soltatorSession.getRestInterface().connectToSocialNetwork(
                SocialNetwork.twitter,
                String.valueOf(session.getId()),
                authToken.token + "|" + authToken.secret
        );
        call.enqueue(new ShareWishlistConnectCallback(this));
    }

    /**
     * A failed Twitter login leaves the switch and preferences unchanged and shows nothing.
     */
    @Override
    public void failure(twitter.TwitterException e) {
    }
}
