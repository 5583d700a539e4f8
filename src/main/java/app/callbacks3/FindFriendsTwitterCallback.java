/*
 * Receives the outcome of a Twitter sign-in started from the find-friends screen. On success it
 * stores the Twitter user name in the app preferences under twitter_user_name and asks the server
 * to link the account, passing itself to the follow-up connect callback. On failure it shows an
 * error toast and calls the fragment's onItemSelected with null.
 */
package app.callbacks3;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import soltator.web.app.R;

public class FindFriendsTwitterCallback extends com.twitter.sdk.android.core.Callback<twitter.TwitterSession> {

    public final FindFriendsFragment fragment;

    public FindFriendsTwitterCallback(FindFriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void failure(twitter.TwitterException exception) {
        CoreApplication.showToast(R.string.error);

        fragment.onItemSelected(null);
    }

    @Override
    public void success(com.twitter.sdk.android.core.Result<twitter.TwitterSession> result) {
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();

        // Link the Twitter account on the server.
        twitter.TwitterSession session = result.data;
        TwitterAuthToken authToken = session.getAuthToken();
        // The token and its secret are joined with a pipe, so a token abc with secret xyz is sent
        // as abc|xyz.
        String token = authToken.token + "|" + authToken.secret;
        // The session's numeric id is sent as a decimal string in the call's second argument.
        String secret = String.valueOf(session.getId());
        SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.twitter, secret, token).enqueue(new FindFriendsConnectCallback(this));
    }
}
