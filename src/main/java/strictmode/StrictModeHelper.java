package strictmode;

/**
 * Strict-mode checks: a policy says who hears about a violation.
 */
public final class StrictModeHelper {

    private StrictModeHelper() {
    }

    /** Hears about violations of a policy. */
    public interface ViolationListener {
        void onViolation(PolicyViolation violation);
    }

    public static final class Policy {
        public final ViolationListener listener;

        public Policy(ViolationListener listener) {
            this.listener = listener;
        }
    }
}
