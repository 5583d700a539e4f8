/*
 * Holds a final text that is null when built with no arguments.
 */
package app.models;

public class OptionalText {
    public final String text;

    public OptionalText() { this.text = null; }
    public OptionalText(String message) { this.text = message; }
}
