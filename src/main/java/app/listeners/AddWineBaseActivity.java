/*
 * Base for the add-wine screen that injects its component at most once: the constructor adds a
 * context-available callback, and injectIfNeeded sets a flag before the onWineAdded hand-off so
 * that later calls skip it.
 */
package app.listeners;

import com.soltator.activities.AddWineActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class AddWineBaseActivity extends BaseFragmentActivity {
    public boolean componentInjected;

    public AddWineBaseActivity() {
        this.componentInjected = false;
        addOnContextAvailableListener(new ReloadOnContextCallback(this));
    }

    @Override
    public void injectIfNeeded() {
        if (!componentInjected) {
            componentInjected = true;
            ((AddWineCallback) generatedComponent()).onWineAdded((AddWineActivity) this);
        }
    }
}
