/*
 * Base activity that registers a context-available listener in its constructor. The first call to
 * injectDependencies passes this instance, cast to SearchWineActivity, to the generated component.
 * The flag makes any later call a no-op.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.SearchWineActivity;

public abstract class InjectingSearchActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public InjectingSearchActivity() {
        addOnContextAvailableListener(new ContextRefreshListenerB(this));
    }

    @Override
    public void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            ((SearchWineActivityCallback) generatedComponent()).onSearchWineReady((SearchWineActivity) this);
        }
    }
}
