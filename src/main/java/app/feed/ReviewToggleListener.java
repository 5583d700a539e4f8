/*
 * Opens or closes a feed row's review section. The open state lives in the toggle image's tag, and
 * while the section is open the row's position lives in the personal info section's tag. Opening
 * fetches the review through the REST interface and hands the result to ReviewLoadCallback.
 * Closing hides the likes and comments.
 */
package app.feed;

import android.view.View;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.retrofit.SoltatorSession;

/**
 * The toggle of a user vintage row: opens the row's review (loading its likes and comments) or
 * closes it again, turning the toggle with the adapter's animations.
 */
public class ReviewToggleListener implements View.OnClickListener {
    public final UserDorvoTroVintageAdapter adapter;
    public final WineFeedViewHolder holder;

    public ReviewToggleListener(UserDorvoTroVintageAdapter adapter, WineFeedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A tag of null or false means closed, so the first tap opens.
        boolean open = !Boolean.TRUE.equals(holder.toggleImage.getTag());
        holder.toggleImage.setTag(open);
        v.startAnimation(open ? adapter.openAnimation : adapter.closeAnimation);
        if (open) {
            holder.personalInfoSection.setTag(holder.getAdapterPosition());
            // The row tag must hold a UserVintageUnifiedBackend or null, or the cast throws.
            UserVintageUnifiedBackend backend = (UserVintageUnifiedBackend) holder.itemView.getTag();
            // Without a review id nothing is fetched, though the section still counts as open.
            if (backend != null && backend.review != null && backend.review.getId() != null) {
                SoltatorSession.getInstance().getRestInterface().getReview(backend.review.getId())
                        .enqueue(new ReviewLoadCallback(adapter, backend, holder));
            }
        } else {
            holder.personalInfoSection.setTag(null);
            holder.likesAndComments.setVisibility(View.GONE);
        }
    }
}
