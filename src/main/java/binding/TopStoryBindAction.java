package binding;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.TopStory;

import app.feed.TopStoriesSection;
import app.feed.TopStoryClickListener;
import rx.functions.Action1;

/**
 * Fills one top story row once its wine (the user vintage of the story's first activity) has been
 * read from the database; a missing user vintage leaves the wine fields empty.
 */
public final class TopStoryBindAction implements Action1<Object> {

    public final TopStoriesSection section;
    public final TopStory topStory;
    public final TopStoriesSection.TopStoryViewHolder holder;

    public TopStoryBindAction(TopStoriesSection section, TopStory topStory, TopStoriesSection.TopStoryViewHolder holder) {
        this.section = section;
        this.topStory = topStory;
        this.holder = holder;
    }

    @Override
    public void call(Object result) {
        Activity activity = topStory.activityItems.get(0);
        User user = activity.getUser();
        holder.aliasText.setText(user != null ? user.getAlias() : null);
        UserVintage userVintage = (UserVintage) result;
        Vintage vintage = userVintage != null ? userVintage.getLocal_vintage() : null;
        holder.titleText.setText(vintage != null ? vintage.getName() : null);
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        if (review != null && review.getRating() != null) {
            holder.ratingChip.setText(String.valueOf(review.getRating()));
        } else {
            holder.ratingChip.setText(null);
        }
        // kind 2 opens the activities of a "crazy" story, the others its comments
        int kind = topStory.type == TopStory.Type.CRAZY ? 2 : 0;
        holder.itemView.setOnClickListener(new TopStoryClickListener(section, topStory, kind));
    }
}
