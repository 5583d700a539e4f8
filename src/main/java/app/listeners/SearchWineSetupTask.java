/*
 * Runs one of two setup steps for the wine search screen, chosen by kind. Both steps read the
 * activity's merchant to switch between general search and search within a single merchant. Kind 0
 * wires up the pager, its adapter and the tabs. Any other kind opens the search view, sets its
 * hint and fills in an optional initial query from the launching intent.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.soltator.activities.SearchWineActivity;

import app.feed.SearchPagerAdapter;
import soltator.web.app.R;

public final class SearchWineSetupTask implements Runnable {
    // Selects which setup step this instance runs.
    public final int kind;
    public final SearchWineActivity activity;

    public SearchWineSetupTask(SearchWineActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SearchWineActivity searchWineActivity = this.activity;
                // The page change listener is attached only for general search, the case where the
                // tabs are shown.
                if (searchWineActivity.merchant == null) {
                    searchWineActivity.pager.addOnPageChangeListener(new SearchPageChangeListener(searchWineActivity));
                }
                searchWineActivity.pagerAdapter = new SearchPagerAdapter(searchWineActivity.getSupportFragmentManager(), searchWineActivity, searchWineActivity.merchant);
                searchWineActivity.pager.setAdapter(searchWineActivity.pagerAdapter);
                // Keeps up to two pages on each side of the current one alive instead of
                // recreating them.
                searchWineActivity.pager.setOffscreenPageLimit(2);
                TabLayout tabLayout = searchWineActivity.tabs;
                tabLayout.setVisibility(searchWineActivity.merchant == null ? View.VISIBLE : View.GONE);
                // setupWithViewPager builds the tabs from the adapter's pages, so it must follow
                // setAdapter. The custom tab views must be set afterwards, or they would be
                // replaced.
                searchWineActivity.tabs.setupWithViewPager(searchWineActivity.pager);
                for (int i = 0; i < searchWineActivity.tabs.getTabCount(); i++) {
                    TabLayout.Tab tab = searchWineActivity.tabs.getTabAt(i);
                    if (tab != null) {
                        tab.setCustomView(R.layout.search_tab);
                    }
                }
                return;
            }
            default: {
                SearchWineActivity searchWineActivity = this.activity;
                searchWineActivity.searchView.open(false);
                if (searchWineActivity.merchant != null) {
                    searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_merchant_for_wine));
                } else {
                    searchWineActivity.searchView.setHint(searchWineActivity.getString(R.string.search_for_wine));
                }
                String stringExtra = searchWineActivity.getIntent().getStringExtra("Initial_query");
                // A query that is null, empty or only whitespace counts as absent.
                if (!TextUtils.isEmpty(stringExtra) && !TextUtils.isEmpty(stringExtra.trim())) {
                    // The field is cleared and the listener attached before the query is appended,
                    // so the appended text arrives with the listener already in place. The query
                    // is read from the intent a second time for the append.
                    searchWineActivity.searchView.setText("");
                    searchWineActivity.searchView.setOnQueryTextListener(searchWineActivity.queryListener);
                    SearchView searchView = searchWineActivity.searchView;
                    searchView.editText.append(searchWineActivity.getIntent().getStringExtra("Initial_query"));
                    return;
                }
                // With no initial query, the listener is attached first and the field is cleared
                // afterwards, the reverse of the branch above.
                searchWineActivity.searchView.setOnQueryTextListener(searchWineActivity.queryListener);
                searchWineActivity.searchView.setText("");
                return;
            }
        }
    }
}
