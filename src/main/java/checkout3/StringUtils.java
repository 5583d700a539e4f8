/*
 * Cuts characters from both ends: trimRange("abcdef", 1, 2) returns "cde".
 */
package checkout3;

public final class StringUtils {
    public static String trimRange(String text, int trimFromEnd, int trimFromStart) {
        return text.substring(trimFromStart, text.length() - trimFromEnd);
    }
}
