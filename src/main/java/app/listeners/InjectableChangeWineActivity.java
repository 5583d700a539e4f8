/*
 * Base class that injects a WineListForChangeWine's dependencies once, registering an
 * AltReloadCallback at construction and handing the activity to the generated component as a
 * ChangeWineListConsumer.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineListForChangeWine;

public abstract class InjectableChangeWineActivity extends BaseFragmentActivity {
    public boolean injected = false;
    public InjectableChangeWineActivity() {
        super();
        addOnContextAvailableListener(new AltReloadCallback(this));
    }

    @Override
    public void injectDependencies() {
        // Repeated calls return here, so onWineList runs at most once per instance.
        if (injected) return;

        injected = true;
        ChangeWineListConsumer generatedComponent = (ChangeWineListConsumer) generatedComponent();
        WineListForChangeWine activity = (WineListForChangeWine) this;
        generatedComponent.onWineList(activity);
    }

}
