/*
 * Adapts a plain Runnable to a Choreographer frame callback, running it once per delivered frame
 * and ignoring the frame time.
 */
package app.dispatch3;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    @Override
    public final void doFrame(long frameTimeNanos) {
        runnable.run();
    }

    public FrameCallbackAdapter(Runnable runnable) {

        this.runnable = runnable;
    }
}
