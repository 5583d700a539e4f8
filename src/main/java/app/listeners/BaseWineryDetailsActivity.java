/*
 * Injects dependencies once for a WineryDetailsActivity: construction registers a
 * WineryDetailsContextListener, and injectDependencies passes this activity, cast to
 * WineryDetailsActivity, to the generated component's bind.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineryDetailsActivity;

public abstract class BaseWineryDetailsActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public BaseWineryDetailsActivity() {
        addOnContextAvailableListener(new WineryDetailsContextListener(this));
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            // Set before bind runs, so any later call skips injection even if bind itself calls
            // back.
            injected = true;
            ((WineryDetailsCallback) generatedComponent()).bind((WineryDetailsActivity) this);
        }
    }
}
