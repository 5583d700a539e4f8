/*
 * Gives views a circular outline of a fixed size.
 */
package app.ui;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CircleOutlineProvider extends ViewOutlineProvider {

    public final int size;

    public CircleOutlineProvider(View source, int size) {
        this.size = size;
    }

    @Override
    @TargetApi(21)
    public void getOutline(View view, Outline outline) {
        int i = this.size;
        // The oval sits in a square of side size at the view's top-left corner, whatever the
        // view's bounds. A size of 48 gives Rect(0, 0, 48, 48).
        outline.setOval(new Rect(0, 0, i, i));
    }
}
