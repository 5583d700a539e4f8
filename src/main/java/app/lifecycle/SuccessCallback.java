package app.lifecycle;

/**
 * Told when a band's load has finished, or failed.
 */
public interface SuccessCallback {

    void onSuccess();

    void onError();
}
