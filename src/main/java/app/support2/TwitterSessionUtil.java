/*
 * Reports whether Twitter has an active session with an auth token. When it doesn't, the check
 * also removes the stored twitter_user_name preference and clears the active session, so calling
 * it has side effects.
 */
package app.support2;

import com.twitter.sdk.android.core.TwitterCore;
import twitter.TwitterSession;
import com.soltator.CoreApplication;

import java.util.Objects;

public class TwitterSessionUtil {
    public static boolean isLoggedIn() {
        boolean loggedIn;
        TwitterSession activeSession = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
        loggedIn = false;
        if (activeSession != null && activeSession.getAuthToken() != null) {
            Objects.requireNonNull(activeSession.getAuthToken());
            loggedIn = true;
        }
        if (!loggedIn) {
            CoreApplication application = CoreApplication.instance;
            application.getPreferences().edit().remove("twitter_user_name").apply();
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
        return loggedIn;
    }
}
