/*
 * Click handler for rated-wine feed rows, with the int mode choosing the action. Mode 0, wired to
 * the price view, opens a quantity picker sheet for the row's vintage, labelled with the
 * notification-center or newsfeed source. Other modes, wired to the note, open the row's activity
 * unless the adapter has a listener set.
 */
package feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ActivityItemBase;

import java.util.Objects;

import app.support2.ActivitySource;

public final class FeedRatedClickListener implements View.OnClickListener {
    public final int mode;
    public final UserRatedFeedAdapter adapter;
    public final UserRatedFeedAdapter.RatedViewHolder holder;

    public FeedRatedClickListener(UserRatedFeedAdapter userRatedFeedAdapter, UserRatedFeedAdapter.RatedViewHolder ratedViewHolder, int mode) {
        this.mode = mode;
        this.adapter = userRatedFeedAdapter;
        this.holder = ratedViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UserRatedFeedAdapter userRatedFeedAdapter = this.adapter;
                // Expects a UserVintage stored under the item's object_id; its vintage id is
                // passed in two argument positions.
                UserVintage userVintage = userRatedFeedAdapter.findUserVintageForHolder(this.holder);
                // showNotificationCenter on the adapter decides which source label the picker
                // receives.
                QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstanceForSource(null, userVintage.getVintage_id(), userVintage.getVintage_id(), null, (userRatedFeedAdapter.showNotificationCenter ? ActivitySource.NOTIFICATION_CENTER : ActivitySource.NEWSFEED).label, null);
                fragment.show(userRatedFeedAdapter.activity.getSupportFragmentManager(), fragment.getTag());
                return;
            default:
                BaseFeedAdapter baseFeedAdapter = this.adapter;
                RecyclerView.ViewHolder viewHolder = this.holder;
                Objects.requireNonNull(baseFeedAdapter);
                // Any failure, such as an adapter position that no longer maps to an item, just
                // drops the click.
                try {
                    ActivityItemBase item = baseFeedAdapter.getItem(baseFeedAdapter.toItemIndex(viewHolder.getAdapterPosition()));
                    // With a listener present, nothing opens here.
                    if (baseFeedAdapter.listener == null) {
                        baseFeedAdapter.openActivity(viewHolder.itemView.getContext(), item.id);
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
