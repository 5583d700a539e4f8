/*
 * Holds a final start and end timestamp, plus a boolean taken from the isHidden argument and kept
 * in the field named active.
 */
package app.models;

public class TimedRange {
    public final long start;
    public final long end;
    public final boolean active;

    public TimedRange(long startTimestamp, long endTimestamp, boolean isHidden) {
        start = startTimestamp;
        active = isHidden;
        end = endTimestamp;
    }
}
