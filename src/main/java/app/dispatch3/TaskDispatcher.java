/*
 * Wraps a callback call in a DeferredCall and submits it to the given executor, so the callback
 * runs wherever that executor runs its tasks instead of on the caller's stack.
 */
package app.dispatch3;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

public final class TaskDispatcher {

    public static void dispatch(ProfileInstaller.DiagnosticsCallback callback, int code, Object data, int type, Executor executor) {
        executor.execute(new DeferredCall(callback, code, data, type));
    }
}
