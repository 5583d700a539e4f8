/*
 * Handles a click on a review row, chosen by mode. Mode 0 logs a button-press analytics event when
 * the adapter has a user and a list label. It then opens the comment feed for the review's
 * activity id, through the adapter's fragment when one is set so the result returns there. Any
 * other mode runs a MultiTaskCallback for the adapter and review behind LoginGate.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.support2.LoginGate;
import app.dispatch3.MultiTaskCallback;
import io.AnalyticsTracker;

public final class ReviewClickListener implements View.OnClickListener {

      public final int mode;
      public final UserVintageAdapter adapter;
      public final UserVintageUnifiedBackend review;

      // Mode 0 opens the review's comment feed, any other mode goes through LoginGate
      @Override
      public final void onClick(View view) {
        switch (mode) {
          case 0: {
            if (adapter.hasUser() && adapter.getListLabel() != null) {
              AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.getListLabel(),
                                                   "Button", "Open review");
            }
            Intent intent = new Intent(adapter.activity, CommentFeedActivity.class);
            // The comment feed reads the activity id from this extra.
            intent.putExtra("activity_id", review.activityId);
            Fragment fragment = adapter.fragment;
            if (fragment != null) {
              // Starting from the fragment sends the result, with request code 1007, to that
              // fragment rather than to the activity.
              fragment.startActivityForResult(intent, 1007);
            } else {
              adapter.activity.startActivity(intent);
            }
            return;
          }
          default: {
            // The callback runs only after LoginGate's login requirement is met.
            LoginGate.requireLoginThen(adapter.activity, new MultiTaskCallback(adapter, review));
            return;
          }
        }
      }

      public ReviewClickListener(UserVintageAdapter adapter, UserVintageUnifiedBackend review, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.review = review;
      }
}
