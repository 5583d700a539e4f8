/*
 * Runs one deferred action on an ElbeVikAdapter, picked by taskType. Task 0 smooth-scrolls the
 * list to the top; task 1 pops the next pending section type and hands its MarketBand binder a
 * StateCallback; every other value refreshes the trailing item. When task 1 finds no binder or
 * throws, it posts a new runner (task 2 or 3) to the adapter's handler, and both of those land in
 * that refresh.
 */
package app.explore;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ixdatix.binders.MarketBand;
import com.soltator.CoreApplication;
import app.model.SectionType;

import java.util.Locale;

public final class CallbackRunner implements Runnable {
    public final int taskType;
    public final ElbeVikAdapter target;

    @Override
    public final void run() {
        switch (this.taskType) {
        case 0: {
            ElbeVikAdapter target = this.target;
            LinearLayoutManager layoutManager = (LinearLayoutManager)target.recyclerView.getLayoutManager();
            // A null layout manager counts as an empty list, so no scroll starts.
            int firstVisiblePosition = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : -1;

            if (firstVisiblePosition >= 0) {
                target.recyclerView.smoothScrollToPosition(0);
            }
            break;
        }
        case 1: {
            ElbeVikAdapter target = this.target;
            try {
                SectionType sectionType = target.orderedTypes.remove(0);
                MarketBand band = (MarketBand) target.findBinder(sectionType);
                if (band == null) {
                    target.handler.post(new CallbackRunner(target, 2));
                    Locale locale = CoreApplication.locale;
                } else {
                    band.handleError(new StateCallback(target, sectionType));
                }
            } catch (Exception e) {
                // An empty pending list or a binder that is not a MarketBand ends up here.
                Log.e("s", "Exception", e);
                target.handler.post(new CallbackRunner(target, 3));
            }
            break;
        }
        case 2:
        default:
            this.target.updateTrailingItem();
            break;
        }
    }

    public CallbackRunner(ElbeVikAdapter target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }
}
