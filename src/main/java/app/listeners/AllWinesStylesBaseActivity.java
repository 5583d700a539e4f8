/*
 * Base class for AllWinesStylesActivity that registers a context-available listener in its
 * constructor and performs member injection through the generated component, cast to
 * AllWinesStylesInjector.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class AllWinesStylesBaseActivity extends BaseFragmentActivity {
    /**
     * True once injectDependencies has run; it is set before inject is called, so an inject that
     * throws is not retried.
     */
    public boolean componentInjected;

    public AllWinesStylesBaseActivity() {
        addOnContextAvailableListener(new InjectionContextListener(this));
    }

    // Injects the activity's dependencies only once.
    @Override
    public void injectDependencies() {
        if (!this.componentInjected) {
            this.componentInjected = true;
            ((AllWinesStylesInjector) generatedComponent()).inject((AllWinesStylesActivity) this);
        }
    }
}
