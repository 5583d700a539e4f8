/*
 * Binds a list of CommentBasic entries into swipeable comment rows for one ActivityItem, choosing
 * for each row which controls appear by comparing the comment author and the item's subject with
 * the signed-in user id. Callers fill the comments list, and it drives getItemCount. Both bind
 * entry points funnel into bindComment. Each clickable control gets a CommentClickListener holding
 * this adapter, the comment and an integer code, and that listener carries out the action. Holders
 * are recycled, so every bind first resets visibility, listeners, swipe state and the avatar
 * request before applying the choices for that comment.
 */
package feed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

import io.AnalyticsTracker;
import app.callbacks3.ViewClickDispatcher;
import app.support2.FeatureFlag;
import app.support2.MentionHelper;
import app.support2.RemoteConfigManager;
import app.adapter.AdapterConfig;

/**
 * Adapter for comments with delete and report buttons.
 */
public class CommentAdapter extends BaseFeedAdapter {
    // Comment listener interface
    public interface CommentActionListener {
    }

    public static final int VIEW_TYPE = 0;

    public CommentActionListener listener;

    /**
     * Read once at construction from the remote tweak. The report button and report menu entry
     * appear only while it equals 1.
     */
    public long reportingFeatureId;

    public List<Long> commentIds = new ArrayList<>();

    public ActivityItem item;

    /**
     * Rows in display order. Callers fill it, and its size is the item count.
     */
    public List<CommentBasic> comments = new ArrayList<>();

    public CommentAdapter(AdapterConfig adapterConfig, FragmentActivity activity, ActivityItem activityItem, CommentActionListener listener) {
        super(adapterConfig, activity);
        reportingFeatureId = RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.ugc_reporting);

