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

    /** The backend answered with an error: its HTTP code and message. */
    public static final class ApiError<T> extends Resource<T> {
        public final int code;
        public final String message;

        public ApiError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
