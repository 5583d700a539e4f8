package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;

import java.util.ArrayList;
import java.util.List;

import callbacks.SearchQueryListener;
import soltator.web.app.R;

/**
 * The pages of the search screen: all wines (0), the user's wines (1) and friends (2); a search
 * within a merchant's wines has the first page only.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final Merchant merchant;
    /** The pages made so far, by position. */
    public final List<Fragment> fragments = new ArrayList<>();

    public SearchPagerAdapter(FragmentManager fragmentManager, Context context, Merchant merchant) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.merchant = merchant;
    }

    @Override
    public int getCount() {
        return merchant == null ? 3 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new SearchAllSoltatorFragment();
        } else if (position == 1) {
            fragment = new SearchMyWineFragment();
        } else {
            fragment = new FindFriendsFragment();
        }
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    /** The page at position, or null when it was not made yet. */
    public Fragment getFragment(int position) {
        return position < fragments.size() ? fragments.get(position) : null;
    }

    /** The page at position as the receiver of the typed query. */
    public SearchQueryListener getPage(int position) {
        Fragment page = getFragment(position);
        if (page instanceof SearchMyWineFragment) {
            return ((SearchMyWineFragment) page)::search;
        }
        return (SearchQueryListener) page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int title = position == 0 ? R.string.wines : position == 1 ? R.string.my_wines_tab : R.string.friends;
        return context.getString(title);
    }
}
