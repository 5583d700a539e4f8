/*
 * Holds one message string in a public text field that can be changed.
 */
package app.models;

public class TextHolder {
    public String text;

    public TextHolder(String message) {
        text = message;
    }
}
