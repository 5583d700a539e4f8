package logging;

/**
 * Receives each message a {@link Logger} writes.
 */
public interface LogSink {
    void write(int level, String tag, String message);
}
