package app.api.errors;

/**
 * Checked exception carrying a numeric code. The field is public and non-final, so handlers can
 * overwrite it.
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 3731842424390998726L;

    public int code;


    /**
     * Without a message or cause, getMessage() returns null.
     */
    public ApiException(final int code) {

        this.code = code;
    }


    /**
     * @param code    Error code
     * @param message Message of exception
     */
    public ApiException(final int code, final String message) {

        super(message);
        this.code = code;
    }


    /**
     * @param code  Error code
     * @param cause Throwable
     */
    public ApiException(final int code, final Throwable cause) {

        super(cause);
        this.code = code;
    }
}
