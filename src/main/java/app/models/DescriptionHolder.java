/*
 * Keeps one final description string, taken from the corrected-text argument.
 */
package app.models;

public class DescriptionHolder {
    public final String description;

    public DescriptionHolder(String correctedText) {
        description = correctedText;
    }
}
