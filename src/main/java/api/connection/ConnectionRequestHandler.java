/*
 * Runs each request at once on the client registered for its key, first adding it to the manager's
 * ResultTracker; enqueue does the same, so nothing waits in a queue. A lost connection, whether
 * reported or seen as a DeadObjectException, resets the manager and reports a suspension through
 * manager.callbacks. The pending flag is set by canDisconnect and consumed by flushPending.
 */
package api.connection;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.b_2;

import java.util.Objects;
import java.util.Set;

import api.LocationApi;
import api.Result;
import util.Checks;

public final class ConnectionRequestHandler implements ConnectionHandler {
    /**
     * True while a disconnect is held back by registered listeners; it is also forwarded with each
     * suspension report.
     */
    public boolean pending = false;

    public ConnectionRequestHandler(TasteCharacteristicsAdapter manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.manager.reset(null);
        this.manager.callbacks.onConnectionSuspended(i, this.pending);
    }

    @Override
    public final void onSignInResult(ConnectionResult result, LocationApi<?> api, boolean signInOptional) {
    }

    @Override
    public final <A extends LocationApi.ClientBase, T extends b_2<? extends Result, A>> T executeRequest(T request) {
        try {
            ResultTracker tracker = this.manager.apiClient.resultTracker;
            // The request is tracked before it runs, so it stays tracked even if it fails just
            // below.
            tracker.results.add(request);
            request.zan(tracker.listener);
            LocationApi.ClientKey clientKey = request.getClientKey();
            LocationApi.Client client = this.manager.apiClient.clients.get(clientKey);
            Checks.checkNotNull(client, "Appropriate Api was not requested.");
            // If the client is disconnected and a failure is recorded for this key, the request is
            // failed with Status 17 instead of being run.
            if (!client.isConnected() && this.manager.connectionFailures.containsKey(request.getClientKey())) {
                request.setFailedResult(new Status(17, null));
            } else {
                request.run(client);
            }
        } catch (DeadObjectException e) {
            // A dead remote is not handled inline: a RetryDisconnectTask is posted to the
            // manager's handler, and the request is still returned.
            TasteCharacteristicsAdapter manager = this.manager;
            Message message = manager.handler.obtainMessage(1, new RetryDisconnectTask(this, this));
            manager.handler.sendMessage(message);
        }
        return request;
    }

    @Override
    public final void onConnectionReady() {
    }

    @Override
    public final <A extends LocationApi.ClientBase, R extends Result, T extends b_2<R, A>> T enqueue(T request) {
        executeRequest(request);
        return request;
    }

    @Override
    public final void flushPending() {
        if (this.pending) {
            this.pending = false;
            TasteCharacteristicsAdapter manager = this.manager;
            Message message = manager.handler.obtainMessage(1, new SuspendConnectionTask(this, this));
            manager.handler.sendMessage(message);
        }
    }

    @Override
    public final boolean canDisconnect() {
        if (this.pending) {
            return false;
        }
        // Any registered listener blocks the disconnect; pending is set so that a later
        // flushPending reports onConnected.
        Set<SearchFilterAdapter> set = this.manager.apiClient.listeners;
        // Registered listeners keep the connection alive for now
        if (set != null && !set.isEmpty()) {
            this.pending = true;
            for (SearchFilterAdapter listener : set) {
                Objects.requireNonNull(listener);
            }
            return false;
        }
        // With no listeners, the manager is reset and the disconnect goes ahead.
        this.manager.reset(null);
        return true;
    }

    public final TasteCharacteristicsAdapter manager;
}
