/*
 * Receives the outcome of a Twitter sign-in started from the review-actions screen. Success stores
 * the Twitter user name in preferences and asks the server to link the account, and the reply goes
 * to TwitterConnectCallback. Failure switches the Twitter share action off in the fragment's view
 * model and shows the exception's message as a toast.
 */
package app.callbacks3;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import app.feed.ReviewExtrasAdapter;

public class ReviewActionsTwitterCallback extends com.twitter.sdk.android.core.Callback<twitter.TwitterSession> {
    public final ReviewActionsFragment fragment;

    public ReviewActionsTwitterCallback(ReviewActionsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void failure(twitter.TwitterException exception) {
        fragment.viewModel.setActionEnabled(ReviewExtrasAdapter.ShareTarget.TWITTER, false);
        CoreApplication.showToastMessage(exception.getMessage());
    }

    @Override
    public void success(com.twitter.sdk.android.core.Result<twitter.TwitterSession> result) {
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();

        // Link the Twitter account on the server.
        twitter.TwitterSession session = result.data;
        TwitterAuthToken authToken = session.getAuthToken();
        // The server receives the token and secret as one pipe-joined string, the same form the
        // find-friends flow builds. The session id goes as a decimal string in the call's second
        // argument.
        String token = authToken.token + "|" + authToken.secret;
        String secret = String.valueOf(session.getId());
        SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.twitter, secret, token).enqueue(new TwitterConnectCallback(this));
    }
}
