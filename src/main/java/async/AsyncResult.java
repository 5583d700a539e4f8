package async;

/**
 * The result of an operation that finishes later, completed by the operation and read through
 * result, error and completion handlers.
 */
public class AsyncResult<T> extends BasicAsync<T> {

    public AsyncResult() {
    }

    /** A result that already holds its value. */
    public static <T> AsyncResult<T> completed(T value) {
        AsyncResult<T> result = new AsyncResult<>();
        result.setResult(value);
        result.complete();
        return result;
    }

    public AsyncResult<T> addResultHandler(ResultHandler<? super T> handler) {
        onResult(handler);
        return this;
    }

    public AsyncResult<T> addErrorHandler(ErrorHandler handler) {
        onError(handler);
        return this;
    }

    public AsyncResult<T> addCompletionHandler(CompleteHandler handler) {
        onComplete(handler);
        return this;
    }
}
