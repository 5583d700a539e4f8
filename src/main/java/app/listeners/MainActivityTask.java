/*
 * Runnable that performs one of three UI actions on a MainActivity, chosen by kind: 0 re-enables
 * pager paging, 1 expands the app bar with animation, and any other value restores the fab
 * container to full opacity.
 */
package app.listeners;

import com.soltator.activities.MainActivity;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.binding.pager.setPagingEnabled(true);
                return;
            case 1:
                this.activity.binding.appBar.setExpanded(true, true);
                return;
            default:
                this.activity.binding.fabContainer.setAlpha(1.0f);
                return;
        }
    }
}
