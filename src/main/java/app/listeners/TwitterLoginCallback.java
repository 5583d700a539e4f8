/*
 * Receives the result of a Twitter login for EngagementSocialActivity. On success it saves the
 * user name in the activity's preferences, then links the account on the server by sending the
 * session id together with the token and secret. SocialNetworkCallback handles the server's reply.
 * Login failures are ignored.
 */
package app.listeners;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.activities.EngagementSocialActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

public class TwitterLoginCallback extends com.twitter.sdk.android.core.Callback<twitter.TwitterSession> {
    public final EngagementSocialActivity activity;

    public TwitterLoginCallback(EngagementSocialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(twitter.TwitterException exception) {
    }

    @Override
    public void success(com.twitter.sdk.android.core.Result<twitter.TwitterSession> result) {
        // apply writes the preference asynchronously, so the request below does not wait for the
        // write.
        this.activity.preferences.edit().putString("twitter_user_name", result.data.getUserName()).apply();
        twitter.TwitterSession session = result.data;
        TwitterAuthToken activeSession = session.getAuthToken();
        // The server expects the token and its secret joined by "|"
        SoltatorSession.getInstance().getRestInterface()
                .connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getId()), activeSession.token + "|" + activeSession.secret)
                .enqueue(new SocialNetworkCallback(this));
    }
}
