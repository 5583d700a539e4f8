/*
 * Passes the activity's context-available callback on to LabelActivityBase.onLabelReady, so the
 * host hook runs only once a context exists.
 */
package app.alrovia;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityContextListener implements OnContextAvailableListener {
    public final LabelActivityBase activity;

    public ActivityContextListener(LabelActivityBase activity) {

        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.onLabelReady();
    }
}
