package app.tasks2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import format.PayloadFormat;
import locking.LockGuard;
import metrics.DroppedLog;
import storage.EventDatabase;
import app.callbacks4.TagCallback;
import app.support2.ExploreResultMapper;

import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

import transport.TransportKey;

/**
 * Three unrelated roles. Each constructor suits one method, and calling a different method throws
 * ClassCastException on the casts.
 */
public final class DroppedEventsRecorder implements LockGuard.LockedAction, EventDatabase.DbFunction, ExploreResultMapper
        .PriceListener {
    public final long count;
    public final Object target;
    public final Object owner;

    public DroppedEventsRecorder(String packageName, DroppedLog.Reason reason, long eventsDropped) {
        this.owner = packageName;
        this.target = reason;
        this.count = eventsDropped;
    }

    public DroppedEventsRecorder(EventUploader target, TransportKey item, long eventsDropped) {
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
        // Refreshes only when the adapter already holds this whole page. For example, page size
        // 20, count 2 and 5 items need at least 45 rows, and rows 40 to 44 are refreshed.
        if (owner.resultsAdapter != null &&
                owner.resultsAdapter.getItemCount() >= owner.pagingHelper.getPageSize() * count + list.size
                        ()) {
            // Narrowed to int for the adapter call.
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
        DroppedLog.Reason reason = (DroppedLog.Reason) target;
        long eventsDropped = count;
        SQLiteDatabase db = (SQLiteDatabase) database;
        PayloadFormat format = EventDatabase.DEFAULT_FORMAT;
        // The first drop for a source and reason pair inserts a row; later drops add to its
        // counter. The reason is matched by its number as text.
        if (!(Boolean) EventDatabase.tryWithCursor(db.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                new String[]{packageName, Integer.toString(reason.number)}
        ),
                TagCallback.CONTEXTS_QUERY)) {
            ContentValues cv2 = new ContentValues();
            cv2.put("log_source", packageName);
            cv2.put("reason", reason.number);
            cv2.put("events_dropped_count", eventsDropped);
            db.insert("log_event_dropped", null, cv2);
        } else {
            // The count is a long, so only digits are concatenated into the SQL, while source and
            // reason stay bound parameters.
            String sql = "UPDATE log_event_dropped " +
                    "SET events_dropped_count = events_dropped_count + " + eventsDropped + " " +
                    "WHERE log_source = ? AND reason = ?";
            db.execSQL(sql, new String[]{packageName, Integer.toString(reason.number)});
        }
        return null;
    }

    @Override
    public Object execute() {
        EventUploader target2 = (EventUploader) owner;
        TransportKey item = (TransportKey) target;
        long delay = count;
        // The next call time is the current clock time plus the stored count, used here as a
        // delay.
        target2.eventRepository.recordNextCallTime(item, target2.clock.getTime() + delay);
        return null;
    }
}
