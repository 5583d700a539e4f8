/*
 * Context-available callback that calls the host new-password activity's injectIfNeeded once a
 * context is ready. The supplied context itself is not used.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ReloadOnContextCallbackAlt implements OnContextAvailableListener {
    public final NewPasswordBaseActivity host;

    public ReloadOnContextCallbackAlt(NewPasswordBaseActivity newPasswordBaseActivity) {
        this.host = newPasswordBaseActivity;
    }

    @Override // contextaware.ContextCallback
    public void onContextAvailable(Context context) {
        this.host.injectIfNeeded();
    }
}
