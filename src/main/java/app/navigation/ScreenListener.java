package app.navigation;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of its height the keyboard is taken as open. The listener hears each
 * change.
 */
public final class ScreenListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View contentView;
    public final NavigationHost.Listener listener;
    public boolean keyboardVisible;

    public ScreenListener(Activity activity, NavigationHost.Listener listener) {
        this.contentView = activity.findViewById(android.R.id.content);
        this.listener = listener;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int height = contentView.getRootView().getHeight();
        boolean open = height > 0 && height - visible.height() > height / 4;
        if (open != keyboardVisible) {
            keyboardVisible = open;
            listener.onKeyboardVisibilityChanged(open);
        }
    }
}
