package app.support2;

import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

/** Shows a count in the badge (R.id.badge) of a row; a count of 0 hides the badge. */
public final class BadgeHelper {

    private BadgeHelper() {
    }

    /** large shows the count beyond 99 as it is; else it is capped at "99+". */
    public static void setCount(int count, View itemView, boolean large) {
        TextView badge = itemView.findViewById(R.id.badge);
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(!large && count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }
}
