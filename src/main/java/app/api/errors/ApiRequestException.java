/*
 * Checked request error whose two constructors both fix the code at 1002, with or without a
 * message.
 */
package app.api.errors;

public class ApiRequestException extends ApiException {

    private static final long serialVersionUID = -1426533877490484964L;


    public ApiRequestException() {

        super(1002);
    }


    /**
     * @param message Message for the exception
     */
    public ApiRequestException(String message) {

        super(1002, message);
    }
}
