/*
 * Opens the comment feed for the review whose row was tapped, using debounced clicks. The holder's
 * adapter position is passed through the data source's position mapping before the review is read
 * from the adapter, and rows whose review has no activity id ignore the tap.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import app.core.DebouncedClickListener;

public class ReviewCommentClickListener extends DebouncedClickListener {

  public final ReviewAdapter adapter;
  public final ReviewAdapter.ReviewViewHolder holder;

  public ReviewCommentClickListener(ReviewAdapter adapter, ReviewAdapter.ReviewViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public void onDebouncedClick(View v) {
    Review review = adapter.getReview(adapter.dataSource.getPosition(holder.getAdapterPosition()));
    if (review.getActivityId() != null) {
      Intent intent = new Intent(v.getContext(), CommentFeedActivity.class);
      intent.putExtra("activity_id", review.getActivityId());
      // Started for a result with request code 2004, so the result returns to the adapter's
      // activity.
      adapter.activity.startActivityForResult(intent, 2004);
    }
  }

}
