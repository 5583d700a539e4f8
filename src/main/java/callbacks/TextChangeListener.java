/*
 * Receives the current text after that text has changed.
 */
package callbacks;

public interface TextChangeListener {

    void onTextChanged(String text);
}
