/*
 * Pairs a message with a Status. The constructor takes the message first and the status second.
 */
package app.models;

import com.soltator.jsonModels.Status;

public class StatusResult {
    public final Status status;
    public final String message;

    public StatusResult(String message, Status status) {
        this.message = message;
        this.status = status;
    }
}
