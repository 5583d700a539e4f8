/*
 * A CoordinatorLayout behavior that moves its child along with vertical nested scrolls. On each
 * pre-scroll it adds the scroll distance to the child's vertical translation, kept between zero
 * and the child's height plus its bottom margin.
 */
package com.soltator.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/** Slides its view down out of sight while the content scrolls down, and back up when it scrolls up. */
public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public BottomNavigationBehavior() {
        super();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Only vertical nested scrolls are followed; horizontal ones never reach onNestedPreScroll
        // for this view.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The bottom margin is added so the view can move fully out of sight. For example, a 56 px
        // bar with an 8 px margin can move down by up to 64 px.
        float height = child.getHeight() + (child.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                ? ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin : 0);
        // dy is positive when scrolling down, which pushes the view lower. The clamp keeps it from
        // rising above its laid-out position or sinking past fully hidden. consumed is left
        // untouched, so the scrolling view still gets the whole distance.
        child.setTranslationY(Math.max(0F, Math.min(height, child.getTranslationY() + dy)));
    }
}
