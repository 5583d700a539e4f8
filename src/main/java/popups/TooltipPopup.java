package popups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup window that wraps its tooltip view. */
public class TooltipPopup extends PopupWindow {
    public TooltipPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
