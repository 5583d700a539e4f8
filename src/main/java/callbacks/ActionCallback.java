/*
 * A single callback with no arguments and no result, used to trigger an action.
 */
package callbacks;

public interface ActionCallback {
    void run();
}
