/*
 * A checked exception that carries an HTTP status code and a response body alongside its message,
 * both fixed at construction.
 */
package app.http;

public class HttpErrorException extends Exception {

    public final int statusCode;
    public final String responseBody;

    public HttpErrorException(String message, int status, String body) {
        super(message);
        this.statusCode = status;
        this.responseBody = body;
    }

}
