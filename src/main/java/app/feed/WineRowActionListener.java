/*
 * Handles taps on the buttons of one wine row, with the actionId given at construction choosing
 * the action: 0 opens the cellar screen, 1 and 2 add or consume a bottle, 3 opens the review's
 * comment feed, 4 edits the review, 5 shows an actions menu, 6 expands or collapses the review
 * section, and any other id toggles the wishlist. Each branch works on the adapter and holder
 * captured in the constructor. All branches except the menu log a WINE_LIST_BUTTON_PRESS event
 * tagged with the adapter's list name and a button label.
 */
package app.feed;

import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.dispatch3.MultiTaskCallback;
import app.navigation.ActivityNavigator;

import com.soltator.activities.CellarListActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import io.AnalyticsTracker;

import java.util.Objects;

import soltator.web.app.R;

public final class WineRowActionListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.AnalyticsEvent wineListButtonPress = AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS;
        switch (this.actionId) {
            case 0: {
                VintageListAdapter vintageListAdapter = this.adapter;
                WineFeedViewHolder wineFeedViewHolder = this.holder;
                // Throws NullPointerException at once if the listener has no adapter, before any
                // tracking or navigation.
                Objects.requireNonNull(vintageListAdapter);
                AnalyticsTracker.getInstance().track(
                        wineListButtonPress,
                        "List", vintageListAdapter.listName,
                        "Button", "Cellar"
                );

                // The cellar screen gets the server vintage id, the local user-vintage id and the
                // local label id of this row.
                UserVintage userVintage = vintageListAdapter.getUserVintage(wineFeedViewHolder);
                Intent intent = new Intent(vintageListAdapter.activity, MyCellarActivity.class);
                intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                intent.putExtra("LABEL_ID", userVintage.getLocal_label_id());
                vintageListAdapter.activity.startActivity(intent);
                // The cellar screen slides in from the bottom while the current screen stays
                // still.
                vintageListAdapter.activity.overridePendingTransition(
                        R.anim.in_from_bottom,
                        R.anim.steady_animation
                );
                break;
            }
            case 1: {
                VintageListAdapter adapter = this.adapter;
                WineFeedViewHolder holder = this.holder;
                Objects.requireNonNull(adapter);
                AnalyticsTracker.getInstance().track(
                        wineListButtonPress,
                        "List",
                        adapter.listName,
                        "Button",
                        "Plus"
                );

                // The new count comes from the text shown in cellarCount, so that text must hold
                // an integer; example: "3" becomes 4, recorded as an add.
                adapter.setBottleCount(
                        holder,
                        Integer.parseInt(holder.cellarCount.getText().toString()) + 1,
                        CellarHistoryType.add
                );
                break;
            }
            case 2: {
                VintageListAdapter adapter = this.adapter;
                WineFeedViewHolder holder = this.holder;
                Objects.requireNonNull(adapter);
                AnalyticsTracker.getInstance().track(
                        wineListButtonPress,
                        "List",
                        adapter.listName,
                        "Button",
                        "Minus"
                );

                int x = Integer.parseInt(holder.cellarCount.getText().toString());
                // Consuming stops at zero: "3" becomes 2 recorded as consume, while "0" leaves
                // setBottleCount uncalled.
                if (x > 0) {
                    adapter.setBottleCount(
                            holder,
                            x - 1,
                            CellarHistoryType.consume
                    );
                }
                break;
            }
            case 3: {
                VintageListAdapter adapter = this.adapter;
                WineFeedViewHolder holder = this.holder;
                Objects.requireNonNull(adapter);
                AnalyticsTracker.getInstance().track(
                        wineListButtonPress,
                        "List",
                        adapter.listName,
                        "Button",
                        "Open review"
                );

                UserVintage userVintage = adapter.getUserVintage(holder);
                Review local_review = null;
                // Reloads the vintage and its review; any failure, including a
                // NullPointerException when there is no local review, is swallowed and the values
                // already held are used.
                try {
                    userVintage.refresh();
                    userVintage.getLocal_review().refresh();
                } catch (Exception ignored) {

                }

                // Nothing happens when the vintage has no local review.
                if ((local_review = userVintage.getLocal_review()) != null) {
                    Long review_id = local_review.getId();
                    Long activity_id = local_review.getActivityId();

                    // A review with neither a server review id nor an activity id is handled as a
                    // tap on the edit view; otherwise the comment feed opens with whichever ids
                    // exist.
                    if (review_id == null && activity_id == null) {
                        holder.edit.performClick();
                    } else {
                        Intent i = new Intent(adapter.activity, CommentFeedActivity.class);
                        if (review_id != null) {
                            i.putExtra("review_id", local_review.getId());
                        }
                        if (activity_id != null) {
                            i.putExtra("activity_id", local_review.getActivityId());
                        }
                        adapter.activity.startActivity(i);
                    }
                }
                break;
            }
            case 4: {
                VintageListAdapter adapter = this.adapter;
                WineFeedViewHolder holder = this.holder;
                Objects.requireNonNull(adapter);
                AnalyticsTracker.getInstance().track(
                        wineListButtonPress,
                        "List",
                        adapter.listName,
                        "Button",
                        "Edit review"
                );

                UserVintage userVintage = adapter.getUserVintage(holder);
                Review local_review = userVintage.getLocal_review();
                // Opens the review editor with the current rating; without a local review the edit
                // view is hidden instead.
                if (local_review != null) {
                    ActivityNavigator.openReview(
                            adapter.activity,
                            userVintage,
                            userVintage.getLocal_vintage(),
                            local_review.getRating()
                    );
                } else {
                    holder.edit.setVisibility(View.GONE);
                }
                break;
            }
            case 5: {
                VintageListAdapter adapter = this.adapter;
                WineFeedViewHolder holder = this.holder;
                // The popup is anchored to the tapped view.
                PopupMenu popupMenu = new PopupMenu(adapter.activity, v, 0);
                Menu menu = popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.wine_actions, menu);

                // The remove entry configured depends on the hosting screen: ratings, wishlist,
                // cellar list, or the general my-wines entry for any other activity.
                if (adapter.activity instanceof RatingListActivity) {
                    adapter.configureRemoveAction(menu, R.id.action_remove_my_rating);
                } else if (adapter.activity instanceof MyWishlistActivity) {
                    adapter.configureRemoveAction(menu, R.id.action_remove_from_wishlist);
                } else if (adapter.activity instanceof CellarListActivity) {
                    adapter.configureRemoveAction(menu, R.id.action_remove_all_bottles_from_cellar);
                } else {
                    adapter.configureRemoveAction(menu, R.id.action_remove_from_my_wines);
                }
                // Menu item taps go to MultiTaskCallback with the same adapter and holder.
                popupMenu.setOnMenuItemClickListener(new MultiTaskCallback(adapter, holder));
                popupMenu.show();
                break;
            }
            case 6: {
                VintageListAdapter adapter = this.adapter;
                WineFeedViewHolder holder = this.holder;
                Objects.requireNonNull(adapter);
                // The toggleImage tag flips between TRUE and FALSE on each tap, and a missing tag
                // counts as FALSE, so the first tap sets TRUE; this happens even when the expand
                // below is skipped.
                if (holder.toggleImage.getTag() != null && (Boolean) holder.toggleImage.getTag()) {
                    holder.toggleImage.setTag(Boolean.FALSE);
                }
                else {
                    holder.toggleImage.setTag(Boolean.TRUE);
                }

                AnalyticsTracker.getInstance().track(
                        wineListButtonPress,
                        "List",
                        adapter.listName,
                        "Button",
                        "Expand"
                );

                UserVintage userVintage = adapter.getUserVintage(holder);
                Review local_review = userVintage.getLocal_review();

                // Only toggle when neither animation is still running.
                if (local_review != null &&
                        (!adapter.expandAnimation.hasStarted() || adapter.expandAnimation.hasEnded()) &&
                        (!adapter.collapseAnimation.hasStarted() || adapter.collapseAnimation.hasEnded())
                ) {
                    // A hidden edit view means the row is collapsed, so it expands; otherwise it
                    // collapses.
                    v.startAnimation(holder.edit.getVisibility() == View.GONE ? adapter.expandAnimation : adapter.collapseAnimation);
                    // likesAndComments is shown on each toggle; the collapse branch below hides it
                    // again.
                    holder.likesAndComments.setVisibility(View.VISIBLE);

                    if (holder.edit.getVisibility() == View.GONE) {
                        holder.edit.setVisibility(View.VISIBLE);
                    } else {
                        holder.edit.setVisibility(View.GONE);
                    }

                    // personalInfoSection's tag marks the expanded state: null means collapsed, so
                    // the row requests the full review when it has an id, lifts the line limits on
                    // both notes and stores the row position in the tag. A non-null tag sets both
                    // notes back to one line, clears the tag and hides likes and comments.
                    if (holder.personalInfoSection.getTag() == null) {
                        if (local_review.getId() != null) {
                            // The request runs asynchronously through enqueue, and ReviewCallback
                            // is built with the same adapter and holder.
                            SoltatorSession.getInstance().getRestInterface().getReview(local_review.getId())
                                    .enqueue(new ReviewCallback(adapter, holder));
                        }
                        holder.reviewNote.setLines(-1);
                        holder.reviewNote.setMaxLines(Integer.MAX_VALUE);
                        holder.personalInfoSection.setTag(holder.getAdapterPosition());
                        holder.personalNote.setLines(-1);
                        holder.personalNote.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        holder.reviewNote.setLines(1);
                        holder.personalInfoSection.setTag(null);
                        holder.likesAndComments.setVisibility(View.GONE);
                        holder.personalNote.setLines(1);
                    }
                }
                break;
            }
            default: {
                VintageListAdapter adapter = this.adapter;
                WineFeedViewHolder holder = this.holder;
                UserVintage userVintage = adapter.getUserVintage(holder);
                // A null wishlisted_at means the vintage is not wishlisted, so this tap adds it;
                // otherwise the tap removes it by local id.
                boolean isWishlisting = userVintage.getWishlisted_at() == null;
                AnalyticsTracker.getInstance().track(
                        wineListButtonPress,
                        "List",
                        adapter.listName,
                        "Button",
                        "My wishlist"
                );

                if (isWishlisting) {
                    AddToWishlistWorker.enqueueWishlist(userVintage);
                } else {
                    RemoveFromWishlistWorker.enqueueRemoval(userVintage.getLocal_id());
                }

                // Refresh the nearby rows that show the same vintage.
                int i = Math.max(0, holder.getAdapterPosition() - 2);
                int start = i;
                for (; start < i + 5; start += 1) {
                    // A read past the cursor's end that throws CursorIndexOutOfBoundsException is
                    // skipped and the loop goes on.
                    adapter.cursor.moveToPosition(start);
                    try {
                        UserVintage otherVintage = adapter.vintageFromCursor(adapter.cursor);
                        // Only other rows, with a different local id, for the same server vintage
                        // are refreshed, with the new wishlist state as payload; this row itself
                        // is not notified here.
                        if (!otherVintage.getLocal_id().equals(userVintage.getLocal_id()) && otherVintage.getVintage_id() != null && otherVintage.getVintage_id().equals(userVintage.getVintage_id())) {
                            adapter.notifyItemChanged(start, isWishlisting);
                        }
                    } catch (CursorIndexOutOfBoundsException ignored) {
                    }
                }
            }
        }
    }
    public final int actionId;
    public final VintageListAdapter adapter;
    public final WineFeedViewHolder holder;

    /**
     * The fields are set the same way for every actionId.
     */
    public WineRowActionListener(VintageListAdapter adapter, WineFeedViewHolder holder, int actionId) {
        this.actionId = actionId;
        switch (this.actionId) {
            default:
                this.adapter = adapter;
                this.holder = holder;
        }
    }

}
