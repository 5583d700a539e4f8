/*
 * Click handler for the search screen, whose kind picks the action. Kind 0 reruns the fragment's
 * current query through its text-change handler. Kind 1 opens the full wine search screen seeded
 * with the last query. Any other value clears the search field, returns the view to the results
 * list and opens the keyboard.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.lapism.searchview.SearchView;
import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import java.util.Objects;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchAllSoltatorFragment fragment;

    public SearchViewClickListener(SearchAllSoltatorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                SearchAllSoltatorFragment fragment = this.fragment;
                fragment.onQueryTextChange(fragment.query);
                return;
            case 1:
                //noinspection ConstantConditions
                SearchAllSoltatorFragment fragment1 = this.fragment;
                int INITIAL_OFFSET = SearchAllSoltatorFragment.INITIAL_OFFSET;
                // A null fragment throws NullPointerException here, before any intent is built.
                Objects.requireNonNull(fragment1);
                Intent intent = new Intent(fragment1.getActivity(), SearchWineActivity.class);
                // The from extra carries the search activity's own class name. Initial_query
                // carries lastQuery, not the query field that kind 0 reruns.
                intent.putExtra("from", SearchWineActivity.class.getName());
                intent.putExtra("Initial_query", fragment1.lastQuery);
                fragment1.startActivity(intent);
                return;
            default:
                SearchAllSoltatorFragment fragment2 = this.fragment;
                SearchView searchView = fragment2.host.getSearchView();
                // Clearing the text alone does not reset the views, so the no-results wrapper is
                // hidden and the list is shown explicitly. Either view may be null, hence the
                // checks.
                searchView.setText("");
                View noResultsWrapperView = fragment2.noResultWrapper;
                if (noResultsWrapperView != null) {
                    noResultsWrapperView.setVisibility(View.GONE);
                }
                View resultsListView = fragment2.resultsList;
                if (resultsListView != null) {
                    resultsListView.setVisibility(View.VISIBLE);
                }
                searchView.showKeyboard();
                return;
        }
    }
}
