package validation;

import java.util.regex.Pattern;

/**
 * Checks of the chat settings: required values and the chat server's host name.
 */
public final class Validator {

    /** A host name: dot-separated labels of letters, digits and hyphens. */
    public static final Pattern PATTERN = Pattern.compile("^([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)*[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?$");
    public static final Pattern POD_PATTERN = PATTERN;

    private Validator() {
    }

    public static String requireNotEmpty(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
        return value;
    }

    public static String requireHost(String host) {
        if (host == null || !PATTERN.matcher(host).matches()) {
            throw new IllegalArgumentException("Invalid host: " + host);
        }
        return host;
    }
}
