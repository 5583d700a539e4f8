package app.support2;

/** The outcome of loading something: its data, or an error with a message and/or a cause. */
public abstract class Resource<T> {

    public static final class Success<T> extends Resource<T> {
        public final T data;

        public Success(T data) {
            this.data = data;
        }
    }

    public static final class Error<T> extends Resource<T> {
        public final String message;
        public final Throwable throwable;

        public Error(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }
    }
}
