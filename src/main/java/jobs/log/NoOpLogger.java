/*
 * Logger whose isEnabled returns false and whose four logging methods ignore their format string,
 * arguments and any throwable.
 */
package jobs.log;

public final class NoOpLogger implements Logger {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void debug(String s, Object... objects) {

    }

    @Override
    public void info(String s, Object... objects) {

    }

    @Override
    public void error(String s, Object... objects) {

    }

    @Override
    public void errorWithCause(Throwable throwable, String s, Object... objects) {

    }
}
