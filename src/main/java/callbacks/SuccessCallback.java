package callbacks;

/**
 * Told when the work it waited for has succeeded.
 */
public interface SuccessCallback {
    void onSuccess();
}
