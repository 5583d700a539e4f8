package app.listeners;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import outcome.CallbackResult;
import twitter.OptionalSession;
import twitter.TwitterCallback;
import twitter.TwitterError;
import twitter.TwitterUserSession;

public class TwitterLoginCallback2 extends TwitterCallback<TwitterUserSession> {
  public final ReviewActivity activity;

  public TwitterLoginCallback2(ReviewActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void failure(TwitterError error) {
    activity.twitterSwitch.setChecked(false);
    CoreApplication.showMessage(error.getMessage());
  }

  @Override
  public void success(CallbackResult success) {
    // The user name is saved before the backend connect request is sent.
    activity.preferences.edit().putString("twitter_user_name", ((TwitterUserSession) success.data).getUserName()).apply();
    OptionalSession session = (TwitterUserSession) success.data;
    TwitterAuthToken token = (TwitterAuthToken) session.getAuthToken();
    // The credential is the two token fields joined by "|", c first then d.
    String key = token.c + "|" + token.d;
    // Asynchronous; TwitterConnectCallback handles the backend result.
    SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(
      SocialNetwork.twitter, String.valueOf(session.getId()), key).enqueue(
      new TwitterConnectCallback(this));
  }
}
