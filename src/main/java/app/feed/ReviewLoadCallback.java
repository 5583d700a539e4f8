/*
 * Retrofit callback for a review request made for one feed row. It keeps that row's holder and
 * backend item and updates only those two.
 */
package app.feed;

import android.view.View;

import app.navigation.FeedItemBinder;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the loaded review's activity id on the backend item and, while the holder's
 * personal info section is tagged, shows the review's likes and comments count.
 */
public class ReviewLoadCallback implements Callback<ReviewBackend> {
    public final WineFeedViewHolder holder;
    public final UserVintageUnifiedBackend backend;

    public ReviewLoadCallback(UserDorvoTroVintageAdapter adapter, UserVintageUnifiedBackend backend, WineFeedViewHolder holder){
        this.backend = backend;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
        // A response that is not successful leaves both the item and the row unchanged.
        if (response.isSuccessful()) {
            final ReviewBackend fullReviewBackend = response.body();
            // The activity id is stored even when the counts below are not shown.
            backend.activityId = fullReviewBackend.activity.id;

            // A null tag on the personal info section keeps the likes and comments hidden. The
            // counts come from the activity's statistics.
            if(holder.personalInfoSection.getTag()!= null) {
                holder.likesAndComments.setVisibility(View.VISIBLE);
                FeedItemBinder.bindLikesAndComments(fullReviewBackend.activity.statistics.getLikes_count(),
                                                    fullReviewBackend.activity.statistics.getComments_count(),
                                                    holder.likesAndComments);
            }
        }
    }

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable t) {
        // Failures are ignored.
    }
}
