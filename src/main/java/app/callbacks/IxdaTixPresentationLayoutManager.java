/*
 * Smooth scroller for the presentation list; a horizontal snap preference of -1,
 * LinearSmoothScroller.SNAP_TO_START, brings the target item's start edge to the list's start
 * edge.
 */
package app.callbacks;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.soltator.elbevik.activities.IxdaTixPresentationActivity;

public class IxdaTixPresentationLayoutManager extends LinearSmoothScroller {
    public IxdaTixPresentationLayoutManager(IxdaTixPresentationActivity activity, Context context) {
        super(context);
    }

    @Override
    public int getHorizontalSnapPreference() {
        return -1;
    }
}
