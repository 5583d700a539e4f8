/*
 * Touch listeners chosen by kind: CONSUME_TOUCH (0) swallows every touch, while INTERCEPT_PARENT
 * (1) lets a focused view keep touches away from its parent, except scroll events, which go back
 * to the parent.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchInterceptListener implements View.OnTouchListener {
    public static final ParentTouchInterceptListener CONSUME_TOUCH = new ParentTouchInterceptListener(0);
    public static final ParentTouchInterceptListener INTERCEPT_PARENT = new ParentTouchInterceptListener(1);
    public final int kind;

    public ParentTouchInterceptListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                return true;
            default:
                if (!view.hasFocus()) {
                    return false;
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Hand scroll events back to the parent
                if ((motionEvent.getAction() & 255) != 8) {
                    return false;
                }
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }
}
