/*
 * Holds three values, owner, target and count, whose meaning depends on which constructor built
 * the object, and each interface method casts them back to the types its own constructor stored.
 * The string-and-reason constructor serves apply, which adds a dropped-event count to the
 * log_event_dropped table. The uploader-and-context constructor serves execute, which records the
 * next call time. The fragment-and-list constructor serves onPriceAvailability. Calling a method
 * on an object built by a different constructor fails with a ClassCastException.
 */
package app.tasks2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import transport.Encoding;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import persistence.SQLiteEventStore;
import app.callbacks4.TagCallback;
import app.support2.ExploreResultMapper;

import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

import com.google.android.datatransport.runtime.TransportContext;

public final class DroppedEventsRecorder implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, ExploreResultMapper
        .PriceListener {
    /**
     * Dropped-event count for apply, a delay added to the clock for execute, or a page index for
     * onPriceAvailability.
     */
    public final long count;
    public final Object target;
    public final Object owner;

    public DroppedEventsRecorder(String packageName, LogEventDropped.Reason reason, long eventsDropped) {
        this.owner = packageName;
        this.target = reason;
        this.count = eventsDropped;
    }

    public DroppedEventsRecorder(EventUploader target, TransportContext item, long eventsDropped) {
        this.owner = target;
        this.target = item;
        this.count = eventsDropped;
    }

    /**
     * Refreshes the adapter rows of the given page once the price data has arrived.
     *
     * @param response
     */
    @Override
    public void onPriceAvailability(PriceAvailabilityResponse response) {
        SearchAllSoltatorFragment owner = (SearchAllSoltatorFragment) this.owner;
        long count = this.count;
        List<Object> list = (List<Object>) target;
        // Notifies only when the adapter already holds the whole span, e.g. page size 20, count 2
        // and a list of 5 need at least 45 items, and then rows 40 to 44 are redrawn.
        if (owner.resultsAdapter != null &&
                owner.resultsAdapter.getItemCount() >= owner.pagingHelper.getPageSize() * count + list.size
                        ()) {
            owner.resultsAdapter.notifyItemRangeChanged((int)
                    (count * owner.pagingHelper.getPageSize()), list.size());
        }
    }

    public DroppedEventsRecorder(SearchAllSoltatorFragment owner, long count, List<Object> list) {
        this.count = count;
        this.target = list;
        this.owner = owner;
    }

    @Override
    public Object apply(Object database) {
        String packageName = (String) owner;
        LogEventDropped.Reason reason = (LogEventDropped.Reason) target;
        long eventsDropped = count;
        SQLiteDatabase db = (SQLiteDatabase) database;
        Encoding format = SQLiteEventStore.DEFAULT_ENCODING;
        // The cast requires TagCallback.CONTEXTS_QUERY to yield a Boolean for the SELECT cursor;
        // false inserts a fresh row for this source and reason, true adds to the stored count.
        if (!(Boolean) SQLiteEventStore.tryWithCursor(db.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                new String[]{packageName, Integer.toString(reason.getNumber())}
        ),
                TagCallback.CONTEXTS_QUERY)) {
            ContentValues cv2 = new ContentValues();
            cv2.put("log_source", packageName);
            cv2.put("reason", reason.getNumber());
            cv2.put("events_dropped_count", eventsDropped);
            db.insert("log_event_dropped", null, cv2);
        } else {
            // The count is joined into the SQL as a long literal, so the existing total grows by
            // eventsDropped rather than being replaced, while log source and reason code stay
            // bound parameters.
            String sql = "UPDATE log_event_dropped " +
                    "SET events_dropped_count = events_dropped_count + " + eventsDropped + " " +
                    "WHERE log_source = ? AND reason = ?";
            db.execSQL(sql, new String[]{packageName, Integer.toString(reason.getNumber())});
        }
        return null;
    }

    @Override
    public Object execute() {
        EventUploader target2 = (EventUploader) owner;
        TransportContext item = (TransportContext) target;
        long delay = count;
        // Next call time is the current clock reading plus count, e.g. time 1000 and count 500
        // store 1500 for this context.
        target2.eventRepository.recordNextCallTime(item, target2.clock.getTime() + delay);
        return null;
    }
}
