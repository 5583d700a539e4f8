/*
 * Swallows every touch on the view it is attached to by returning true, which marks the event as
 * consumed; one shared stateless instance serves all uses.
 */
package app.adventure.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.soltator.wine_adventure.activities.FlurpActivity;

/** Prevents touch events from propagating. */
public final class TouchConsumer implements View.OnTouchListener {

    public static final TouchConsumer INSTANCE = new TouchConsumer();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Bitmap bitmap = FlurpActivity.backgroundBitmap;
        return true;
    }
}
