/*
 * Registers a context listener when the activity is constructed, so the generated component
 * injects the concrete AllReviewActivity once a Context exists.
 */
package app.listeners;

import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.BaseActivity;

public abstract class AllReviewInjectionActivity extends BaseActivity {
    public boolean injected = false;

    public AllReviewInjectionActivity() {
        super();
        addOnContextAvailableListener(new AllReviewContextListener(this));
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so any later call does nothing. The cast throws if
            // this instance is not an AllReviewActivity.
            injected = true;
            ((AllReviewComponent) generatedComponent()).inject((AllReviewActivity) this);
        }
    }
}
