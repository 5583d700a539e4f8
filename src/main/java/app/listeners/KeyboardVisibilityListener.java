package app.listeners;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.soltator.activities.AddPlaceActivity;

/** Hides the name label over the name field while the keyboard is up, and shows it again over an empty field. */
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddPlaceActivity activity;
    public final View contentView;

    public KeyboardVisibilityListener(AddPlaceActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = contentView.getRootView().getHeight();
        // The keyboard counts as shown when it covers more than a quarter of the window.
        boolean keyboardShown = rootHeight - visible.bottom > rootHeight / 4;
        boolean nameEmpty = activity.nameField.getText().toString().trim().isEmpty();
        activity.nameLabel.setVisibility(!keyboardShown && nameEmpty ? View.VISIBLE : View.GONE);
    }
}
