package app.exceptions;

/**
 * Base of the app's unchecked exceptions that carry a message.
 */
public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }
}
