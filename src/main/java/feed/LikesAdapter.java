/*
 * Renders one summary line naming who liked an activity item. The line is built as tagged markup
 * that SpannableTextView styles, and each name other than the current user's carries its user id
 * in the tag. The row exists only while likes is non-empty.
 */
package feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

import app.checkout.handlers.ActionClickListener;
import app.adapter.AdapterConfig;

public class LikesAdapter extends BaseFeedAdapter {

    public static final int VIEW_TYPE = 0;

    public List<LikeBasic> likes = new ArrayList<>();
    public ActivityItem item;

    public LikesAdapter(AdapterConfig adapterConfig, FragmentActivity activity, ActivityItem activityItem) {
        super(adapterConfig, activity);
        this.item = activityItem;
    }

    @Override
    public BaseViewHolder createFooter(ViewGroup parent, View view) {
        return null;
    }

    @Override
    public LikesViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LikesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment_like_info, parent, false));
    }

    public void bindLikes(LikesViewHolder holder) {
        //It is clickable:
        holder.likesText.setClickable(true);

        ActionClickListener actionClickListener = new ActionClickListener(this);

        holder.likesText.setOnTextClickedListener(actionClickListener);

        String feedItemLikeLine = "";
        // Names are joined as "A", "A & B", "A, B & C" or "A, B, C & D". With five or more likes,
        // the first four are listed, then the fifth step appends the rest as a count and stops.
        for (int i=0; i< likes.size(); i++) {
            LikeBasic likeBasic = likes.get(i);
            String likeUserName = "";

            // The current user is shown as the localized word for you, with no user_id attribute.
            // The check needs a non-zero like id, so a like with id 0 is shown by alias even when
            // it belongs to the current user.
            if (likeBasic.id != 0 && likeBasic.user.getId() == CoreApplication.getUserId()) {
                likeUserName = "<big-name>" + activity.getString(R.string.you) + "</big-name>";
            } else {
                likeUserName = "<big-name user_id='" + likeBasic.user.getId() + "'>" + likeBasic.user.getAlias() + "</big-name>";
            }

            if (i == 0 || likes.size() == 1) {
                feedItemLikeLine = feedItemLikeLine + likeUserName;

            } else if(i == 1 && likes.size() == 2) {
                feedItemLikeLine = feedItemLikeLine + "<book-light-13> & </book-light-13>" + likeUserName;
            } else if(i == 2 && likes.size() == 3) {
                feedItemLikeLine = feedItemLikeLine + "<book-light-13> & </book-light-13>" + likeUserName;
            }else if(i == 3 && likes.size() == 4) {
                feedItemLikeLine = feedItemLikeLine + "<book-light-13> & </book-light-13>" + likeUserName;
            } else if (i <= 3) {
                feedItemLikeLine  = feedItemLikeLine + ", " + likeUserName;
            } else if (likes.size() > 4)  {
                // The total prefers the server's like count, raised to the list size if it is
                // lower, so the remainder is at least one. For example, 5 loaded likes with a
                // count of 12 give "A, B, C, D & 8 others", and a count of 3 gives "& 1 others".
                int others;
                if (item.statistics != null) {
                    others = item.statistics.getLikes_count();
                } else {
                    others = likes.size();
                }
                if (others <= likes.size()) { others = likes.size(); }

                feedItemLikeLine = feedItemLikeLine + "<book-light-13> & </book-light-13><big-name user_id='others'>" + (others - 4) + " " + activity.getString(R.string.others) + " </big-name>";

                break;
            }
        }

        // The assembled markup is inserted into the localized liked-it template.
        holder.likesText.setText(activity.getString(R.string.liked_it, feedItemLikeLine));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLikes((LikesViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        // Zero or one row, because the whole list is summarised in a single line.
        return likes.size() > 0 ? 1 : 0;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindLikes((LikesViewHolder) holder);
    }

    public static class LikesViewHolder extends BaseFeedAdapter.BaseViewHolder  {

        public final SpannableTextView likesText;

        public LikesViewHolder(View view) {
            super(view);

            likesText = view.findViewById(R.id.likes_text_view);
        }
    }
}
