package app.ui.insets;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.m_2;

import s2.g0_2;
import s2.y_2;

/**
 * Adds the window insets to the view's initial padding and applies the sums. The sums are written
 * into initialPadding itself before it is applied.
 */
public class BottomNavInsetListener implements m_2.c_2 {
    public BottomNavInsetListener(BottomNavigationView bottomNavigationView) {

    }


    @Override
    public g0_2 a(
            View view,
            g0_2 windowInsets,
            m_2.d_2 initialPadding
    ) {

        // Apply the bottom inset to the view
        initialPadding.d += windowInsets.b();

        // Get the direction of the view (1 is right-to-left)
        final boolean isRtl = y_2.e_2.d(view) == 1;

        // Calculate the left and right insets
        final int left = windowInsets.c();
        final int right = windowInsets.d();

        // Apply the left and right insets to the view
        initialPadding.a += isRtl ? right : left;
        initialPadding.c += isRtl ? left : right;

        y_2.e_2.k(view,
                initialPadding.a,
                initialPadding.b,
                initialPadding.c,
                initialPadding.d
        );

        // The insets are returned unchanged.
        return windowInsets;
    }
}
