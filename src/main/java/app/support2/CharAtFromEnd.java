/*
 * Reads a character counted from the end; step 1 gives the last.
 */
package app.support2;

public final class CharAtFromEnd {
    public static char charFromEnd(String s, int step) {
        return s.charAt(s.length() - step);
    }

}
