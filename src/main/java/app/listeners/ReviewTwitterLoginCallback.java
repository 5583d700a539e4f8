/*
 * Handles the result of a Twitter login started on the review screen. On failure it unchecks the
 * Twitter switch and shows the error message. On success it saves the user name and sends the
 * session's ID and joined token to the backend to connect the account.
 */
package app.listeners;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import twitter.TwitterException;
import twitter.TwitterSession;

public class ReviewTwitterLoginCallback extends Callback<TwitterSession> {
  public final ReviewActivity activity;

  public ReviewTwitterLoginCallback(ReviewActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void failure(TwitterException error) {
    // Unchecking the switch puts the toggle back to off after the failed login.
    activity.twitterSwitch.setChecked(false);
    CoreApplication.showMessage(error.getMessage());
  }

  @Override
  public void success(Result<TwitterSession> success) {
    // The user name is written to preferences before the backend request is made.
    activity.preferences.edit().putString("twitter_user_name", success.data.getUserName()).apply();
    TwitterSession session = success.data;
    TwitterAuthToken token = session.getAuthToken();
    // Token and secret are joined by a pipe, e.g. token "abc" and secret "xyz" give "abc|xyz".
    String key = token.token + "|" + token.secret;
    // The request is enqueued, so it runs asynchronously, and its response goes to a
    // SocialNetworkConnectCallback built from this callback.
    SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(
      SocialNetwork.twitter, String.valueOf(session.getId()), key).enqueue(
      new SocialNetworkConnectCallback(this));
  }
}
