/*
 * Same one-time injection pattern for wine-list screens. The flag stops repeat injection, and the
 * generated component, cast to BaseWineListConsumer, receives this activity as a
 * BaseWineListActivity.
 */
package app.listeners;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;

public abstract class InjectableWineListActivity extends BaseFragmentActivity {
    public InjectableWineListActivity () {
        super();
        addOnContextAvailableListener(new ContextReadyListener(this));
    }
    public boolean injected = false;

    @Override
    public void injectDependencies() {
        if (!injected) {
            injected = true;
            ((BaseWineListConsumer) generatedComponent())
                    .accept((BaseWineListActivity) this);
        }
    }
}
