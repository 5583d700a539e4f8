package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.soltator.fragments.FindFriendsFragment;

import app.discovery.NoMatchesAdapter;

import soltator.web.app.R;

/**
 * Hosts FindFriendsFragment (featured users, social-network friends, search by name). The search
 * field in the action bar hands each query to the fragment, the empty one at the start too; the extras LAUNCH_FACEBOOK_FRIENDS,
 * LAUNCH_GMAIL_CONTACTS and LAUNCH_TWITTER_FRIENDS are read by the fragment. A search that finds no one shows
 * the fragment's network and query, and its "try a new search" empties the field.
 */
public class FindFriendsActivity extends BaseActivity implements NoMatchesAdapter.NoMatchesHost {
    public static final int DEFAULT_VALUE = 0;
    public static final int REQUEST_INVITE = 1001;
    public static final String FRAGMENT_TAG = "find_friends";

    public FindFriendsFragment fragment;
    public SearchView searchView;

    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return onQueryTextChange(query);
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (fragment != null) {
                fragment.onQueryTextChange(newText);
            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setTitle(R.string.find_friends);
        if (savedInstanceState == null) {
            fragment = new FindFriendsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, FRAGMENT_TAG).commit();
        } else {
            fragment = (FindFriendsFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(R.string.find_friends);
        searchView = new SearchView(this);
        searchView.setOnQueryTextListener(queryTextListener);
        searchItem.setActionView(searchView);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // the empty search field shows the default sections (top users of the country, featured users)
        queryTextListener.onQueryTextChange(searchView.getQuery().toString());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public String getNetworkName() {
        return fragment.getNetworkName();
    }

    @Override
    public String getSearchTerm() {
        return fragment.getSearchTerm();
    }

    @Override
    public void onTryNewSearch() {
        searchView.setQuery("", false);
    }
}
