/*
 * Builds a composite list from seven section adapters and exposes methods that show or hide single
 * sections or change the user list in the search section. The constructor adds each section to the
 * inherited adapters list, so the sections appear in the order they were added. setItems and
 * clearItems change SearchUserAdapter.users directly and then notify that section's items adapter
 * so the rows redraw. Each set...Expanded method calls show or hide on one matching section.
 */
package app.feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import app.adapter.CompositeAdapter;
import app.discovery.FollowPeopleAdapter;
import app.discovery.LoadingAdapter;
import app.discovery.NoFriendsAdapter;
import app.discovery.NoMatchesAdapter;
import app.discovery.PopularInCountryAdapter;
import app.discovery.RecommendedUsersAdapter;
import app.discovery.SearchUserAdapter;
import app.discovery.UserDiffCallback;

import java.util.List;

public class SectionedListController extends CompositeAdapter {
    public NoFriendsAdapter wineSection;
    public NoMatchesAdapter priceSection;
    public FollowPeopleAdapter tasteSection;
    public PopularInCountryAdapter ratingSection;
    public RecommendedUsersAdapter regionSection;
    public SearchUserAdapter listSection;
    public LoadingAdapter footerSection;

    public SectionedListController(FragmentActivity activity, Fragment fragment) {
        wineSection = new NoFriendsAdapter(this, activity, false);
        // Each section is added right after it is built, so the order is no-friends, no-matches,
        // follow-people, popular, recommended, search, then loading.
        adapters.add(this.wineSection);
        priceSection = new NoMatchesAdapter(this, activity, false);
        adapters.add(this.priceSection);
        tasteSection = new FollowPeopleAdapter(this, activity, fragment, false);
        adapters.add(this.tasteSection);
        ratingSection = new PopularInCountryAdapter(this, activity, false);
        adapters.add(this.ratingSection);
        regionSection = new RecommendedUsersAdapter(this, activity, false);
        adapters.add(this.regionSection);
        listSection = new SearchUserAdapter(this, activity);
        adapters.add(this.listSection);
        footerSection = new LoadingAdapter(this, activity, false);
        adapters.add(this.footerSection);
    }

    // When z is true the list is replaced and the changes are dispatched as a diff; otherwise the items are appended.
    public void setItems(List<SearchUserAdapter.UserItem> userItems, boolean z) {
        if (z) {
            SearchUserAdapter userAdapter = this.listSection;
            // The old list is kept so DiffUtil can compare it with the new one; users can be
            // swapped first because the callback receives both lists explicitly.
            List<SearchUserAdapter.UserItem> list = userAdapter.users;
            userAdapter.users = userItems;
            // Passing true makes DiffUtil also detect moved items, and dispatching to items
            // updates only the rows that changed.
            DiffUtil.calculateDiff(new UserDiffCallback(userAdapter, list, userAdapter.users), true).dispatchUpdatesTo(userAdapter.items);
            return;
        }
        SearchUserAdapter userAdapter2 = this.listSection;
        // Appending changes the current list in place, so that list must be mutable or addAll
        // throws.
        userAdapter2.users.addAll(userItems);
        userAdapter2.items.notifyDataSetChanged();
    }

    public void clearItems() {
        SearchUserAdapter userAdapter = this.listSection;
        List<SearchUserAdapter.UserItem> list = userAdapter.users;
        // A null list is skipped and no notification is sent.
        if (list != null) {
            list.clear();
            userAdapter.items.notifyDataSetChanged();
        }
    }

    public void setTasteExpanded(boolean z) {
        if (z) {
            this.tasteSection.show();
        } else {
            this.tasteSection.hide();
        }
    }

    public void setPriceExpanded(boolean z) {
        if (z) {
            this.priceSection.show();
        } else {
            this.priceSection.hide();
        }
    }

    /** The search found no one: the no-matches section shows (false hides it). */
    public void showEmptyView(boolean z) {
        setPriceExpanded(z);
    }

    public void setRatingExpanded(boolean z) {
        if (z) {
            this.ratingSection.show();
        } else {
            this.ratingSection.hide();
        }
    }

    public void setRegionExpanded(boolean z) {
        if (z) {
            this.regionSection.show();
        } else {
            this.regionSection.hide();
        }
    }
}
