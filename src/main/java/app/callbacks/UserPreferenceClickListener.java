/*
 * Handles clicks on the taste preference screen, chosen by type: 0 is the add button, 1 to 4 jump
 * the pager to a profile tab, and 5, 6 and every other value switch the list to styles, grapes or
 * regions. Tab and subtab names for analytics are read from the checked chip and the pager's
 * current page at the moment of the tap.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;

import app.explore.ProfileTabsAdapter;
import app.explore.ProfileTabsAdapter.ProfileTab;
import io.AnalyticsTracker;

import java.io.Serializable;

public final class UserPreferenceClickListener implements View.OnClickListener {

    public final int type;
    public final UserPreferenceActivity activity;

    public UserPreferenceClickListener(UserPreferenceActivity activity, int type) {
        this.type = type;
        // Only a default branch exists, so the activity is stored for every type.
        switch (type) {
            default:
                this.activity = activity;
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                final UserPreferenceActivity activity = this.activity;
                // The action event is logged before the search page's show event, and both name
                // the tab from the checked chip.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION, new Serializable[]{"Action", "Add", "Tab", activity.getTabName(activity.chipGroup.getCheckedChipId()), "Subtab", ((ProfileTabsAdapter) ((ViewPager2) activity.binding.viewPager).getAdapter()).getTitle(((ViewPager2) activity.binding.viewPager).getCurrentItem())});
                Serializable[] showArgs = {"Tab", activity.getTabName(activity.chipGroup.getCheckedChipId()), "Page", "Search"};
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW, showArgs);
                Intent intent = new Intent(activity, UserPreferenceStyleSearchActivity.class);
                // The search screen gets the adapter's objectType and the INTERESTED preference
                // group.
                intent.putExtra("object_type", ((ProfileTabsAdapter) ((ViewPager2) activity.binding.viewPager).getAdapter()).objectType);
                intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
                // Request code 10 identifies this search when its result returns to the activity.
                activity.startActivityForResult(intent, 10);
                return;
            case 1:
                ViewPager2 pager = (ViewPager2) this.activity.binding.viewPager;
                // Each tab's position is looked up through the adapter's indexOf rather than
                // fixed, and true animates the page change.
                pager.setCurrentItem(((ProfileTabsAdapter) pager.getAdapter()).indexOf(ProfileTab.ACHIEVEMENTS), true);
                return;
            case 2:
                ViewPager2 pager2 = (ViewPager2) this.activity.binding.viewPager;
                pager2.setCurrentItem(((ProfileTabsAdapter) pager2.getAdapter()).indexOf(ProfileTab.TRIED), true);
                return;
            case 3:
                ViewPager2 pager3 = (ViewPager2) this.activity.binding.viewPager;
                pager3.setCurrentItem(((ProfileTabsAdapter) pager3.getAdapter()).indexOf(ProfileTab.LIKE), true);
                return;
            case 4:
                ViewPager2 pager4 = (ViewPager2) this.activity.binding.viewPager;
                pager4.setCurrentItem(((ProfileTabsAdapter) pager4.getAdapter()).indexOf(ProfileTab.DISLIKE), true);
                return;
            case 5:
                final UserPreferenceActivity activity3 = this.activity;
                // Each chip branch selects its chip, swaps the shown list and relabels the add
                // button to name what will be added.
                activity3.selectChip(R.id.styles);
                activity3.showItems(activity3.styleItems);
                ((ExtendedFloatingActionButton) activity3.binding.addButton).setText(R.string.add_a_style);
                return;
            case 6:
                final UserPreferenceActivity activity4 = this.activity;
                activity4.selectChip(R.id.grapes);
                activity4.showItems(activity4.grapeItems);
                ((ExtendedFloatingActionButton) activity4.binding.addButton).setText(R.string.add_a_grape);
                return;
            default:
                final UserPreferenceActivity activity2 = this.activity;
                // Any type above 6 lands here and switches to regions.
                activity2.selectChip(R.id.regions);
                activity2.showItems(activity2.regionItems);
                ((ExtendedFloatingActionButton) activity2.binding.addButton).setText(R.string.add_a_region);
                return;
        }
    }
}
