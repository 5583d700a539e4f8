/*
 * A single-method callback that receives the splash screen, so it can be written as a lambda.
 */
package app.listeners;

import com.soltator.activities.SplashActivity;

public interface SplashActivityCallback {

    void accept(SplashActivity splashActivity);

}
