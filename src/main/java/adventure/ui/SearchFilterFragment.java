package adventure.ui;

import android.view.View;

/**
 * The screen whose rows load an image with a progress view and a placeholder shown until Picasso
 * is done (see VisibilityCallback).
 */
public class SearchFilterFragment {

    /** One such row: the views hidden once its image load ends. */
    public static class FilterType {
        public View progressView;
        public View placeholderView;
    }
}
