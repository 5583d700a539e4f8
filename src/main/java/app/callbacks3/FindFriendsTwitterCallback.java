package app.callbacks3;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import soltator.web.app.R;

public class FindFriendsTwitterCallback extends sk.b_2<sk.q_2> {

    public final FindFriendsFragment fragment;

    public FindFriendsTwitterCallback(FindFriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void c(sk.p_2 exception) {
        // On c the user sees a generic error and the fragment's selection is cleared with null.
        CoreApplication.showToast(R.string.error);

        fragment.onItemSelected(null);
    }

    @Override
    public void d(tc.c_2<sk.q_2> result) {
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.a.c()).apply();

        // Link the Twitter account on the server.
        sk.f_2 session = result.a;
        // The cast throws ClassCastException if session.a() returns anything other than a
        // TwitterAuthToken.
        TwitterAuthToken authToken = (TwitterAuthToken) session.a();
        // Joined with a pipe, e.g. c "abc" and d "xyz" give "abc|xyz".
        String token = authToken.c + "|" + authToken.d;
        String secret = String.valueOf(session.b());
        // Passes the secret first and the token second.
        SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.twitter, secret, token).enqueue(new FindFriendsConnectCallback(this));
    }
}
