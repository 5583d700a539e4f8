/*
 * Base for the magic-link screen. The constructor registers a listener that runs when a context
 * becomes available. injectIfNeeded injects through the generated component and casts this to
 * MagicLinkActivity, so a subclass of any other type fails that cast.
 */
package app.listeners;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.MagicLinkActivity;

public abstract class MagicLinkBaseActivity extends BaseActivity {
    public boolean injected = false;

    public MagicLinkBaseActivity() {
        this.addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    // Injects the activity's dependencies only once
    @Override
    public void injectIfNeeded() {
        if (!this.injected) {
            this.injected = true;
            ((MagicLinkComponent) this.generatedComponent()).inject((MagicLinkActivity) this);
        }
    }
}
