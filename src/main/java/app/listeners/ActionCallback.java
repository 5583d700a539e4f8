/*
 * Wraps either the main activity or the merchandizing fragment as a RecommendationStore.Action.
 * The constructor used sets the action code, and execute() switches on that code to call the
 * matching screen's refresh method.
 */
package app.listeners;

import com.soltator.activities.MainActivity;
import com.soltator.elbevik.MerchandizingFragment;

import app.nortador.RecommendationStore;

public final class ActionCallback implements RecommendationStore.Action {
    /**
     * Only the constructors set this: 0 with a MainActivity target and 1 with a
     * MerchandizingFragment target. execute() casts target to the type that matches the code.
     */
    public final int action;
    public final Object target;

    public ActionCallback(MainActivity mainActivity) {
        this.action = 0;
        this.target = mainActivity;
    }

    @Override // app.nortador.RecommendationStore.Action
    public final void execute() {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                int i2 = MainActivity.ZERO_INDEX;
                mainActivity.refreshTabsAndTitle();
                return;
            default:
                MerchandizingFragment merchandizingFragment = (MerchandizingFragment) this.target;
                merchandizingFragment.resetScrollAndRefresh();
                return;
        }
    }

    public ActionCallback(MerchandizingFragment merchandizingFragment) {
        this.action = 1;
        this.target = merchandizingFragment;
    }
}
