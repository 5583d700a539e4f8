/*
 * Binds grouped feed rows. Each row's object is a GroupedActivities: the size of its list gives a
 * plural count text, and its first activity's subject names the row. The title and count click
 * listeners are attached once, when a holder is made. The long-press listener is replaced on every
 * bind with the current count and item.
 */
package feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;
import app.support2.ActivitySource;

/**
 * Feed section for grouped activities: one row stands for several activities of the same kind.
 * A tap opens them (or the group's story), a long press expands the group into the feed.
 */
public class OrderHistoryFragment extends BaseFeedAdapter<OrderHistoryFragment.ActivityHolder> {

    /** The screen hosting the feed; the long press expands the group there. */
    public final SectionAdapterHost homeFragment;

    public OrderHistoryFragment(AdapterConfig adapterConfig, SectionAdapterHost host, FragmentActivity activity) {
        super(adapterConfig, activity);
        this.homeFragment = host;
    }

    @Override
    public BaseViewHolder createContentHolder(ViewGroup parent, View itemView) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_grouped, parent, true);
        ActivityHolder holder = new ActivityHolder(itemView);
        // Attaching here rather than in bindItem means each holder keeps these two listeners
        // across rebinds. The number passed tells the two apart: 1 for the title, 0 for the count.
        holder.titleView.setOnClickListener(new ActivityClickListener(this, holder, 1));
        holder.countView.setOnClickListener(new ActivityClickListener(this, holder, 0));
        return holder;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        super.bindItem(baseViewHolder, position);
        ActivityHolder holder = (ActivityHolder) baseViewHolder;
        ActivityItem item = getItem(position);
        GroupedActivities group = (GroupedActivities) item.getObject();
        // A missing group or activity list counts as 0; a group of 3 activities gives 3.
        int count = group != null && group.activityItems != null ? group.activityItems.size() : 0;
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 3 picks the form for 3 and prints 3.
        holder.countView.setText(activity.getResources().getQuantityString(R.plurals.feed_grouped_activities, count, count));
        // the group's subject, as its screen (ActivitiesActivity) is titled
        User subject = count > 0 && group.activityItems.get(0).subject != null ? group.activityItems.get(0).subject : DaoOpenHelper.getUserDao().load(item.subject_id);
        // If neither the first activity nor the database lookup yields a subject, the title is
        // cleared, so no name from an earlier row stays shown.
        holder.titleView.setText(subject != null ? subject.getAlias() : null);
        // The listener is rebuilt on every bind so the long press uses this position's item and
        // count, not those of a row the holder showed before.
        holder.itemView.setOnLongClickListener(new ActivityLongClickListener(this, count, null, item));
    }

    public void openActivityItem(ActivitySource source, long activityId) {
        openActivity(activity, activityId);
    }

    public static class ActivityHolder extends BaseViewHolder {
        public final TextView titleView;
        public final TextView countView;

        public ActivityHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.grouped_title);
            countView = itemView.findViewById(R.id.grouped_count);
        }
    }
}
