package app.api;

/**
 * One entry of the error array the REST service answers with.
 */
public class ApiError {
    public String errorCode;
    public String message;

    /** The service could not answer in the requested language. */
    public boolean isLanguageError() {
        return "INVALID_LANGUAGE".equals(errorCode);
    }
}
