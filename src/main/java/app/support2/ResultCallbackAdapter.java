package app.support2;

/**
 * Sends both outcomes to the single ScanCallback.
 */
public final class ResultCallbackAdapter implements a8.h_2, a8.g_2 {
    public final int kind;
    public final TextScanner.ScanCallback callback;

    public ResultCallbackAdapter(TextScanner.ScanCallback scanCallback, int i) {
        this.kind = i;
        this.callback = scanCallback;
    }

    /**
     * Every kind takes the same path. The result is cast and its b field passed on, so an object
     * of another type throws ClassCastException.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                callback.onTextRecognized(((mc.a_2) obj).b);
                return;
            default:
                callback.onTextRecognized(((mc.a_2) obj).b);
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        callback.onFailure(exc);
    }
}
