/*
 * Pairs a text string with a final selected flag taken from match.
 */
package app.models;

public class FlaggedText {
    public FlaggedText(String name, boolean match) {
        text = name;
        selected = match;
    }

    public final String text;
    public final boolean selected;
}
