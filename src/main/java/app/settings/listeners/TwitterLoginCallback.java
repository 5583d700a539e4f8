/*
 * Runs after a Twitter sign-in started from settings. It stores the Twitter user name in
 * preferences, then registers the account with the backend by sending the user id and a combined
 * token credential, with the reply handled by ConnectToSocialNetworkCallback. A failed sign-in is
 * ignored.
 */
package app.settings.listeners;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsActivity;

import retrofit2.Call;
import com.twitter.sdk.android.core.Result;

import com.twitter.sdk.android.core.Callback;
import twitter.TwitterException;
import twitter.TwitterSession;
import twitter.OptionalSession;

/**
 * Callback used when the user has finished logging in to Twitter.
 */
public class TwitterLoginCallback extends Callback<TwitterSession> {
    /**
     * Handed to the reply callback, which loads its error text through this activity.
     */
    public final SettingsActivity activity;

    public TwitterLoginCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Result<TwitterSession> optionalSessionResult) {

        // The flag is static, so resetting it affects every ShareToTwitterActivity, not only one
        // instance.
        ShareToTwitterActivity.shareOnLogin = false;

        // Save the user name

        TwitterSession session = optionalSessionResult.data;
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", session.getUserName()).apply();

        // Register the Twitter user with the backend

        final OptionalSession<TwitterAuthToken> current = session;
        final TwitterAuthToken authToken = current.getAuthToken();
        final String usr_info = String.valueOf(current.getId());
        // Token and secret travel as one string joined by a pipe, e.g. "abc|xyz"; the user id is
        // sent as its decimal text.
        final String authToken2 = authToken.token + '|' + authToken.secret;
        final Call<Void> connectToSocialNetwork = SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.twitter, usr_info, authToken2);
        final ConnectToSocialNetworkCallback parent = new ConnectToSocialNetworkCallback(this);
        // enqueue is asynchronous, so success returns before the backend answers and any error
        // shows up later through the callback.
        connectToSocialNetwork.enqueue(parent);
    }

    @Override
    public void failure(TwitterException e) {
    }
}
