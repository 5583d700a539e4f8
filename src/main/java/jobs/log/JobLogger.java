package jobs.log;

import android.util.Log;

public class JobLogger {

    /**
     * Answers for whichever logger is currently held in the static field.
     */
    public static boolean isEnabled() {
        return logger.isEnabled();
    }

    /**
     * Writes only errors to the Android log.
     */
    public static class AndroidLogger implements Logger {
        @Override
        public boolean isEnabled() {
            // Reports disabled even though error and errorWithCause still write to the log.
            return false;
        }

        @Override
        public void debug(String text, Object... args) {
        }

        @Override
        public void info(String text, Object... args) {
        }

        @Override
        public void error(String text, Object... args) {
            // String.format throws if the arguments do not match the format text.
            Log.e("JobManager", String.format(text, args));
        }

        @Override
        public void errorWithCause(Throwable t, String text, Object... args) {
            Log.e("JobManager", String.format(text, args), t);
        }
    }
    /**
     * Replaceable at runtime; starts as a no-op, so nothing is logged until another Logger is
     * assigned.
     */
    public static Logger logger = new NoOpLogger();
}
