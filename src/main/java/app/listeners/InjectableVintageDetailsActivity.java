/*
 * Base activity that registers a context-ready listener when it is constructed. It runs dependency
 * injection at most once, through the generated component cast to VintageDetailsCallback.
 */
package app.listeners;

import com.soltator.activities.BaseShoppingCartIconFragmentActivity;
import com.soltator.activities.VintageDetailsActivity;

public abstract class InjectableVintageDetailsActivity extends BaseShoppingCartIconFragmentActivity {
    public InjectableVintageDetailsActivity (){
        super();
        addOnContextAvailableListener(new ContextReadyListenerAlt(this));
    }
    public boolean injected = false;

    @Override
    public void injectDependencies() {
        // The cast to VintageDetailsActivity means only that subclass can be injected here.
        if (!injected) {
            injected = true;
            ((VintageDetailsCallback) generatedComponent())
                    .inject((VintageDetailsActivity) this);
        }
    }
}
