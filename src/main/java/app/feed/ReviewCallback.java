/*
 * Retrofit callback for a review request tied to one WineFeedViewHolder. On a successful response
 * it saves the returned review to the local database through ListUpdater. Then, if the holder's
 * personal info section carries a tag, it shows the likes and comments view filled from the
 * review's activity statistics. Failed calls and unsuccessful responses change nothing.
 */
package app.feed;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import data.ListUpdater;
import app.util.UiHelper;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

public class ReviewCallback implements Callback<ReviewBackend> {

    public final WineFeedViewHolder host;

    public ReviewCallback(VintageListAdapter vintageListAdapter, WineFeedViewHolder host ) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {

        if (response.isSuccessful()) {

            final ReviewBackend review = response.body();
            ListUpdater.saveUserReview(review, CoreApplication.getDatabase(), null, false);

            if (host.personalInfoSection.getTag() != null) {
                host.likesAndComments.setVisibility(View.VISIBLE);
                // Counts are written only when both activity and statistics are present. Otherwise
                // the view is shown with whatever it already held.
                if (review.activity != null) {
                    if (review.activity.statistics != null) {
                        UiHelper.setLikesAndComments(review.activity.statistics.getLikes_count(), review.activity.statistics.getComments_count(), host.likesAndComments);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable t) {
    }
}
