/*
 * Renders top-story rows for a delegating adapter. `onCreateViewHolder` inflates `top_story_item`
 * into a `TopStoryViewHolder`. Binding looks up the local user vintage whose id equals the story's
 * first activity object id: the query runs on the IO scheduler and its result is delivered on the
 * main thread to `TopStoryBindAction`. `openComments` opens the comment feed for the story's first
 * activity. The listener and activity are read by `TopStoryClickListener`.
 */
package app.feed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.TopStory;
import com.soltator.views.FriendsView;

import java.util.List;

import app.database.DaoOpenHelper;
import rx.schedulers.Schedulers;
import binding.TopStoryBindAction;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.rx.RxQuery;
import delegates.ItemDelegate;
import rx.android.schedulers.AndroidSchedulers;

public class TopStoriesSection extends ItemDelegate {
    public LayoutInflater inflater;
    public final FragmentActivity activity;
    /**
     * The interface declares nothing, but `TopStoryClickListener` casts the listener to
     * `FeedActionCallback`, so the object passed in must implement that type.
     */
    public TopStoriesListener listener;

    public interface TopStoriesListener {
    }

    public TopStoriesSection(FragmentActivity activity, TopStoriesListener listener) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object topStories, int position) {
        // Claims every item, whatever its type or position.
        return true;
    }

    @Override
    public void onBindViewHolder(Object topStories, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The item passed in is the whole story list, and the position selects the story within
        // it.
        List stories = (List) topStories;
        TopStoryViewHolder vh = (TopStoryViewHolder) holder;

        TopStory topStory = (TopStory) stories.get(position);
        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // Requires at least one activity item; only the first item's object id is matched.
        WhereCondition condition = UserVintageDao.Properties.Id.eq(topStory.activityItems.get(0).getObject_id());
        // No extra conditions; the empty array fills the varargs parameter.
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        RxQuery rxQuery = queryBuilder.rx();
        // `unique()` emits the single matching row, or null when there is none.
        rxQuery.unique()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopStoryBindAction(this, topStory, vh));
    }

    public final void openComments(TopStory story) {
        Activity topStoryActivity = story.activityItems.get(0);
        Intent intent = new Intent();
        // The target activity is named by class name, so no compile-time reference to it is
        // needed.
        intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", topStoryActivity.getId());
        activity.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TopStoryViewHolder(inflater.inflate(R.layout.top_story_item, parent, false));
    }

    /**
     * Caches the row's views, looked up once when the holder is created.
     */
    public static class TopStoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView aliasText;
        public final TextView titleText;
        public final Chip ratingChip;
        public final ImageView labelImage;
        public final ImageView userImage;
        public final ImageView badgeImage;
        public final FriendsView friendsView;

        public TopStoryViewHolder(View itemView) {
            super(itemView);

            aliasText = itemView.findViewById(R.id.alias);
            titleText = itemView.findViewById(R.id.title);
            ratingChip = itemView.findViewById(R.id.rating);
            labelImage = itemView.findViewById(R.id.label);
            userImage = itemView.findViewById(R.id.user);
            badgeImage = itemView.findViewById(R.id.badge);
            friendsView = itemView.findViewById(R.id.friends_view);
        }

    }
}
