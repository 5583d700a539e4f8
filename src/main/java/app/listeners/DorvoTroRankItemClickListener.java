/*
 * Grid item click handler for DorvoTroRankActivity that dispatches on the clicked Rank's
 * item_view_type: 0 opens the user's profile, 1 loads more ranks and 2 starts the friend invite,
 * while other types and non-Rank items do nothing.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.DorvoTroRankActivity;
import com.soltator.jsonModels.Rank;

import app.navigation.ActivityNavigator;

public class DorvoTroRankItemClickListener implements AdapterView.OnItemClickListener {

    public final DorvoTroRankActivity activity;

    public DorvoTroRankItemClickListener(DorvoTroRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Reads the item from the activity's gridView adapter rather than the parent argument,
            // so the position must index that adapter.
            final Object object = this.activity.gridView.getAdapter()
                    .getItem(position);
            if (object != null && object instanceof Rank) {
                final Rank rankEntry = (Rank) object;
                switch (rankEntry.item_view_type) {
                    case 0: {
                        final long userId = rankEntry.user.getId();
                        // A user id of 0 is treated as no user and opens nothing.
                        if (userId != 0) {
                            ActivityNavigator.openUserProfile(this.activity, userId);
                        }
                        break;
                    }
                    case 1: {
                        this.activity.loadMoreRanks();
                        break;
                    }
                    case 2: {
                        this.activity.inviteFriends();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a type 0 Rank with no user, is logged under the
            // activity's tag and the click is dropped.
            Log.e(this.activity.logTag, "Exception : ", e);
        }
    }
}
