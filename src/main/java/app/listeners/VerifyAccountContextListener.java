package app.listeners;

import android.content.Context;

public class VerifyAccountContextListener implements d.b_2 {
    public final ContextAwareFragmentActivity activity;

    public VerifyAccountContextListener(ContextAwareFragmentActivity activity) {this.activity = activity;}

    @Override
    public void a(@SuppressWarnings("unused") Context context) {
        // The context is unused; only the callback's timing matters for injection.
        activity.inject();
    }
}
