/*
 * Runs an action only for a logged-in user. Otherwise it opens the register screen by class name
 * and drops the callback, so nothing runs after registering.
 */
package app.support2;

import android.content.Context;
import android.content.Intent;

import location.LocationUtils;

public class LoginGate {

    public interface LoginCallback {
        void onSuccess();
    }

    public static void requireLoginThen(Context context, LoginCallback callback) {
        if (LocationUtils.isLoggedIn()) {
            callback.onSuccess();
        } else {
            Intent intent = new Intent();
            intent.setClassName(context, "com.soltator.activities.RegisterActivity");
            context.startActivity(intent);
        }
    }
}
