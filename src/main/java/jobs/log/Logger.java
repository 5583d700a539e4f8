/*
 * Logging contract with level methods taking a format string and arguments, plus isEnabled.
 */
package jobs.log;

public interface Logger {
    boolean isEnabled();
    void debug(String s, Object... objects);
    void info(String s, Object... objects);
    void error(String s, Object... objects);

    void errorWithCause(Throwable throwable, String s, Object... objects);
}
