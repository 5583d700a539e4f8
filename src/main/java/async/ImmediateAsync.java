package async;

/**
 * An {@link Async} whose value or error is known when it is made.
 */
public class ImmediateAsync<T> extends BasicAsync<T> {

    public static <T> ImmediateAsync<T> immediate(T value) {
        ImmediateAsync<T> async = new ImmediateAsync<>();
        async.setResult(value);
        async.complete();
        return async;
    }

    public static <T> ImmediateAsync<T> error(Throwable error) {
        ImmediateAsync<T> async = new ImmediateAsync<>();
        async.setError(error);
        return async;
    }
}
