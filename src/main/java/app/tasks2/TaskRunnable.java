/*
 * Packs five unrelated jobs into one Runnable: kind is fixed by the constructor used, and target,
 * arg, position and callback hold that job's inputs, cast back in run. Kind 0 performs an upload
 * attempt for a transport context, kind 1 inflates a filter item, kind 2 animates a view's
 * translation, kind 3 inserts a band item into an adapter, and any other kind updates a bottle
 * quantity.
 */
package app.tasks2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ixdatix.binders.MarketBand;
import androidx.core.util.Pair;
import app.callbacks2.CallbackAdapter;
import app.explore.ElbeVikAdapter;
import app.explore.BandPostingCallback;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import checkout3.IxdaTixUtils;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.views.MixedCaseBottlesView;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Runnable whose work is selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * position is the attempt number for kind 0, the insert offset for kind 3 and an item position
     * for the others.
     */
    public final int kind, position;
    public final Object target, arg, callback;

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                EventUploader target2 = (EventUploader) target;
                TransportContext item = (TransportContext) arg;
                int taskId = position;
                Runnable onDone = (Runnable) callback;
                // Fails at once with a NullPointerException if no uploader was given.
                Objects.requireNonNull(target2);
                try {
                    // Repository cleanup runs inside the guard first, before the network check and
                    // upload.
                    target2.guard.runCriticalSection(target2.eventRepository::cleanUp);
                    ConnectivityManager cm = (ConnectivityManager) target2.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // Uploads only with an active, connected network; otherwise RetryTask
                    // schedules the same context with the attempt number plus one, e.g. attempt 2
                    // becomes 3.
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        target2.upload(item, taskId);
                    } else {
                        target2.guard.runCriticalSection(new RetryTask(target2, item, taskId));
                    }
                } catch (SynchronizationException e) {
                    // If the guard fails, the retry is scheduled directly, outside any critical
                    // section, with the same increment.
                    target2.scheduler.schedule(item, taskId + 1);
                } finally {
                    // onDone runs on every path, including an exception other than
                    // SynchronizationException.
                    onDone.run();
                }
                break;
            }
            case 1:
                FilterSelectActivity.FilterAdapter.inflateItem((FilterSelectActivity.FilterAdapter) target, (ViewGroup) arg,
                        position, callback);
                break;
            case 2: {
                RecyclerView owner = (RecyclerView) target;
                View view = (View) arg;
                int index = position;
                AtomicInteger messagesSent = (AtomicInteger) callback;
                Handler handler = IxdaTixUtils.mainHandler;
                // The counter is read once here, so increments made after this point don't change
                // this animation.
                IxdaTixUtils.animateTranslationX(owner, view, index, messagesSent.get());
                break;
            }
            case 3: {
                BandPostingCallback postingCallback = (BandPostingCallback) target;
                int initialOffset = position;
                MarketBand bandWrapper = (MarketBand) arg;
                Object[] bandData = (Object[]) callback;
                // Fails at once with a NullPointerException if no posting callback was given.
                Objects.requireNonNull(postingCallback);
                int initialIndex = ElbeVikAdapter.INITIAL_INDEX;
                try {
                    // Uses only the first element of bandData; an empty array throws
                    // ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, so
                    // the catch below also takes it.
                    postingCallback.owner.insertBandItem(initialOffset, bandWrapper.getBandType(), bandData[0]);
                    // Comes after the insert, so the adapter is told only when the insert did not
                    // throw.
                    postingCallback.owner.notifyItemInserted(initialOffset);
                } catch (IndexOutOfBoundsException ex) {
                    // Ignored when the insert position is out of range.
                }
                break;
            }
            default:
                // Reached for kind 4, the only kind outside 0 to 3 that a constructor sets.
                MixedCaseBottlesView.updateBottleQuantity((MixedCaseBottlesView) target, (Pair<android.net.Uri, Integer>) arg,
                        (MixedCaseBottlesView.BottleQuantity) callback, position);
        }
    }

    public TaskRunnable(EventUploader owner, TransportContext item, int nTries, Runnable onDone) {
        this.kind = 0;
        this.target = owner;
        this.arg = item;
        this.position = nTries;
        this.callback = onDone;
    }

    /**
     * Built as kind 4, which run reaches through the default branch.
     */
    public TaskRunnable(final MixedCaseBottlesView mixedCaseBottlesView, final Pair<android.net.Uri, Integer>
            bottleItem,
            final MixedCaseBottlesView.BottleQuantity bottleQuantity, final int position) {
        this.kind = 4;
        this.target = mixedCaseBottlesView;
        this.arg = bottleItem;
        this.callback = bottleQuantity;
        this.position = position;
    }

    public TaskRunnable(BandPostingCallback owner, int initialOffset, MarketBand item,
                        Object[] bandData) {
        this.kind = 3;
        this.target = owner;
        this.position = initialOffset;
        this.arg = item;
        this.callback = bandData;
    }

    public TaskRunnable(RecyclerView owner, View view, int position, AtomicInteger messagesSent) {
        this.kind = 2;
        this.target = owner;
        this.arg = view;
        this.position = position;
        this.callback = messagesSent;
    }

    public TaskRunnable(FilterSelectActivity.FilterAdapter owner, ViewGroup parent, int position,
                        Object data) {
        this.kind = 1;
        this.target = owner;
        this.arg = parent;
        this.position = position;
        this.callback = data;
    }
}
