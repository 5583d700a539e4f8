package app.support2;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;

import java.util.Objects;

public class TwitterSessionUtil {
    /**
     * Logged in only when the active session holds an auth token. As a side effect, a logged-out
     * check clears the stored "twitter_user_name" and calls a() on the same holder.
     */
    public static boolean isLoggedIn() {
        boolean loggedIn;
        sk.f_2 activeSession = (sk.q_2) ((sk.e_2) sk.o_2.d().a).c();
        loggedIn = false;
        if (activeSession != null && activeSession.a() != null) {
            Objects.requireNonNull((TwitterAuthToken) activeSession.a());
            loggedIn = true;
        }
        if (!loggedIn) {
            CoreApplication application = CoreApplication.instance;
            application.getPreferences().edit().remove("twitter_user_name").apply();
            ((sk.e_2) sk.o_2.d().a).a();
        }
        return loggedIn;
    }
}
