package async;

/**
 * A value a service hands back later; callers listen for its result or its error.
 */
public interface Promise<T> {

    interface ResultCallback<T> {
        void onResult(Promise<?> task, T result);
    }

    interface ErrorCallback {
        void onError(Promise<?> task, Throwable throwable);
    }
}
