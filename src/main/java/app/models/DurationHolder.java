/*
 * Keeps one final long duration, supplied as a timeout in milliseconds.
 */
package app.models;

public class DurationHolder {
    public final long duration;

    public DurationHolder(long timeoutMillis) {
        duration = timeoutMillis;
    }
}
