/*
 * Six callbacks in one class, chosen by which constructor ran; each stores an action code, a long
 * value and a target. Only apply switches on action: 0 deletes old events and any other value
 * upserts a transport context's next request time. The other methods cast target directly, so they
 * need their matching constructor. They handle token-fetch failures, load more stories, open an
 * order summary or handle an invalid cart, and start a remote-config fetch that honors a minimum
 * interval and a backoff window before handing off to CaptureCallback and MultiTaskCallback.
 */
package app.callbacks4;

import persistence.SQLiteEventStore;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.soltator.activities.StoriesActivity;
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.views.PaginatedRecyclerView;

import app.dispatch3.MultiTaskCallback;
import app.support2.CartBackendCache;
import checkout3.CheckoutHelper;
import connection.RealtimeConnection;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.installations.InstallationTokenResult;
import priorities.PriorityMapping;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import runtime.TransportContext;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DispatchCallback implements SQLiteEventStore.Function, OnFailureListener, Continuation, PaginatedRecyclerView.OnLoadMoreListener, CartBackendCache.SummaryActionListener {
    public final int action;
    /**
     * Its meaning follows the constructor: an event cutoff in ms, a next-request time in ms, the
     * token attempt the callback was issued for, the value passed to loadPage, the key passed to
     * getCart, or a minimum fetch interval in seconds.
     */
    public final long timestamp;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        switch (this.action) {
            case 0: {
                SQLiteEventStore store = (SQLiteEventStore) this.target;
                long timestamp = this.timestamp;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                Objects.requireNonNull(store);
                // One argument array binds both the count query and the delete, so both use the
                // same cutoff; the per-transport counts go to SearchFilterFragment before the rows
                // are removed.
                String[] args = {String.valueOf(timestamp)};
                SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), new SearchFilterFragment(store, 0));
                // Strict less-than keeps an event stamped exactly at the cutoff: with cutoff 1000,
                // events at 999 and 1000 leave only the one at 1000. The value returned is the
                // number of rows deleted.
                return database.delete("events", "timestamp_ms < ?", args);
            }
            default: {
                long timestamp = this.timestamp;
                TransportContext backendContext = (TransportContext) this.target;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                ContentValues contentValues = new ContentValues();
                // Put first so both the update and the fallback insert carry the new time.
                contentValues.put("next_request_ms", Long.valueOf(timestamp));
                // Insert the row only when no existing row was updated.
                if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{backendContext.getBackendName(), String.valueOf(PriorityMapping.toValue(backendContext.getPriority()))}) < 1) {
                    // Backend name and priority are added only for the insert, since the update
                    // matched on them; the same PriorityMapping value is used in both places, so a
                    // later update finds this row.
                    contentValues.put("backend_name", backendContext.getBackendName());
                    contentValues.put("priority", Integer.valueOf(PriorityMapping.toValue(backendContext.getPriority())));
                    database.insert("transport_contexts", null, contentValues);
                }
                return null;
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        RealtimeConnection connection = (RealtimeConnection) this.target;
        // Only the latest attempt may disconnect: if attempt 3 fails after attempt 4 started, the
        // values differ and the error is only logged.
        if (this.timestamp == connection.latestTokenAttempt) {
            connection.state = RealtimeConnection.ConnectionState.Disconnected;
            connection.logger.log("Error fetching token: " + exc, null);
            connection.handleDisconnect();
            return;
        }
        connection.logger.log("Ignoring getToken error, because this was not the latest attempt.", null);
    }

    @Override
    public final void onLoadMore() {
        StoriesActivity storiesActivity = (StoriesActivity) this.target;
        long j = this.timestamp;
        // No page is requested once pagination reports nothing more; each request asks for 25
        // items.
        if (storiesActivity.pagination.hasMore()) {
            storiesActivity.storiesLoader.loadPage(j, storiesActivity.pageListener, 25);
        }
    }

    @Override
    public final void onSummaryAction() {
        OrderSummaryIntermediateActivity orderSummaryIntermediateActivity = (OrderSummaryIntermediateActivity) this.target;
        long longValue = this.timestamp;
        int i = OrderSummaryIntermediateActivity.defaultShoppingCartId;
        Objects.requireNonNull(orderSummaryIntermediateActivity);
        // A valid cart for this key opens the summary; otherwise the invalid-cart handler runs on
        // this activity.
        if (CartBackendCache.getCart(longValue).valid) {
            CheckoutHelper.openOrderSummary(orderSummaryIntermediateActivity, longValue, null);
        } else {
            CartBackendCache.handleInvalidCart(orderSummaryIntermediateActivity);
        }
    }

    @Override
    public final Object then(Task obj) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler handler = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler) this.target;
        long j = this.timestamp;
        int[] iArr = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(handler);
        Date date = new Date(System.currentTimeMillis());
        // A failed incoming task skips the interval check and goes straight to the backoff check.
        if (obj.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.ConfigMetadataClient metadata = handler.frcMetadata;
            Objects.requireNonNull(metadata);
            // -1 is read when no fetch time was stored. Example: with an interval of 3600 s and a
            // last fetch at 10:00, a call at 10:30 is before 11:00, so a status-2 response returns
            // without a backend call.
            Date date2 = new Date(metadata.frcMetadata.getLong("last_fetch_time_in_millis", -1L));
            // A fetch within the given number of seconds of the last one reuses it.
            if (!date2.equals(com.google.firebase.remoteconfig.internal.ConfigMetadataClient.LAST_FETCH_TIME_NO_FETCH_YET) && date.before(new Date(date2.getTime() + TimeUnit.SECONDS.toMillis(j)))) {
                return Tasks.forResult(new com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse(date, 2, null, null));
            }
        }
        Date date3 = handler.frcMetadata.getBackoffMetadata().getBackoffEndTime();
        // A backoff end at or before now clears date3, so only a future end time throttles.
        if (!date.before(date3)) {
            date3 = null;
        }
        Task result;
        if (date3 != null) {
            // The message shows the remaining wait, so 90,000 ms left becomes 90 s and formats as
            // "01:30"; the exception also carries the end time in ms.
            result = Tasks.forException(new FirebaseRemoteConfigFetchThrottledException(String.format("Fetch is throttled. Please wait before calling fetch again: %s", DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(date3.getTime() - date.getTime()))), date3.getTime()));
        } else {
            Task<String> id = handler.firebaseInstallations.getId();
            Task<InstallationTokenResult> token = handler.firebaseInstallations.getToken(false);
            // Both installation requests start together, and whenAllComplete succeeds even if
            // either fails, so CaptureCallback.then inspects each one itself.
            result = Tasks.whenAllComplete(id, token).continueWithTask(handler.executor, new CaptureCallback(handler, id, token, date));
        }
        // Every path, including the interval hit and the throttled failure, passes through
        // MultiTaskCallback with the same fetch date.
        return result.continueWithTask(handler.executor, new MultiTaskCallback(handler, date));
    }

    public DispatchCallback(long j, TransportContext backendContext) {
        this.action = 1;
        this.timestamp = j;
        this.target = backendContext;
    }

    public DispatchCallback(com.google.firebase.remoteconfig.internal.ConfigFetchHandler handler, long j) {
        this.action = 3;
        this.target = handler;
        this.timestamp = j;
    }

    public DispatchCallback(StoriesActivity storiesActivity, long j) {
        this.action = 4;
        this.target = storiesActivity;
        this.timestamp = j;
    }

    public DispatchCallback(OrderSummaryIntermediateActivity orderSummaryIntermediateActivity, long j) {
        this.action = 5;
        this.target = orderSummaryIntermediateActivity;
        this.timestamp = j;
    }

    public DispatchCallback(RealtimeConnection connection, long j) {
        this.action = 2;
        this.target = connection;
        this.timestamp = j;
    }

    public DispatchCallback(SQLiteEventStore store, long j) {
        this.action = 0;
        this.target = store;
        this.timestamp = j;
    }
}
