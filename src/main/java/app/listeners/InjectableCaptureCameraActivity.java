/*
 * Base class that injects a CaptureCameraActivity's dependencies once: the constructor registers a
 * ReloadCallback for when the context becomes available, and injectDependencies passes the
 * activity to the generated component.
 */
package app.listeners;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.CaptureCameraActivity;

public abstract class InjectableCaptureCameraActivity extends BaseActivity {
    public boolean injected = false;
    public InjectableCaptureCameraActivity() {
        super();
        addOnContextAvailableListener(new ReloadCallback(this));
    }

    @Override
    public void injectDependencies() {
        // The flag turns later calls into no-ops, so the component receives the activity at most
        // once.
        if (!injected) {
            injected = true;
            CaptureCameraListener generatedComponent = (CaptureCameraListener) generatedComponent();
            // Throws ClassCastException unless the concrete subclass is a CaptureCameraActivity.
            CaptureCameraActivity activity = (CaptureCameraActivity) this;
            generatedComponent.onCaptureCameraReady(activity);
        }
    }

}
