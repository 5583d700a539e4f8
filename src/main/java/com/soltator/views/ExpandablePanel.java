/*
 * A vertical panel that shows or hides its last child below the others. After inflation, the first
 * child becomes a click handle that calls toggle, and setExpanded(false) hides the content at
 * once. toggle flips the flag, tells the listener, measures the content's natural height and runs
 * a 300 ms animation. The animation drives the content's layout height between 0 and that height,
 * reporting the open fraction each frame. At the end the height returns to wrap_content and
 * visibility is settled. setExpanded is ignored while that animation is still running.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * A panel whose last child (the content) slides open and shut below the others; its first (the
 * handle) toggles it, and it starts shut. The listener hears when it starts and ends.
 */
public class ExpandablePanel extends LinearLayout {

    public interface OnExpandListener {
        void onExpand(View handle, View content);

        void onCollapse(View handle, View content);

        void onExpandEnd(View handle, View content);

        /** Told the expanded fraction while the panel animates. */
        default void onExpanding(double fraction) {
        }
    }

    private static final long DURATION = 300L;
    /**
     * The initial true is overwritten by onFinishInflate. toggle flips the flag before the slide
     * starts, so during a slide it already holds the target state.
     */
    private boolean expanded = true;
    private OnExpandListener listener;

    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With only one child, getContent returns null, so the click reaches toggle but does
        // nothing.
        getChildAt(0).setOnClickListener(v -> toggle());
        setExpanded(false);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Opens or shuts the content at once; a slide under way ends as it goes. */
    public void setExpanded(boolean expanded) {
        View content = getContent();
        // Returns without touching the flag or visibility, so the running animation's end handler
        // decides the final state.
        if (content != null && content.getAnimation() != null && !content.getAnimation().hasEnded()) {
            return;
        }
        this.expanded = expanded;
        if (content != null) {
            content.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    /** Slides the content open or shut. */
    public void toggle() {
        final View handle = getChildCount() > 0 ? getChildAt(0) : null;
        final View content = getContent();
        if (content == null) {
            return;
        }
        expanded = !expanded;
        if (listener != null) {
            if (expanded) {
                listener.onExpand(handle, content);
            } else {
                listener.onCollapse(handle, content);
            }
        }
        // Measures at the panel's width with unbounded height, which gives the content's full
        // natural height even while it is GONE.
        content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int full = content.getMeasuredHeight();
        final boolean opening = expanded;
        // The slide starts at 0 when opening and at full height when closing. The content is made
        // visible so the change in size can be seen.
        content.getLayoutParams().height = opening ? 0 : full;
        content.setVisibility(VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                // time runs from 0 to 1. With full = 200 px at time 0.25, an opening panel is 50
                // px tall and a closing one is 150 px.
                content.getLayoutParams().height = (int) (opening ? full * time : full * (1 - time));
                content.requestLayout();
                if (listener != null) {
                    // Reports how open the panel is: the value rises from 0 to 1 when opening and
                    // falls from 1 to 0 when closing.
                    listener.onExpanding(opening ? time : 1 - time);
                }
            }
        };
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Returning to wrap_content lets later content changes resize normally. A closing
                // slide ends GONE, so the panel shrinks to its handle.
                content.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                content.setVisibility(opening ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onExpandEnd(handle, content);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        content.startAnimation(animation);
    }

    private View getContent() {
        // The content exists only when there are two or more children; a lone child counts only as
        // the handle.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }
}
