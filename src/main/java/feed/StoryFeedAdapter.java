/*
 * Binds user story rows in the activity feed. Each row loads its Story by the item's object_id and
 * the author by the story's user id from the local database, then fills the image, title, time and
 * note views. Stories with negative ids show as pending, with no footer, actions or overflow. The
 * current user's own stories get an overflow PopupMenu wired to FeedActionCallback for edit and
 * delete, while other users' titles get a LegalClickListener. When the base adapter has a
 * detailHandler, rows use the resized image and the full note view.
 */
package feed;

import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import java.util.Date;

import app.click.DispatchingClickListener2;
import app.database.DaoOpenHelper;
import app.support2.ImageUrls;
import app.support2.MentionHelper;
import checkout3.LegalClickListener;
import dates.DateStyle;
import app.adapter.AdapterConfig;

public class StoryFeedAdapter extends BaseFeedAdapter {
    public static final int VIEW_TYPE_STORY = 0;
    /**
     * Passed to PicassoHelper when a story image has a placeholder, for the blurred load.
     */
    public final PicassoHelper.BlurCallback blurCallback;
    /**
     * Date style used to format each item's occurred_at.
     */
    public final DateStyle timeFormat;

    /**
     * Looks up the story row's views once per holder, so binding does not repeat findViewById.
     */
    public static class StoryViewHolder extends BaseViewHolder {
        public final ImageView imageView;
        public final ImageView userImageView;
        public final ImageView featuredView;
        public final ImageView overflowButton;
        public final SpannableTextView titleView;
        public final TextView actionTimeView;
        public final TextView noteView;
        public final View pendingView;
        public final View noteContainer;
        public final TextView fullNoteView;

