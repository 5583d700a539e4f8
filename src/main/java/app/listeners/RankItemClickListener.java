/*
 * Opens the right target for a tapped row of the RankActivity results list: a user row opens that
 * user's profile, while footer and header rows call the activity's list actions.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.navigation.ActivityNavigator;
import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rank;

@SuppressWarnings("ConstantConditions")
public class RankItemClickListener implements AdapterView.OnItemClickListener {
    public final RankActivity activity;
    public RankItemClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The item comes from the adapter of the results list view, which must be a ListView;
            // items that are not Rank do nothing.
            Object clickedItem = ((ListView) activity.resultsList.view).getAdapter().getItem(position);
            if (clickedItem instanceof Rank) {

                Rank rank = (Rank) clickedItem;
                // Item view types: 0 is a user row, 1 the footer, 2 the header, and any other
                // value does nothing.
                if (rank.item_view_type == 0) {
                    long userId = rank.user.getId();
                    // Only open user profile if the user is not yourself
                    if (userId != 0 && userId != activity.currentUserId) {
                        ActivityNavigator.openUserProfile(activity, userId);
                    }
                } else if (rank.item_view_type == 1) {
                    activity.listActions.onFooterClicked();
                } else if (rank.item_view_type == 2) {
                    activity.listActions.onHeaderClicked();
                }

            }
        } catch (Exception e) {
            // Any exception from the lookup or navigation is only logged under the activity's log
            // tag.
            Log.e(activity.logTag, "Exception : ", e);
        }
    }
}
