package app.credentials;

/**
 * Told whether sign-in details were stored in the device's credential store.
 */
public interface SaveCallback {
    void onSuccess();

    void onFailure();
}
