/*
 * Base for the new-password screen that injects its component at most once: the constructor adds a
 * context-available callback, and injectIfNeeded sets a flag before passing the activity to
 * onActivity, so later calls do nothing.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.NewPasswordActivity;

public abstract class NewPasswordBaseActivity extends BaseFragmentActivity {
    public boolean componentInjected;

    public NewPasswordBaseActivity() {
        this.componentInjected = false;
        addOnContextAvailableListener(new ReloadOnContextCallbackAlt(this));
    }

    @Override
    public void injectIfNeeded() {
        if (!componentInjected) {
            componentInjected = true;
            ((NewPasswordActivityListener) generatedComponent()).onActivity((NewPasswordActivity) this);
        }
    }
}
