/*
 * Bridges a Play Services task to TextScanner.ScanCallback. A success result is cast to ML Kit
 * Text and its full recognized string is passed on; a failure forwards the exception. Both kind
 * values take the same path.
 */
package app.support2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

public final class ResultCallbackAdapter implements OnSuccessListener, OnFailureListener {
    public final int kind;
    public final TextScanner.ScanCallback callback;

    public ResultCallbackAdapter(TextScanner.ScanCallback scanCallback, int i) {
        this.kind = i;
        this.callback = scanCallback;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                callback.onTextRecognized(((Text) obj).getText());
                return;
            default:
                callback.onTextRecognized(((Text) obj).getText());
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        callback.onFailure(exc);
    }
}
