// Stand-in for the websocketclient library's exception (not served), not the real library.
package tech.gusavila92.websocketclient.exceptions;

public class InvalidServerHandshakeException extends RuntimeException {
    public InvalidServerHandshakeException(String message) {
        super(message);
    }
}
