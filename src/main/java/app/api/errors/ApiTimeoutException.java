/*
 * Checked timeout error; each constructor sets code 1002, the value ApiRequestException also uses,
 * so only the type tells the two apart.
 */
package app.api.errors;

public class ApiTimeoutException extends ApiException {

    private static final long serialVersionUID = -9016496369828887591L;


    public ApiTimeoutException() {

        super(1002);
    }


    /**
     * @param message Message for the exception
     */
    public ApiTimeoutException(String message) {

        super(1002, message);
    }


    /**
     * @param cause Throwable
     */
    public ApiTimeoutException(Throwable cause) {

        super(1002, cause);
    }
}
