package async;

import functions.Mapper;

/**
 * An {@link AsyncResult} that can be made from a known value or error, and chained: {@link Mapped}
 * turns the value of another result, {@link FlatMapped} continues with the result a step returns.
 * An error of the source passes down the chain unchanged.
 */
public class SimpleAsyncResult<T> extends AsyncResult<T> {

    /** A result that completes at once with no value. */
    public static <T> SimpleAsyncResult<T> empty() {
        SimpleAsyncResult<T> result = new SimpleAsyncResult<>();
        result.complete();
        return result;
    }

    public static <T> SimpleAsyncResult<T> of(T value) {
        SimpleAsyncResult<T> result = new SimpleAsyncResult<>();
        result.setResult(value);
        result.complete();
        return result;
    }

    public static <T> SimpleAsyncResult<T> immediate(T value) {
        return of(value);
    }

    public static <T> SimpleAsyncResult<T> error(Throwable error) {
        SimpleAsyncResult<T> result = new SimpleAsyncResult<>();
        result.setError(error);
        return result;
    }

    /** The source's value turned by the mapper; completes with the source. */
    public static class Mapped<A, B> extends SimpleAsyncResult<B> {

        public Mapped(SimpleAsyncResult<A> source, final Mapper<? super A, ? extends B> mapper) {
            source.onResult(new ResultHandler<A>() {
                @Override
                public void handleResult(Async<?> operation, A value) {
                    B mapped;
                    try {
                        mapped = mapper.apply(value);
                    } catch (RuntimeException e) {
                        setError(e);
                        return;
                    }
                    setResult(mapped);
                }
            });
            source.onError(this);
            source.onComplete(this);
        }
    }

    /** Continues with the result the step returns for the source's value. */
    public static class FlatMapped<A, B> extends SimpleAsyncResult<B> {

        public FlatMapped(SimpleAsyncResult<A> source, final Mapper<? super A, ? extends Async<B>> step) {
            final FlatMapped<A, B> target = this;
            final boolean[] hasValue = new boolean[1];
            source.onResult(new ResultHandler<A>() {
                @Override
                public void handleResult(Async<?> operation, A value) {
                    hasValue[0] = true;
                    Async<B> next;
                    try {
                        next = step.apply(value);
                    } catch (RuntimeException e) {
                        setError(e);
                        return;
                    }
                    next.onResult(target);
                    next.onError(target);
                    next.onComplete(target);
                }
            });
            source.onError(this);
            source.onComplete(new CompleteHandler() {
                @Override
                public void handleComplete(Async<?> operation) {
                    if (!hasValue[0]) {
                        target.complete();
                    }
                }
            });
        }
    }
}
