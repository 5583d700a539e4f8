/*
 * Wraps a LocationClient so it can stand in as an ApiClientBase, forwarding request execution,
 * looper and context lookups to that client. Status listeners passed to add or remove are ignored,
 * so none is ever stored or called.
 */
package api.connection;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.b_2;

import api.LocationApi;
import api.LocationClient;
import api.Result;

public final class ApiClientAdapter<O extends LocationApi.LocationApiSpec> extends ApiClientBase {
    public final LocationClient<O> googleApi;

    public ApiClientAdapter(LocationClient<O> gmsClient) {
        this.googleApi = gmsClient;
    }

    @Override
    public final void addStatusListener(SearchFilterAdapter listener) {
    }

    @Override
    public final void removeStatusListener(SearchFilterAdapter listener) {
    }

    @Override
    public final <A extends LocationApi.ClientBase, T extends b_2<? extends Result, A>> T doWrite(T request) {
        // Writes and reads go straight to the wrapped client, and whatever request object it
        // returns is handed back unchanged.
        return this.googleApi.doWrite(request);
    }

    @Override
    public final <A extends LocationApi.ClientBase, R extends Result, T extends b_2<R, A>> T doRead(T request) {
        return this.googleApi.doRead(request);
    }

    @Override
    public final Looper getLooper() {
        return this.googleApi.getLooper();
    }

    @Override
    public final Context getContext() {
        return this.googleApi.getApplicationContext();
    }
}
