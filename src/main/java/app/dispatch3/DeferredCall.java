/*
 * Forwards one code and its payload to a ProfileInstaller.DiagnosticsCallback when run, so the
 * callback is invoked on whichever executor the task is given to; TaskDispatcher creates and
 * submits these.
 */
package app.dispatch3;

import androidx.profileinstaller.ProfileInstaller;

public final class DeferredCall implements Runnable {
    public final ProfileInstaller.DiagnosticsCallback target;
    /**
     * Code passed as the first argument of either callback method.
     */
    public final int position;
    public final Object payload;
    // 0 calls onDiagnosticReceived on the callback, anything else onResultReceived.
    public final int type;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                target.onDiagnosticReceived(position, payload);
                break;
            default:
                target.onResultReceived(position, payload);
                break;
        }
    }

    public DeferredCall(ProfileInstaller.DiagnosticsCallback target, int position, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }
}
