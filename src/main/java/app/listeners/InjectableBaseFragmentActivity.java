/*
 * Activity base that registers a ContextAvailableBridge in its constructor. Through ensureInjected
 * it asks the generated component to inject this activity, which must be a
 * MyCellarTransactionsActivity for the cast to succeed.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MyCellarTransactionsActivity;

/**
 * Injects dependencies once, when the context becomes available.
 */
public abstract class InjectableBaseFragmentActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public InjectableBaseFragmentActivity() {
        this.addOnContextAvailableListener(new ContextAvailableBridge(this));
    }

    @Override
    public void ensureInjected() {
        if (!injected) {
            // The flag is set before the component call, so a repeated or re-entrant call does
            // nothing.
            injected = true;
            ((MyCellarTransactionsListener) generatedComponent()).onTransactions((MyCellarTransactionsActivity) this);
        }
    }
}
