/*
 * Reacts to every scroll of the flurp activity's scroll view. It finishes the activity with
 * RESULT_CANCELED when the scroll reaches the top padding or passes the dismiss threshold.
 * Otherwise it keeps either the pager and its indicator or the scroll view in front.
 */
package app.adventure.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.wine_adventure.activities.FlurpActivity;

/** Finishes the activity once the scroll view is scrolled far enough, otherwise keeps the right views in front */
public final class FlurpScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final FlurpActivity  activity;
    public final ViewPager      viewPager;
    public final CirclePageIndicator indicator;

    @Override
    public final void onScrollChanged() {
        FlurpActivity flurpActivity = this.activity;
        ViewGroup viewGroup = this.viewPager;
        View view = this.indicator;

        // Scrolling exactly as far as the top padding closes the screen as cancelled.
        if (flurpActivity.scrollView.getPaddingTop() == flurpActivity.scrollView.getScrollY()) {
            flurpActivity.setResult(Activity.RESULT_CANCELED);
            flurpActivity.supportFinishAfterTransition();
        } else if ((flurpActivity.dismissScrollThreshold != 0) && (flurpActivity.scrollView.getScrollY() > flurpActivity.dismissScrollThreshold)) {
            flurpActivity.setResult(Activity.RESULT_CANCELED);
            flurpActivity.supportFinishAfterTransition();
        } else if (flurpActivity.scrollView.getScrollY() == 0) {
            viewGroup.bringToFront();
            view.bringToFront();
        } else {
            // Any other position raises the scroll view above the pager and the indicator.
            flurpActivity.scrollView.bringToFront();
        }
    }

    public FlurpScrollListener(FlurpActivity flurpActivity, ViewPager viewPager, CirclePageIndicator indicator) {
        super();
        this.activity = flurpActivity;
        this.viewPager = viewPager;
        this.indicator = indicator;
    }
}
