/*
 * Supplies ViewPager2 pages for a profile screen from an ordered list of tabs that reloadTabs
 * rebuilds. The list always holds TRIED, LIKE and DISLIKE, with ACHIEVEMENTS first only when
 * StylePreferenceSection reports ranked styles. A pager position is mapped through this list to a
 * tab, and createFragment builds the matching fragment, passing the object type (and for some tabs
 * the user id) as arguments. Until reloadTabs has run the list is empty and the pager shows no
 * pages. Subclasses provide labels and descriptions for each tab.
 */
package app.explore;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.AchievementsFragment;
import com.soltator.elbevik.fragments.DislikeFragment;
import com.soltator.elbevik.fragments.LikeFragment;
import com.soltator.elbevik.fragments.TriedFragment;

import java.util.ArrayList;
import java.util.List;

import location.LocationUtils;

/**
 * Adapter for profile tabs
 */
abstract public class ProfileTabsAdapter extends FragmentStateAdapter {

    public enum ProfileTab {
        ACHIEVEMENTS,
        TRIED,
        LIKE,
        DISLIKE
    }
    /**
     * The index in this list is the pager position, so every position lookup goes through it.
     */
    public final List<ProfileTab> tabs = new ArrayList<>(4);
    public final ObjectTypeId objectType;

    public ProfileTabsAdapter(@NonNull FragmentActivity fragmentActivity, ObjectTypeId objectType) {
        super(fragmentActivity);
        this.objectType = objectType;
    }

    /**
     * An out-of-range position throws inside the try and is caught, so the method returns an empty
     * string instead of failing.
     */
    public String getTitle(int pos) {
        try {
            ProfileTab tab = tabs.get(pos);
            switch (tab) {
                case ACHIEVEMENTS: return "Achievements";
                case TRIED: return "Tried";
                case LIKE: return "Liked";
                case DISLIKE: return "Disliked";
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public synchronized int getItemCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ProfileTab tab;
        synchronized (this) {
            // Only the lookup is done under the adapter's lock; the fragment is built after the
            // lock is released.
            tab = tabs.get(position);
        }
        switch (tab) {
            case ACHIEVEMENTS -> {
                // The country is passed as null when no location is known.
                String country = LocationUtils.getLocation() != null
                    ? LocationUtils.getLocation().getAddress().country
                    : null;
                long userId = CoreApplication.getUserId();
                return AchievementsFragment.newInstance(country, userId);
            }
            // Only this tab passes the signed-in user id along with the object type.
            case TRIED -> {
                long userId = CoreApplication.getUserId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                bundle.putLong("arg_user_id", userId);
                Fragment fragment = new TriedFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case LIKE -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                Fragment fragment = new LikeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case DISLIKE -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                Fragment fragment = new DislikeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            // Behaves exactly like DISLIKE.
            default -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                Fragment fragment = new DislikeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        long itemId = holder.getItemId();
    }

    /**
     * Returns the tab's current pager position, or -1 when it is absent. For example, if
     * ACHIEVEMENTS was not added, indexOf(TRIED) returns 0 and indexOf(ACHIEVEMENTS) returns -1.
     */
    public int indexOf(ProfileTab tab) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tab.equals(tabs.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public ProfileTab getTab(int position) {
        synchronized (this) {
            synchronized (this) {
                return tabs.get(position);
            }
        }
    }

    public abstract String labelFor(ProfileTab tab);

    public abstract String descriptionFor(ProfileTab tab);

    /**
     * Starts from an empty list, so repeated calls never add duplicate tabs. With ranked styles
     * the list is [ACHIEVEMENTS, TRIED, LIKE, DISLIKE]; without them TRIED moves from position 1
     * to 0.
     */
    public synchronized void reloadTabs() {
        tabs.clear();

        if (StylePreferenceSection.hasRankedStyles()) {
            tabs.add(ProfileTab.ACHIEVEMENTS);
        }

        tabs.add(ProfileTab.TRIED);
        tabs.add(ProfileTab.LIKE);
        tabs.add(ProfileTab.DISLIKE);
    }

}
