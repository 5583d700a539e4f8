/*
 * Exception type that passes only a message string up to BaseException.
 */
package app.error;

import app.exceptions.BaseException;

public class MessageException extends BaseException {
    public MessageException(String message) {
        super(message);
    }
}
