/*
 * Resets a lazy-loading list fragment and restarts its loading. It clears the recycled view pool,
 * cancels the binder now loading and resets every section binder. A hard reset then rebinds the
 * adapter on the next frame, while a soft reset just refreshes the data. The hard or soft choice
 * is also recorded as a crash reporter key.
 */
package app.elbevik;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterSection;
import app.lifecycle.BinderLifecycle;

import com.soltator.CoreApplication;
import com.soltator.elbevik.LazyLoadingListFragment;

public class HardResetRunnable implements Runnable {
    public final LazyLoadingListFragment fragment;
    public final boolean hardReset;

    public HardResetRunnable(LazyLoadingListFragment lazyLoadingListFragment, boolean hardReset) {
        this.fragment = lazyLoadingListFragment;
        this.hardReset = hardReset;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView != null) {
            // Dropping the cached view holders keeps stale views from being reused after the
            // reset.
            recyclerView.getRecycledViewPool().clear();
        }
        BinderLifecycle binderLifecycle = fragment.currentBinder;
        if (binderLifecycle != null) {
            binderLifecycle.cancel();
        }
        // Every section is cast to BinderLifecycle, so all adapter sections must implement it, or
        // the cast throws ClassCastException.
        for (AdapterSection binderLifecycle1 : fragment.adapter.binders) {
            ((BinderLifecycle) binderLifecycle1).reset();
        }

        CoreApplication.crashReporter.setCustomKey("hardReset", hardReset ? "true" : "false");

        if (hardReset) {
            // Layout stays frozen until the posted runnable sets the adapter again on the
            // RecyclerView's next message-queue turn, so no layout pass runs on the half-reset
            // state.
            fragment.recyclerView.setLayoutFrozen(true);
            fragment.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.recyclerView.setLayoutFrozen(false);
                    fragment.startLoading();
                }
            });
        } else {
            fragment.adapter.notifyDataSetChanged();
            fragment.startLoading();
        }
    }
}
