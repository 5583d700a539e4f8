/*
 * Bridges the androidx context-available callback to ContextAwareActivity.inject, which guards its
 * own work so it runs once.
 */
package app.listeners;

import android.content.Context;

public class BaseActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ContextAwareActivity activity;

    public BaseActivityContextListener(ContextAwareActivity activity) {this.activity = activity;}

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
