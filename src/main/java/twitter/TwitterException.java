/*
 * Unchecked exception whose constructors pass an optional message and cause to RuntimeException.
 */
package twitter;

public class TwitterException
        extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause, int flags) {
        super(message, cause);
    }

    public TwitterException() {
    }
}
