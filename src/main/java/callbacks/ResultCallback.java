/*
 * Two-outcome callback, onSuccess or onError, and neither carries any data.
 */
package callbacks;

public interface ResultCallback {

    void onSuccess();

    void onError();

}
