package app.ui.insets;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Adds the window insets to the view's initial padding and applies the sums. The sums are written
 * into initialPadding itself before it is applied.
 */
public class BottomNavInsetListener implements ViewUtils.OnApplyWindowInsetsListener {
    public BottomNavInsetListener(BottomNavigationView bottomNavigationView) {

    }


    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View view,
            WindowInsetsCompat windowInsets,
            ViewUtils.RelativePadding initialPadding
    ) {

        // Apply the bottom inset to the view
        initialPadding.bottom += windowInsets.getSystemWindowInsetBottom();

        // Get the direction of the view (1 is right-to-left)
        final boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;

        // Calculate the left and right insets
        final int left = windowInsets.getSystemWindowInsetLeft();
        final int right = windowInsets.getSystemWindowInsetRight();

        // Apply the left and right insets to the view
        initialPadding.start += isRtl ? right : left;
        initialPadding.end += isRtl ? left : right;

        ViewCompat.setPaddingRelative(view,
                initialPadding.start,
                initialPadding.top,
                initialPadding.end,
                initialPadding.bottom
        );

        // The insets are returned unchanged.
        return windowInsets;
    }
}
