package feed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.feed.CheckChangeListener;
import app.support2.ActivitySource;

/**
 * A feed section: one row per activity item. Each row is the common frame (header, content,
 * footer, the like of an activity) around the content a subclass puts in it.
 */
public class BaseFeedAdapter<VH extends BaseFeedAdapter.BaseViewHolder> extends AdapterSection<VH> {

    public static final int VIEW_TYPE_BASE = 0;

    /** Marker for the options one group shares between its sections. */
    public interface Options {
    }

    /** Told about actions on a feed item. */
    public interface Callback {
    }

    /** Told when an action on an item needs the user signed in. */
    public interface ActionCallback {
        void onSuccess();
    }

    /** Set when the section shows a single item in full. */
    public interface DetailHandler {
    }

    public final FragmentActivity activity;
    /** The list adapter this section is shown in. */
    public final AdapterConfig listAdapter;
    /** Turns list positions into item indexes. */
    public final BaseFeedAdapter<VH> positionMapper = this;
    public final List<ActivityItem> items = new ArrayList<>();

    public ActivitySource source = ActivitySource.NEWSFEED;
    public Options options;
    public Callback callback;
    public Object listener;
    public DetailHandler detailHandler;
    public ActivityItem selectedItem;
    public boolean showHeader;
    public boolean showFooter;
    public boolean showDivider;
    public boolean inActivityFeed;
    public boolean mentionListener = true;
    public boolean mentionsEnabled = true;
    public boolean showMentions = true;

    public BaseFeedAdapter(AdapterConfig adapterConfig, FragmentActivity activity) {
        super(adapterConfig);
        this.listAdapter = adapterConfig;
        this.activity = activity;
        if (this.context == null) {
            this.context = activity;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<ActivityItem> getItems() {
        return items;
    }

    public ActivityItem getItem(int index) {
        return items.get(index);
    }

    public Object getItemAt(int adapterPosition) {
        return getItem(toItemIndex(adapterPosition));
    }

    public ActivityItemBase toActivityItem(Object item) {
        return (ActivityItemBase) item;
    }

    public ActivityItemBase getActivityItem(int index) {
        return getItem(index);
    }

    /** The index in items of a list position. */
    public int toItemIndex(int adapterPosition) {
        return listAdapter != null ? listAdapter.getPosition(adapterPosition) : adapterPosition;
    }

    public int getItemIndex(int adapterPosition) {
        return toItemIndex(adapterPosition);
    }

    public int toLocalPosition(int adapterPosition) {
        return toItemIndex(adapterPosition);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItem(int index) {
        notifyItemChanged(index);
    }

    public void onItemRemoved(int index) {
        if (listAdapter != null) {
            listAdapter.notifyItemRemoved(listAdapter.getPosition(this, index));
        }
    }

    /** Makes the common row frame and lets the subclass fill its content part. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BaseViewHolder own = createItemHolder(parent);
        if (own != null) {
            return own;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_base, parent, false);
        ViewGroup content = itemView.findViewById(R.id.feed_item_content);
        BaseViewHolder holder = createContentHolder(content, itemView);
        holder.likeButton.setOnCheckedChangeListener(new CheckChangeListener(this, holder));
        return holder;
    }

    /** A section with a row layout of its own makes its holder here; null uses the common frame. */
    public BaseViewHolder createItemHolder(ViewGroup parent) {
        return null;
    }

    public BaseViewHolder createContentHolder(ViewGroup parent, View itemView) {
        return onCreateViewHolder(parent, itemView);
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup parent, View itemView) {
        return createFooter(parent, itemView);
    }

    public BaseViewHolder createFooter(ViewGroup parent, View itemView) {
        return new BaseViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Binds the common frame: header, footer and divider as the section asks, and the like (with the count) of an
     * activity the backend counts the likes of.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        if (holder.likeButton != null) {
            ActivityItem item = position < items.size() ? getItem(position) : null;
            holder.actionsView.setVisibility(item != null && item.statistics != null ? View.VISIBLE : View.GONE);
            if (item != null && item.statistics != null) {
                holder.likeButton.setChecked(item.user_context != null && item.user_context.getLike_id() != null);
                holder.likeButton.setText(String.format(CoreApplication.locale, "%d", item.statistics.getLikes_count() != null ? item.statistics.getLikes_count() : 0));
            }
        }
        if (holder.headerView != null) {
            holder.headerView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        }
        if (holder.footerView != null) {
            holder.footerView.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        }
        if (holder.dividerView != null) {
            holder.dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the user's picture, and the featured badge for featured users. */
    public void bindUser(FragmentActivity activity, User user, UserVintage userVintage, ImageView featuredView, ImageView imageView) {
        if (featuredView != null) {
            featuredView.setVisibility(user != null && Boolean.TRUE.equals(user.getIs_featured()) ? View.VISIBLE : View.GONE);
        }
        if (imageView != null) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageResource(R.drawable.user_placeholder_round);
            if (user != null && user.getWineImage() != null && user.getWineImage().getLocation() != null) {
                Picasso.get().load(user.getWineImage().getLocation()).transform(PicassoHelper.profileImageTransformation).into(imageView);
            }
        }
    }

    public void onUserClicked(ActivitySource source, long userId) {
        openUserProfile(activity, userId);
    }

    public void openUserProfile(FragmentActivity activity, long userId) {
        // Same extras as ActivityNavigator.openUserProfile; the screen is named so this section
        // does not wait for the profile screen to build.
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
        intent.putExtra("arg_user_id", userId);
        intent.putExtra("ARG_USER_PRIVATE", false);
        activity.startActivity(intent);
    }

    /** Opens the comments and likes of one feed item. */
    public void openActivity(Context context, long activityId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    public void openItem(Context context, ActivityItemBase item) {
        openActivity(context, item.id);
    }

    public void showOfflineMessage() {
        CoreApplication.showOfflineMessage(activity);
    }

    /** The common row frame; subclasses add their own views. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public final View headerView;
        public final View footerView;
        public final View actionsView;
        public final View dividerView;
        public final CheckBox likeButton;

        public BaseViewHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.feed_item_header);
            footerView = itemView.findViewById(R.id.feed_item_footer);
            actionsView = itemView.findViewById(R.id.feed_item_actions);
            dividerView = itemView.findViewById(R.id.feed_item_divider);
            likeButton = itemView.findViewById(R.id.feed_item_like);
        }
    }
}
