package listeners;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.WineryDetailsActivity;

/** A swipe between the winery's pages (red, white, other wines, map) highlights that page's tab. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WineryDetailsActivity activity;

    public PageChangeListener(WineryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedWineType = position;
        activity.updateWineTypeTabs(true);
    }
}