        this.item = activityItem;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createFooter(ViewGroup parent, View view) {
        // This adapter produces no footer row.
        return null;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindComment(final CommentViewHolder holder, int position) {

        final CommentBasic comment = comments.get(position);

        // A comment counts as the user's own only when the author id is positive and equals the
        // signed-in id. An unset author id of zero never matches, even if the signed-in id is also
        // zero.
        boolean ownComment = comment.user.getId() > 0 &&  comment.user.getId() == CoreApplication.getUserId();

        if(ownComment){
            holder.userName.setText(activity.getString(R.string.you_big_name));
            holder.editText.setVisibility(View.VISIBLE);
            // The edit link, wired with code 0, is shown and clickable only on the user's own
            // comments.
            holder.editText.setOnClickListener(new CommentClickListener(this, comment, 0));
        } else {
            holder.userName.setText(String.format(activity.getString(R.string.user_name), comment.user.getAlias()));
            holder.editText.setVisibility(View.GONE);
        }
        // On others' comments the avatar (code 1) and the name (code 2) are clickable. Own rows
        // clear both, so a recycled holder does not keep a listener for an earlier author.
        if(!ownComment) {
            holder.avatar.setOnClickListener(new CommentClickListener(this, comment, 1));

            holder.userName.setOnClickListener(new CommentClickListener(this, comment, 2));
        } else {
            holder.avatar.setOnClickListener(null);
            holder.userName.setOnClickListener(null);
        }

        String commentText = comment.text;
        // Null or empty text hides the view instead of leaving a blank line. Mentions are rendered
        // after setText so they apply to the new text.
        if(!TextUtils.isEmpty(commentText)) {
            holder.commentText.setText(commentText);
            MentionHelper.getInstance().displayMentions(holder.commentText, showMentions);
            holder.commentText.setVisibility(View.VISIBLE);
        } else {
            holder.commentText.setVisibility(View.GONE);
        }

        // A timestamp that fails numeric parsing is logged, and binding goes on with the rest of
        // the row.
        try {
            new StringBuilder().append("created at: ").append(comment.created_at);
            holder.dateText.setText(com.soltator.views.TextUtils.getTime(comment.created_at, CoreApplication.locale, activity));
            holder.dateText.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Log.e("e", "Exception: ",e);
        }

        // Hidden by default so a row recycled from a featured author does not keep the badge.
        holder.typeIcon.setVisibility(View.GONE);
        if( comment.user.getIs_featured()) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setBackgroundResource(R.drawable.badge_small_featured);
        }

        // The small square variant is used only when each link from user through image to
        // variations is present. Otherwise the placeholder branch runs.
        final Uri url = (comment.user != null && comment.user.image != null && comment.user.image.variations != null) ? comment.user.image.variations.small_square : null;
        if (url != null) {
            final RequestCreator creator = Picasso.get().load(url);
            creator.placeholder(PicassoHelper.getUserPlaceholderImage());
            creator.fit();
            creator.centerCrop();
            creator.transform(PicassoHelper.profileImageTransformation);
            creator.into(holder.avatar,null);
        } else {
            // Cancelling first stops a request still pending from this holder's earlier binding
            // from later replacing the placeholder.
            Picasso.get().cancelRequest(holder.avatar);
            holder.avatar.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }

        // Listeners are set on every bind. The visibility rules below decide which of these
        // buttons can actually be reached.
        holder.replyButton.setOnClickListener(new CommentClickListener(this, comment, 3));
        holder.copyButton.setOnClickListener(new ViewClickDispatcher(this, holder));
        holder.reportButton.setOnClickListener(new CommentClickListener(this, comment, 4));
        holder.deleteButton.setOnClickListener(new CommentClickListener(this, comment, 5));

        holder.clickableSection.setOnLongClickListener(null); // Clear listener first

        // All swipe buttons start hidden with swipe disabled. Only the non-own branch turns them
        // back on, so own comments end up with no swipe actions and no long-press menu.
        holder.replyButton.setVisibility(View.GONE);
        holder.copyButton.setVisibility(View.GONE);
        holder.reportButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.swipeLayout.setSwipeEnabled(false);

        SwipeLayout.SwipeListener listener2 = new SwipeLayout.SwipeListener(){

            @Override
            public void onOpen(SwipeLayout layout) {
                // Opening the swipe panel is tracked as a swipe in the content-report flow, tagged
                // with the comment entity name and the comment id.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Swipe", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", comment.id);
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }
        };
        // The listener from the previous bind is removed before the new one is added. Without
        // this, each rebind would stack another listener, and opening the panel would also track
        // earlier comments' ids.
        if (holder.swipeListener != null) {
            holder.swipeLayout.removeSwipeListener(holder.swipeListener);
        }
        holder.swipeListener = listener2;
        holder.swipeLayout.addSwipeListener(listener2);

        if(!ownComment) {
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.copyButton.setVisibility(View.VISIBLE);
            holder.swipeLayout.setSwipeEnabled(true);

            // The long-press menu mirrors the swipe buttons. Items 1 and 2 are always added, then
            // either delete with id 3 or report with id 4, and they are ordered by those ids.
            PopupMenu menu = new PopupMenu(activity, holder.itemView, Gravity.CENTER);
            menu.getMenu().add(0, 1, 1, activity.getString(R.string.reply));
            menu.getMenu().add(0, 2, 2, activity.getString(R.string.copy_text));
            // Delete takes precedence. When the activity's subject is the signed-in user, delete
            // is offered on others' comments and report is not, even if the flag is 1.
            if ( item.subject_id == CoreApplication.getUserId()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                menu.getMenu().add(0, 3, 3, activity.getString(R.string.delete));
            } else if (reportingFeatureId == 1) {
                holder.reportButton.setVisibility(View.VISIBLE);
                menu.getMenu().add(0, 4, 4, activity.getString(R.string.report));
            }

            // The listener receives the built menu and the holder, so showing the menu and
            // handling choices happen there.
            holder.clickableSection.setOnLongClickListener(new CommentLongClickListener(this,  comment, menu, holder));
        }
    }

    /**
     * Both binding entry points delegate to bindComment, so RecyclerView and the base adapter bind
     * rows the same way.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    /**
     * Each child view is looked up once at creation. swipeListener keeps the listener most
     * recently added so that bindComment can remove it on the next bind.
     */
    public static class CommentViewHolder extends BaseViewHolder {

        public final ImageView avatar;
        public final ImageView typeIcon;
        public final SpannableTextView userName;
        public final TextView commentText;
        public final TextView dateText;
        public final TextView editText;
        public final View clickableSection;
        public final SwipeLayout swipeLayout;
        public final View replyButton;
        public final View copyButton;
        public final View reportButton;
        public final View deleteButton;
        SwipeLayout.SwipeListener swipeListener;

        public CommentViewHolder(View view) {
            super(view);

            avatar = view.findViewById(R.id.userImg);
            typeIcon = view.findViewById(R.id.userType_icon_img);
            userName = view.findViewById(R.id.userNameAndRatings);
            commentText = view.findViewById(R.id.comment_txt);
            dateText = view.findViewById(R.id.datetime_txt);
            editText = view.findViewById(R.id.edit_comment_txt);
            clickableSection = view.findViewById(R.id.comment_clickable_section);
            swipeLayout = view.findViewById(R.id.swipe_reveal_layout);
            replyButton = view.findViewById(R.id.reply);
            copyButton = view.findViewById(R.id.copy_text);
            reportButton = view.findViewById(R.id.report);
            deleteButton = view.findViewById(R.id.delete);
        }
    }
}
