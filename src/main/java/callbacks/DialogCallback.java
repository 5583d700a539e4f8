/*
 * Reports the name and value chosen in a dialog, or that the dialog was dismissed.
 */
package callbacks;

public interface DialogCallback {

    void onSelected(String name, String value);

    void onDismiss();
}
