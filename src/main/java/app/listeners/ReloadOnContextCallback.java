/*
 * Context-available callback that calls the host add-wine activity's injectIfNeeded once a context
 * is ready. The supplied context itself is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ReloadOnContextCallback implements OnContextAvailableListener {
    public final AddWineBaseActivity host;

    public ReloadOnContextCallback(AddWineBaseActivity addWineBaseActivity) {
        this.host = addWineBaseActivity;
    }

    @Override // contextaware.ContextCallback
    public void onContextAvailable(Context context) {
        this.host.injectIfNeeded();
    }
}
