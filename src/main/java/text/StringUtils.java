package text;

/**
 * String helpers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The part of text from start up to length + endOffset: substring("[a](b)", -1, 4) gives "b".
     */
    public static String substring(String text, int endOffset, int start) {
        return text.substring(start, text.length() + endOffset);
    }
}
