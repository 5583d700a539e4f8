/*
 * Asks the implementer to show or hide a loading state, or to retry.
 */
package callbacks;

public interface LoadingCallback {

    void showLoading();

    void hideLoading();

    void onRetry();
}
