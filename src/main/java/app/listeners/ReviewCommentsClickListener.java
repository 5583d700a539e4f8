/*
 * Opens the comment feed for a review's activity item when the view is clicked, passing the item's
 * ID and like count as intent extras.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Objects;

public class ReviewCommentsClickListener implements View.OnClickListener {
    public final WineListResultActivity activity;
    /**
     * backend.activity must be non-null at click time, because its id is read without a check.
     */
    public final ReviewBackend backend;

    public ReviewCommentsClickListener(WineListResultActivity activity, ReviewBackend backend) {
        this.activity = activity;
        this.backend = backend;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        ActivityItemBase item = backend.activity;
        long id = item.id;
        ActivityStatistics statistics = item.statistics;
        // Missing statistics count as 0 likes, so the click still opens the feed.
        int likesCount = statistics != null ? statistics.getLikes_count() : 0;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, CommentFeedActivity.class);
        intent.putExtra("activity_id", id);
        intent.putExtra("total_likes", likesCount);
        // Starts the feed from the stored WineListResultActivity, not from the clicked view's
        // context.
        activity.startActivity(intent);
    }
}
