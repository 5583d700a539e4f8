/*
 * Holds an operation's outcome in fields guarded by the object's lock, with one handler list per
 * event kind. setResult, setError and complete store the outcome and call the handlers registered
 * so far. The on* methods call a handler at once when its event has already happened, and
 * otherwise queue it. The handle* methods feed another Async's events into those setters, so an
 * instance registered on a source mirrors it.
 */
package async;

import java.util.ArrayList;
import java.util.List;

/**
 * An {@link Async} completed by hand. Handlers added after the value arrived are told at once.
 * It can itself listen to another Async and pass on what it hears.
 */
public class BasicAsync<T> implements Async<T>, Async.ResultHandler<T>, Async.ErrorHandler, Async.CompleteHandler {

    /**
     * Handlers stay in these lists after being called, so a second setResult or setError reaches
     * them again; only completion is guarded to fire once.
     */
    private final List<ResultHandler<? super T>> resultHandlers = new ArrayList<>();
    private final List<ErrorHandler> errorHandlers = new ArrayList<>();
    private final List<CompleteHandler> completeHandlers = new ArrayList<>();
    /**
     * Kept apart from result so that a null value still counts as delivered and late result
     * handlers receive it.
     */
    private boolean hasResult;
    private T result;
    private Throwable error;
    private boolean complete;

    public BasicAsync() {
    }

    /** Registers the handler for each of the handler kinds it is. */
    @SuppressWarnings("unchecked")
    public synchronized BasicAsync<T> addHandler(Object handler) {
        // The checks are independent, so an object that implements several handler kinds, such as
        // another BasicAsync, is registered for each of them.
        if (handler instanceof ResultHandler) {
            onResult((ResultHandler<? super T>) handler);
        }
        if (handler instanceof ErrorHandler) {
            onError((ErrorHandler) handler);
        }
        if (handler instanceof CompleteHandler) {
            onComplete((CompleteHandler) handler);
        }
        return this;
    }

    @Override
    public synchronized Async<T> onResult(ResultHandler<? super T> handler) {
        if (hasResult) {
            // A late handler runs here, on the caller's thread and inside the lock, before
            // onResult returns.
            handler.handleResult(this, result);
        } else {
            resultHandlers.add(handler);
        }
        return this;
    }

    @Override
    public synchronized Async<T> onError(ErrorHandler handler) {
        // An error is detected only by being non-null, unlike the result, which has its own flag.
        if (error != null) {
            handler.handleError(this, error);
        } else {
            errorHandlers.add(handler);
        }
        return this;
    }

    @Override
    public synchronized Async<T> onComplete(CompleteHandler handler) {
        if (complete) {
            handler.handleComplete(this);
        } else {
            completeHandlers.add(handler);
        }
        return this;
    }

    public synchronized BasicAsync<T> setResult(T value) {
        hasResult = true;
        result = value;
        // Loops over a copy so a handler can register further handlers during the call without
        // disturbing the iteration.
        for (ResultHandler<? super T> handler : new ArrayList<>(resultHandlers)) {
            handler.handleResult(this, value);
        }
        return this;
    }

    /** An error ends the operation: completion handlers are told too. */
    public synchronized BasicAsync<T> setError(Throwable throwable) {
        error = throwable;
        for (ErrorHandler handler : new ArrayList<>(errorHandlers)) {
            handler.handleError(this, throwable);
        }
        return complete();
    }

    public synchronized BasicAsync<T> complete() {
        // The guard means completion handlers run once, even when complete is called again or
        // setError follows an earlier complete.
        if (!complete) {
            complete = true;
            for (CompleteHandler handler : new ArrayList<>(completeHandlers)) {
                handler.handleComplete(this);
            }
        }
        return this;
    }

    @Override
    public void handleResult(Async<?> operation, T value) {
        setResult(value);
    }

    @Override
    public void handleError(Async<?> operation, Throwable throwable) {
        setError(throwable);
    }

    @Override
    public void handleComplete(Async<?> operation) {
        complete();
    }
}
