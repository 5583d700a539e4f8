/*
 * Bridges the androidx context-available callback to ContextAwareFragmentActivity.inject, whose
 * contextApplied flag limits the injection to one run.
 */
package app.listeners;

import android.content.Context;

public class VerifyAccountContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ContextAwareFragmentActivity activity;

    public VerifyAccountContextListener(ContextAwareFragmentActivity activity) {this.activity = activity;}

    @Override
    public void onContextAvailable(@SuppressWarnings("unused") Context context) {
        activity.inject();
    }
}
