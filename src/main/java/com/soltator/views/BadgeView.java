/*
 * Draws a small red, rounded label with white text. It starts hidden. When given a target that has
 * a parent, it puts itself next to the target inside a new FrameLayout, and that frame takes the
 * target's place and layout params. Which corner it sits in comes from one of five position
 * constants, applied as FrameLayout gravity. show and hide only toggle visibility, and the count
 * is set through the inherited TextView methods.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/** A small round count badge laid over a target view (the target is wrapped in a frame to hold it). */
public class BadgeView extends AppCompatTextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * The drawable is kept as a field so setBadgeBackgroundColor can recolour it without building
     * a new background.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        background.setCornerRadius(Util.dpToPx(context, 8));
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        int padding = Util.dpToPx(context, 4);
        setPadding(padding, 0, padding, 0);
        // The badge starts GONE, so it stays unseen until show is called.
        setVisibility(GONE);
        if (target != null) {
            attach(context, target);
        }
    }

    private void attach(Context context, View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target that is not in a view group is left where it is. The badge is then never added
        // to a frame, and applyPosition does nothing.
        if (parent == null) {
            return;
        }
        // The index and layout params are read before the target is removed, so the frame takes
        // the target's exact slot and params in the parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(target);
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(frame, index, params);
        // This only has an effect after the addView above has given the badge FrameLayout params.
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setBadgePosition(int position) {
        // The position is applied at once if the badge already sits in a frame.
        this.badgePosition = position;
        applyPosition();
    }

    private void applyPosition() {
        // Gravity only exists on FrameLayout params; without a frame the call returns without
        // doing anything.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            // Unknown values fall back to top right, which is also the initial position.
            default:
                params.gravity = Gravity.TOP | Gravity.END;
                break;
        }
        // The params are set again so the changed gravity causes a new layout.
        setLayoutParams(params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
