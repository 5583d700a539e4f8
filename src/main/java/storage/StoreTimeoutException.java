package storage;

/** Thrown when the event store could not be locked or opened in time. */
public class StoreTimeoutException extends RuntimeException {

    public StoreTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
