/*
 * Handles two clicks on a review row, chosen by kind. Kind 0 opens the comment feed for the
 * review's activity; any other kind opens the review screen. The second path first looks up the
 * local user vintage linked to the review in the greenDAO store, then passes it to navigation with
 * the adapter's vintage and the review's rating.
 */
package app.click;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.DaoOpenHelper;
import app.navigation.ActivityNavigator;
import network.NetworkStatus;

import java.util.Objects;

public final class ReviewClickListener implements View.OnClickListener {
    public final int kind;
    public final ReviewAdapter owner;
    public final Review review;

    public ReviewClickListener(ReviewAdapter reviewAdapter, Review review, int i) {
        this.kind = i;
        this.owner = reviewAdapter;
        this.review = review;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ReviewAdapter adapter = this.owner;
                Review review = this.review;
                Objects.requireNonNull(adapter);
                // When offline the click is ignored without any message. When online, the comment
                // feed starts for result with request code 2004 from the adapter's activity.
                if (NetworkStatus.isOnline()) {
                    Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
                    intent.putExtra("activity_id", review.getActivityId());
                    adapter.activity.startActivityForResult(intent, 2004);
                    return;
                }
                return;
            default:
                ReviewAdapter adapter2 = this.owner;
                Review review2 = this.review;
                Objects.requireNonNull(adapter2);
                // Looks up the single user vintage that belongs to this review.
                QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
                // Matches on the review's local id; the empty WhereCondition array adds no further
                // conditions.
                queryBuilder.where(UserVintageDao.Properties.Review_id.eq((Object) review2.getLocal_id()), new WhereCondition[0]);
                queryBuilder.limit(1);
                // unique() returns null when no row matches, and that null is passed on to
                // openReview as the user vintage.
                UserVintage uv = (UserVintage) queryBuilder.unique();
                ActivityNavigator.openReview(adapter2.activity, uv, adapter2.vintage, review2.getRating());
                return;
        }
    }
}
