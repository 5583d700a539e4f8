/*
 * Keeps the SearchWineActivity search box in step with the selected pager page. It sets a hint for
 * the page, shows the results view or the empty state, and restores the query last typed on that
 * page.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import soltator.web.app.R;

public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SearchWineActivity activity;

    public SearchPageChangeListener(SearchWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 searches wines, naming the merchant when one is set; page 1 searches the user's
        // wines; any later page searches for people.
        if(position == 0) {
            if (activity.merchant != null) {
                activity.searchView.setHint(activity.getString(R.string.search_merchant_for_wine));
            } else {
                activity.searchView.setHint(activity.getString(R.string.search_for_wine));
            }
        } else if(position == 1) {
            activity.searchView.setHint(activity.getString(R.string.search_my_wines));
        } else {
            activity.searchView.setHint(activity.getString(R.string.search_for_someone));
        }

        // Only pages showing SearchAllSoltatorFragment get the results view; all others show the
        // empty state.
        if(activity.pagerAdapter.getFragment(position) instanceof SearchAllSoltatorFragment) {
            activity.showResultsView();
        } else {
            activity.showEmptyState();
        }

        // Clear text
        activity.searchView.setOnQueryTextListener(null);
        activity.searchView.setText("");

        // lastQueries is indexed by page position, so it needs an entry for every page.
        if (!TextUtils.isEmpty(activity.lastQueries[position])) {
            activity.searchView.editText.append(activity.lastQueries[position]);
        }
        // The query listener stays detached from above until here, so clearing and restoring the
        // text never reach it.
        activity.searchView.setOnQueryTextListener(activity.queryListener);
    }

    /**
     * Left empty; scroll state changes need no handling.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
