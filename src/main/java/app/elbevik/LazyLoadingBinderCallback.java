/*
 * Success callback that moves a lazy-loading list fragment on to its next section binder. Each
 * success starts a background thread that takes the binder at fragment.binderIndex and claims the
 * fragment's loadingBinder flag. The thread then records the start time and a crash key, and runs
 * loadData, with the fragment passed in, inside a Firebase Performance trace. An IOException from
 * loadData is reported to the fragment's onError.
 */
package app.elbevik;

import android.util.Log;

import app.adapter.AdapterSection;
import app.lifecycle.BinderLifecycle;
import app.lifecycle.SuccessCallback;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.elbevik.LazyLoadingListFragment;

import java.io.IOException;
import java.util.List;

public class LazyLoadingBinderCallback implements SuccessCallback {
    public final LazyLoadingListFragment fragment;

    public LazyLoadingBinderCallback(LazyLoadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        Thread loadNextBinder = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                List<AdapterSection> binders = fragment.adapter.binders;
                // Once the index has run past the last binder, nothing is loaded: the warning is
                // logged and the thread ends.
                if (fragment.binderIndex >= binders.size()) {
                    Log.w("LazyLoadingListFragment", "How did that happen ?");
                } else if (fragment.loadingBinder.getAndSet(true)) {
                    Log.w("LazyLoadingListFragment", "We are currently in the process of loading a new binder already!");
                } else {
                    // The post-increment reads the index and then advances it. For example, index
                    // 2 loads binders.get(2) and leaves 3 for the next success.
                    fragment.currentBinder = (BinderLifecycle) binders.get(fragment.binderIndex++);
                    fragment.binderLoadStart = System.currentTimeMillis();
                    try {
                        CoreApplication.crashReporter.setCustomKey("binder", fragment.currentBinder.getClass().getSimpleName());
                        // The trace name includes the binder's simple class name, so each binder
                        // type gets its own timing. trace.stop is skipped when loadData throws.
                        Trace trace = Trace.create("load_data_" + fragment.currentBinder.getClass().getSimpleName());
                        trace.start();
                        fragment.currentBinder.loadData(fragment);
                        trace.stop();

                    } catch (IOException e) {
                        Log.e("LazyLoadingListFragment", "IOException: " + e);
                        fragment.onError();
                    }
                }
            }
        });
        loadNextBinder.start();
    }

    @Override
    public void onError() {

    }
}
