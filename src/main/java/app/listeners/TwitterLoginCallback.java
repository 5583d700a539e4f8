package app.listeners;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.activities.EngagementSocialActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

/**
 * Saves the Twitter user name, then connects the account on the server and passes the reply to
 * SocialNetworkCallback.
 */
public class TwitterLoginCallback extends sk.b_2<sk.q_2> {
    public final EngagementSocialActivity activity;

    public TwitterLoginCallback(EngagementSocialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(sk.p_2 exception) {
        int defaultValue2 = EngagementSocialActivity.defaultValue2;
    }

    @Override
    public void d(tc.c_2 result) {
        int defaultValue2 = EngagementSocialActivity.defaultValue2;
        // apply writes asynchronously, and the name is saved before the connect request is sent.
        this.activity.preferences.edit().putString("twitter_user_name", ((sk.q_2) result.a).c()).apply();
        sk.f_2 session = (sk.q_2) result.a;
        TwitterAuthToken activeSession = (TwitterAuthToken) session.a();
        // The server expects the token and its secret joined by "|"
        SoltatorSession.getInstance().getRestInterface()
                .connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.b()), activeSession.c + "|" + activeSession.d)
                .A(new SocialNetworkCallback(this));
    }
}
