package app.api.errors;

/**
 * Always code 1009. A message is required; there is no no-argument form.
 */
public class ApiOfflineException extends ApiException {

    private static final long serialVersionUID = 6908339749836826785L;


    /**
     * @param message Message for the exception
     */
    public ApiOfflineException(final String message) {

        super(1009, message);
    }
}