        public StoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            userImageView = itemView.findViewById(R.id.user_image);
            featuredView = itemView.findViewById(R.id.featured);
            overflowButton = itemView.findViewById(R.id.overflow);
            titleView = itemView.findViewById(R.id.title);
            actionTimeView = itemView.findViewById(R.id.action_time);
            noteView = itemView.findViewById(R.id.note);
            pendingView = itemView.findViewById(R.id.pending);
            noteContainer = itemView.findViewById(R.id.note_container);
            fullNoteView = itemView.findViewById(R.id.full_note);
        }
    }

    public StoryFeedAdapter(AdapterConfig config, FragmentActivity activity, PicassoHelper.BlurCallback blurCallback, DateStyle dateStyle) {
        super(config, activity);
        this.blurCallback = blurCallback;
        new ColorMatrix().setSaturation(0f);
        this.timeFormat = dateStyle;
    }

    @Override
    public BaseViewHolder createContentHolder(ViewGroup parent, View itemView) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_story, parent, true);
        StoryViewHolder holder = new StoryViewHolder(itemView);
        // Story rows hide the base header.
        holder.headerView.setVisibility(View.GONE);
        // The note and the image get separate ItemClickListeners, told apart by the last argument,
        // 0 and 1.
        View.OnClickListener noteClickListener = new ItemClickListener(this, holder, 0);
        holder.noteView.setOnClickListener(noteClickListener);
        holder.imageView.setOnClickListener(new ItemClickListener(this, holder, 1));
        // With a detailHandler the image width is set to 0 and the height to WRAP_CONTENT, which
        // is -2.
        if(this.detailHandler != null) {
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = -2;
            holder.imageView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both bind entry points go to bindStory, which casts to StoryViewHolder, so holders must
        // come from createContentHolder.
        this.bindStory(((StoryViewHolder)viewHolder), position);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int position) {
        this.bindStory(((StoryViewHolder)baseViewHolder), position);
    }

    public void bindStory(StoryViewHolder holder, int position) {
        // The base binding runs first. The method then returns early, leaving the story views
        // untouched, when the story is no longer in the local database.
        super.bindItem(holder, position);
        ActivityItemBase item = this.getItem(position);
        Story story = DaoOpenHelper.getStoryDao().load(item.object_id);
        if(story == null) {
            return;
        }
        if(story.getWineImage() != null && story.getWineImage().getLocation() != null) {
            String location = story.getWineImage().getLocation().contains("file://") ? story.getWineImage().getLocation() : ImageUrls.toUrl(story.getWineImage().getLocation());
            if(story.getWineImage().getPlaceholder() != null) {
                PicassoHelper.loadBlurredImage(story.getWineImage().getPlaceholder().toString(), location, holder.imageView, this.blurCallback);
            } else {
                Picasso.get().load(location).into(holder.imageView);
            }
        } else {
            // Without an image, any pending load for this view is cancelled before clearing, so a
            // recycled row cannot later receive an earlier story's image.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        User user = DaoOpenHelper.getUserDao().load(story.getUserId());
        // A negative id marks a pending story. Both branches set all four views, so a recycled row
        // never keeps the previous story's state.
        if(story.getId() < 0L) {
            holder.footerView.setVisibility(View.GONE);
            holder.actionsView.setVisibility(View.GONE);
            holder.pendingView.setVisibility(View.VISIBLE);
            holder.overflowButton.setVisibility(View.GONE);
        }
        else {
            holder.footerView.setVisibility(View.VISIBLE);
            holder.actionsView.setVisibility(View.VISIBLE);
            holder.pendingView.setVisibility(View.GONE);
            holder.overflowButton.setVisibility(View.VISIBLE);
        }
        this.bindUser(this.activity, user, null, holder.featuredView, holder.userImageView);
        Resources resources = this.activity.getResources();
        // With no loaded author, the title and overflow are hidden and the title click handler is
        // removed.
        if(user == null || user.getId() == null) {
            holder.overflowButton.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.INVISIBLE);
            holder.titleView.setClickable(false);
            holder.titleView.setOnTextClickedListener(null);
        }
        else {
            String title;
            if(user.getId() == CoreApplication.getUserId()) {
                title = resources.getString(R.string.feed_you_story_title);
                holder.titleView.setClickable(false);
                holder.titleView.setOnTextClickedListener(null);
                // Each bind of an own story builds a fresh PopupMenu whose clicks go to
                // FeedActionCallback with this adapter and story.
                PopupMenu popupMenu = new PopupMenu(this.activity, holder.overflowButton, 0);
                popupMenu.getMenuInflater().inflate(R.menu.story_actions, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new FeedActionCallback(this, story));
                holder.overflowButton.setOnClickListener(new DispatchingClickListener2(popupMenu));
                // 8 and 0 are View.GONE and View.VISIBLE, so the overflow stays hidden for pending
                // stories.
                holder.overflowButton.setVisibility(story.getId() < 0L ? 8 : 0);
            }
            else {
                title = resources.getString(R.string.feed_user_story_title, new Object[]{user.getAlias()});
                holder.titleView.setClickable(true);
                // Other users' titles become clickable through LegalClickListener and show no
                // overflow.
                holder.titleView.setOnTextClickedListener(new LegalClickListener(this, user));
                holder.overflowButton.setVisibility(View.GONE);
            }
            holder.titleView.setText(title);
            holder.titleView.setVisibility(View.VISIBLE);
        }
        Date occurredAt = item.occurred_at;
        if(occurredAt != null) {
            // Formats the time with the app locale and timeFormat. A null occurred_at clears the
            // text, so a recycled row shows no stale time.
            String time = TextUtils.getTime(occurredAt, CoreApplication.locale, holder.actionTimeView.getContext(), this.timeFormat);
            holder.actionTimeView.setText(time);
        }
        else {
            holder.actionTimeView.setText("");
        }
        // All note views are hidden first, and then only one is shown: noteView normally,
        // fullNoteView when a detailHandler is set. Mentions are rendered after setText, since
        // displayMentions is given the view rather than the text.
        holder.noteContainer.setVisibility(View.GONE);
        holder.noteView.setVisibility(View.GONE);
        holder.fullNoteView.setVisibility(View.GONE);
        if(!android.text.TextUtils.isEmpty(story.getText())) {
            holder.noteContainer.setVisibility(View.VISIBLE);
            DetailHandler detailHandler = this.detailHandler;
            if(detailHandler == null) {
                holder.noteView.setVisibility(View.VISIBLE);
                holder.noteView.setText(story.getText());
                MentionHelper.getInstance().displayMentions(holder.noteView, this.mentionListener);
            }
            else {
                holder.fullNoteView.setVisibility(View.VISIBLE);
                holder.fullNoteView.setText(story.getText());
                MentionHelper.getInstance().displayMentions(holder.fullNoteView, this.mentionListener);
            }
        }
    }
}
