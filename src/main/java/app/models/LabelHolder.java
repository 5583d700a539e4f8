/*
 * Keeps one string in the final label field, set at construction.
 */
package app.models;

public class LabelHolder {
    public final String label;

    public LabelHolder(String value) {
        this.label = value;
    }
}
