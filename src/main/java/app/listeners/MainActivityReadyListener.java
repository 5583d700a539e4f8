package app.listeners;

import com.soltator.activities.MainActivity;

/**
 * Callback for code that must wait until MainActivity is ready.
 */
public interface MainActivityReadyListener {

    void onMainActivityReady(MainActivity activity);
}
