package async;

/**
 * A value that arrives later: handlers hear of its result, its error and its completion.
 */
public interface Async<T> {

    Async<T> onResult(ResultHandler<? super T> handler);

    Async<T> onError(ErrorHandler handler);

    Async<T> onComplete(CompleteHandler handler);

    interface ResultHandler<T> {
        void handleResult(Async<?> operation, T result);
    }

    interface ErrorHandler {
        void handleError(Async<?> operation, Throwable error);
    }

    interface CompleteHandler {
        void handleComplete(Async<?> operation);
    }
}
