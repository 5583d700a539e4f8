/*
 * Holds one final long timestamp taken from the expiration argument.
 */
package app.models;

public class TimestampHolder {
    public final long timestamp;

    public TimestampHolder(long expirationTimestamp) {
        timestamp = expirationTimestamp;
    }
}
