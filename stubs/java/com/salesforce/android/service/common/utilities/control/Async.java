// Stand-in for the Salesforce Service SDK (service-common), not the real one.
package com.salesforce.android.service.common.utilities.control;

/** An operation that is already finished, with a result or an error. */
public class Async<T> {
    public final T result;
    public final Throwable error;

    public Async(T result, Throwable error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Async<T> result(T result) {
        return new Async<>(result, null);
    }

    public static <T> Async<T> error(Throwable error) {
        return new Async<>(null, error);
    }

    /** Runs the handler at once when there is a result. */
    public Async<T> onResult(ResultHandler<? super T> handler) {
        if (error == null) {
            handler.handleResult(this, result);
        }
        return this;
    }

    public interface ResultHandler<T> {
        void handleResult(Async<?> operation, T result);
    }
}
