/*
 * Page-change listener for the wine-styles pager. It keeps no reference to its activity, and its
 * scroll-state callback does nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.AllWinesStylesActivity;

public class AllWinesStylesPageListener extends ViewPager.SimpleOnPageChangeListener {

    public AllWinesStylesPageListener(AllWinesStylesActivity activity) {
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
    public void onPageScrollStateChanged(int i2) {
    }
}
