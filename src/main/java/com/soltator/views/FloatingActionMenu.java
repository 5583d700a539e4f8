/*
 * A frame whose last child is the menu button and whose earlier children are the items. After
 * inflation, the button gets a click handler and the items are hidden without animation. open,
 * close and toggle update the opened flag and show or hide every item, either at once through
 * visibility or animated through AnimationUtils. A listener set with setOnMenuButtonClickListener
 * replaces the default toggle on a button click.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A floating button that opens a small menu: its last child is the button, the children before it
 * are the menu items, shown only while the menu is open.
 */
public class FloatingActionMenu extends FrameLayout {
    private boolean opened;
    private View.OnClickListener menuButtonClickListener;

    public FloatingActionMenu(Context context) {
        super(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View button = getMenuButton();
        if (button != null) {
            // The handler reads menuButtonClickListener at click time, so a listener set after
            // inflation still takes effect.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A custom listener takes over the click completely; the menu stays as it is
                    // unless that listener calls open, close or toggle.
                    if (menuButtonClickListener != null) {
                        menuButtonClickListener.onClick(view);
                    } else {
                        toggle(true);
                    }
                }
            });
        }
        // Items start hidden to match opened starting false.
        showItems(false, false);
    }

    private View getMenuButton() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        this.menuButtonClickListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        opened = true;
        showItems(true, animate);
    }

    public void close(boolean animate) {
        opened = false;
        showItems(false, animate);
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void showItems(boolean show, boolean animate) {
        // Stops before the last child, so the button itself is never hidden; with one child or
        // none, nothing changes.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View item = getChildAt(i);
            if (animate) {
                if (show) {
                    AnimationUtils.showView(item);
                } else {
                    AnimationUtils.hideView(item);
                }
            } else {
                item.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
