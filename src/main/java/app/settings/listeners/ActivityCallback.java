/*
 * Callback contract through which a result code or a splash action is reported back to a listener.
 */
package app.settings.listeners;

import com.soltator.activities.SplashActivity;

public interface ActivityCallback {
    void onResult(int resultCode);

    void onSplashAction(SplashActivity.SplashAction splashAction);
}
