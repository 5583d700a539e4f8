/*
 * Positions the translation popover's arrow and scroll view against the anchor view, then reveals
 * the root view. All geometry comes in through the constructor, so run only changes the given
 * views and layout params.
 */
package app.listeners;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.soltator.activities.TranslationActivity;

import soltator.web.app.R;

public final class TranslationPopoverRunnable implements Runnable {
    public final TranslationActivity activity;
    public final int anchorY;
    public final DisplayMetrics metrics;
    public final ImageView arrowView;
    public final ScrollView scrollView;
    public final RelativeLayout.LayoutParams layoutParams;
    public final int offsetX;
    public final int offsetY;

    public TranslationPopoverRunnable(final TranslationActivity activity, int anchorY, DisplayMetrics metrics,
                               ImageView arrowView, ScrollView scrollView, RelativeLayout.LayoutParams layoutParams,
                                   final int offsetX, final int offsetY) {
        this.activity = activity;
        this.anchorY = anchorY;
        this.metrics = metrics;
        this.arrowView = arrowView;
        this.scrollView = scrollView;
        this.layoutParams = layoutParams;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        // Anchor in the lower half of the screen: show the popover above it
        if (anchorY > metrics.heightPixels / 2) {
            // Example: with heightPixels 2000 the midpoint is 1000, so anchorY 1200 takes this
            // branch and anchorY 1000 takes the other.
            arrowView.setImageResource(R.drawable.popover_arrow_inverted);
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.anchor);
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).setMargins(0, 0, 0, 4);
            // The arrow's top margin is anchorY - offsetY - 12, so anchorY 1200 with offsetY 100
            // gives 1088. The scroll view is aligned to the anchor's bottom.
            layoutParams.setMargins(offsetX, anchorY - offsetY - 12, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.anchor);
            // The arrow's top sits at anchorY, and the scroll view is placed below the anchor.
            layoutParams.setMargins(offsetX, anchorY, 0, -4);
        }
        arrowView.setLayoutParams(layoutParams);
        // The root is shown only after either branch has set its rules and margins, so the popover
        // does not appear before it is placed.
        activity.findViewById(R.id.root).setVisibility(View.VISIBLE);
    }
}
