package constants;

import java.util.Date;

/**
 * Default values of the case list.
 */
public final class Defaults {
    /** The date a case that was never checked counts as checked on. */
    public static final Date MIN_DATE = new Date(0);

    private Defaults() {
    }
}
