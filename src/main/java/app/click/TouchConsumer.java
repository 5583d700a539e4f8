/*
 * A touch listener that swallows every touch event on the view it is attached to; it holds no
 * state, so the single shared INSTANCE can be reused.
 */
package app.click;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {

    public static final TouchConsumer INSTANCE = new TouchConsumer();

    // Consumes every touch event.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
