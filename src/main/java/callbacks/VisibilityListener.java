/*
 * Notified when something is shown or hidden.
 */
package callbacks;

public interface VisibilityListener {

    void onShow();

    void onHide();
}
