/*
 * Base activity that registers a context-available listener in its constructor. The first call to
 * injectDependencies passes this instance, cast to AllWineryReviewActivity, to the generated
 * component. The flag makes any later call do nothing.
 */
package app.listeners;

import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.BaseActivity;

public abstract class InjectingWineryActivity extends BaseActivity {
    public boolean injected = false;

    public InjectingWineryActivity() {
        addOnContextAvailableListener(new ContextRefreshListenerA(this));
    }

    @Override
    public void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            ((WineryReviewListener) generatedComponent()).onWineryReviewLoaded((AllWineryReviewActivity) this);
        }
    }
}
