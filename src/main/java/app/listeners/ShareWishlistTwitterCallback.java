package app.listeners;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.activities.ShareWishlistActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import ob.PrefsHelper;

/**
 * After Twitter login succeeds, saves the user name, turns sharing on and links the account on the
 * server.
 */
public class ShareWishlistTwitterCallback extends sk.b_2<sk.q_2> {
    public final ShareWishlistActivity activity;

    public ShareWishlistTwitterCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(final tc.c_2 result) {
        // Preferences and the switch update before the server call, so they show Twitter connected
        // even if linking later fails.
        activity.preferences.edit().putString("twitter_user_name", ((sk.q_2) result.a).c()).apply();
        activity.twitterSwitch.setChecked(true);
        PrefsHelper.putBoolean(activity.sharingPreferences, "twitter_sharing_button", true);
        activity.refreshShareOptions();
        final sk.f_2 session = (sk.q_2) result.a;
        final TwitterAuthToken authToken = (TwitterAuthToken) session.a();
        final SoltatorSession soltatorSession = SoltatorSession.getInstance();

        // The server receives authToken.c and authToken.d joined by a single '|'.
        final retrofit2.Call<Void> call = soltatorSession.getRestInterface().connectToSocialNetwork(
                SocialNetwork.twitter,
                String.valueOf(session.b()),
                authToken.c + "|" + authToken.d
        );
        call.enqueue(new ShareWishlistCallback2(this));
    }

    @Override
    public void c(sk.p_2 e) {
    }
}
