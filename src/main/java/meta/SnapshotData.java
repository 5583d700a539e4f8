package meta;

/**
 * The state of a running sync: its status, progress out of total, and its result or error.
 */
public class SnapshotData {
    public int status;
    public int progress;
    public int total;
    public Object result;
    public Throwable error;
}
