/*
 * One click-listener class serves four review actions, chosen by the action code given at
 * construction. Code 0 opens the comment feed for the review's activity, 1 hands a task over the
 * header checkbox to LoginGate, and 2 opens the author's profile. Any other value opens the
 * translation screen anchored at the clicked view. Every branch takes its activity and views from
 * the EditorialSection the listener was built with.
 */
package app.alrovia;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import java.util.Objects;

import app.navigation.ActivityNavigator;
import app.support2.LoginGate;
import app.tasks.DispatchTask;

public final class ReviewItemClickListener implements View.OnClickListener {
    public final EditorialSection presenter;
    public final Review review;
    public final int action;

    public ReviewItemClickListener(EditorialSection reviewItemViewHolder, Review review, int action) {
        this.action = action;
        this.presenter = reviewItemViewHolder;
        this.review = review;
    }

    @Override
    public void onClick(final View view) {
        switch (this.action) {
            case 0:
                EditorialSection editorialSection = this.presenter;
                Review review = this.review;
                // Fails fast with NullPointerException if the listener was built without a
                // section.
                Objects.requireNonNull(editorialSection);
                Intent intent = new Intent(editorialSection.activity, CommentFeedActivity.class);
                intent.putExtra("activity_id", review.getActivityId());
                // Started for a result with request code 2004, so the section's activity gets a
                // result callback when the comment feed finishes.
                editorialSection.activity.startActivityForResult(intent, 2004);
                return;
            case 1:
                EditorialSection comment = this.presenter;
                Review r = this.review;
                View v = view;
                comment.headerView.checkBox.isChecked();
                // The DispatchTask gets the checkbox, the clicked view and the review, and is
                // passed with the activity to LoginGate.requireLoginThen.
                LoginGate.requireLoginThen(comment.activity, new DispatchTask(comment.headerView.checkBox, v, r));
                return;
            case 2:
                EditorialSection presenter = this.presenter;
                Review rReview = this.review;
                ActivityNavigator.openUserProfile(presenter.activity, rReview.getUserId());
                return;
            default:
                EditorialSection editorialSection2 = this.presenter;
                Review review2 = this.review;
                Objects.requireNonNull(editorialSection2);
                try {
                    // Analytics errors are logged and swallowed so translation still opens. Which
                    // event is sent depends on whether the host is VintageDetailsActivity.
                    if (editorialSection2.activity instanceof VintageDetailsActivity) {
                        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
                    } else {
                        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.REVIEW_BUTTON_TRANSLATE, "Reviews - Button - Translate");
                    }
                } catch (Exception e) {
                    Log.e("ReviewItemViewHolder", "Exception : ", e);
                }
                int[] location = new int[2];
                view.getLocationInWindow(location);
                Intent intent2 = new Intent(editorialSection2.activity, TranslationActivity.class);
                intent2.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", review2.getNote());
                intent2.putExtra("BUNDLE_KEY_FROM", review2.getLanguage());
                // The anchor x is the view's window x, minus its left padding, plus half its
                // width. For example, x 100 with padding 8 and width 40 gives 100 - 8 + 20 = 112.
                // The top is the raw window y, and the height includes the top padding.
                intent2.putExtra("BUNDLE_KEY_ANCHOR_LEFT", (location[0] - view.getPaddingLeft()) + (view.getWidth() / 2));
                intent2.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1]);
                intent2.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.getHeight() + view.getPaddingTop());
                editorialSection2.activity.startActivity(intent2);
                return;
        }
    }
}
