package support;

import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * Shows a count on the badge of a menu action view (menu_action_notifications,
 * menu_action_shopping_cart). Zero hides the badge; more than 99 shows "99+".
 */
public class BadgeViewHelper {
    public static void showBadge(long count, View actionView, boolean animate) {
        TextView badge = actionView.findViewById(R.id.badge);
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        if (animate && badge.getVisibility() != View.VISIBLE) {
            badge.setScaleX(0f);
            badge.setScaleY(0f);
            badge.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        badge.setVisibility(View.VISIBLE);
    }
}
