/*
 * Keeps a final start and end id; the movedUp flag is not stored.
 */
package app.models;

public class RangeHolder {
    public final long start;
    public final long end;

    public RangeHolder(long startId, long endId, boolean movedUp) {
        start = startId;
        end = endId;
    }
}
