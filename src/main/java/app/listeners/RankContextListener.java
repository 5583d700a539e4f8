/*
 * Forwards the context-available event to RankInjectionActivity so that its one-time setup runs
 * once a Context exists.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class RankContextListener implements OnContextAvailableListener {
    public final RankInjectionActivity activity;

    public RankContextListener(RankInjectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // injectIfNeeded checks a flag, so a repeated callback does nothing.
        activity.injectIfNeeded();
    }
}
