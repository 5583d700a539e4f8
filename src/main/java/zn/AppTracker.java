package zn;

/**
 * The app's tracking settings.
 */
public final class AppTracker {

    private AppTracker() {
    }

    public static final class Settings {

        private Settings() {
        }

        /** Told when the tracking settings change. */
        public interface Listener {
        }
    }
}
