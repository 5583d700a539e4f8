/*
 * Shows featured users in a two-column grid backed by a paging view model. The view model's page
 * list and its loading state are each watched by a FeaturedUsersObserver, told apart by the int 0
 * or 1. Both observers feed the adapter created just before them. The grid's span lookup asks that
 * same adapter for each position's view type.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.UserPagedAdapter;
import listeners.FeaturedUsersObserver;
import support.FeaturedUsersRepository;
import app.about.UserPagedViewModel;

import com.soltator.views.ViewUtils;

import java.util.Objects;

import soltator.web.app.R;

public class RecommendedFeaturedUsersActivity extends BaseActivity {

    /**
     * The span lookup reads this on every layout pass, so it is assigned before the RecyclerView
     * gets its layout manager and adapter.
     */
    public UserPagedAdapter featuredUsersAdapter;
    private static final int HEADER_VIEW_TYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommended_featured_users);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Throws NullPointerException if the repository singleton is unavailable, before any view
        // model is built.
        Objects.requireNonNull(FeaturedUsersRepository.getInstance());
        UserPagedViewModel viewModel = new ViewModelProvider(this).get(UserPagedViewModel.class);
        featuredUsersAdapter = new UserPagedAdapter(this);
        viewModel.userPages.observe(this, new FeaturedUsersObserver(this, 0));
        viewModel.loadingState.observe(this, new FeaturedUsersObserver(this, 1));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Header items span the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 2 columns, a header (type 0) takes both spans and fills its row; any other
                // item takes 1, so users sit two to a row.
                return featuredUsersAdapter.getItemViewType(position) == HEADER_VIEW_TYPE ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(featuredUsersAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all items each time the screen comes back to the foreground.
        featuredUsersAdapter.notifyDataSetChanged();
    }
}
