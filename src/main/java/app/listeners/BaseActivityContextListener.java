package app.listeners;

import android.content.Context;

public class BaseActivityContextListener implements d.b_2 {
    public final ContextAwareActivity activity;

    public BaseActivityContextListener(ContextAwareActivity activity) {this.activity = activity;}

    @Override
    public void a(Context context) {
        // Runs injection once the activity's context becomes available.
        activity.inject();
    }
}
