/*
 * Shows one user's wishlisted wines in a one-page ViewPager. The user is identified by an id or
 * SEO string from the intent, and the activity finishes when both are missing. The pager adapter
 * builds the wishlist fragment with those two values and keeps a reference to the fragment in use,
 * which onResume uses to redraw the fragment's list.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltator.profile.TopRatedFragment;
import com.soltator.profile.WishlistFragment;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class WishListedWinesActivity extends BaseActivity {
    public WishlistPagerAdapter pagerAdapter;
    public long userId;
    public String userSeo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wishlisted_wines);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        if (getIntent() != null) {
            userId = getIntent().getLongExtra("arg_user_id", 0);
            userSeo = getIntent().getStringExtra("arg_user_seo");
        }
        // Either a non-zero id or a non-empty SEO string is enough; the fragment receives both.
        if (userId == 0 && TextUtils.isEmpty(userSeo)) {
            supportFinishAfterTransition();
        } else {
            viewPager.setAdapter(pagerAdapter = new WishlistPagerAdapter(getSupportFragmentManager()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        supportFinishAfterTransition();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list of the fragment the pager last created or restored; nothing happens
        // before it exists or while its adapter is null.
        TopRatedFragment topRatedFragment = pagerAdapter.fragment;
        if (topRatedFragment != null) {
            RecyclerView.Adapter adapter = topRatedFragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public class WishlistPagerAdapter extends FragmentStatePagerAdapter {
        public WishlistFragment fragment;

        public WishlistPagerAdapter(FragmentManager fragmentManager) {
            // Behaviour 0 is BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fragmentManager, 0);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int i) {
            WishListedWinesActivity wishListedWinesActivity = WishListedWinesActivity.this;
            long j = wishListedWinesActivity.userId;
            String str = wishListedWinesActivity.userSeo;

            Bundle bundle = new Bundle();
            bundle.putLong("arg_user_id", j);
            bundle.putString("arg_user_seo", str);
            WishlistFragment wishlistFragment = new WishlistFragment();
            wishlistFragment.setArguments(bundle);
            fragment = wishlistFragment;
            return wishlistFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a state restore the manager can hand back an existing fragment without calling
            // getItem, so the reference is refreshed here too.
            Object item = super.instantiateItem(container, position);
            if (item instanceof WishlistFragment) {
                fragment = (WishlistFragment) item;
            }
            return item;
        }

        @Override
        public int getItemPosition(Object obj) {
            // -2 is POSITION_NONE: on notifyDataSetChanged the pager treats the page as removed
            // and recreates it.
            return -2;
        }
    }
}
