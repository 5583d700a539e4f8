package app.checks;

import java.util.regex.Pattern;

/**
 * Shared checks of the chat code; builders read PATTERN so the class is loaded before they build.
 */
public final class Checks {

    /** Matches a blank text (only white space). */
    public static final Pattern PATTERN = Pattern.compile("^\\s*$");

    private Checks() {
    }
}
