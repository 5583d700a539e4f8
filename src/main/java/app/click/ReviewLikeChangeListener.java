/*
 * Turns a toggle of a review row's like checkbox into a login-gated action. onCheckedChanged packs
 * the new checked state, the review, its statistics and the row holder into a kind-0
 * LikeResultCallback. It then hands that callback to LoginGate.requireLoginThen with the adapter's
 * activity; the callback's onSuccess does the like or unlike work.
 */
package app.click;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;

import app.support2.LoginGate;

public final class ReviewLikeChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ReviewAdapter.ReviewViewHolder holder;
    public final ReviewAdapter owner;
    public final Review review;
    public final ActivityStatistics statistics;

    public ReviewLikeChangeListener(ReviewAdapter reviewAdapter, Review review2, ActivityStatistics activityStatistics, ReviewAdapter.ReviewViewHolder reviewViewHolder) {
        this.owner = reviewAdapter;
        this.review = review2;
        this.statistics = activityStatistics;
        this.holder = reviewViewHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ReviewAdapter adapter = this.owner;
        Review review2 = this.review;
        ActivityStatistics activityStatistics = this.statistics;
        ReviewAdapter.ReviewViewHolder reviewViewHolder = this.holder;
        LoginGate.requireLoginThen(adapter.activity, new LikeResultCallback(isChecked, review2, activityStatistics, reviewViewHolder));
    }
}
