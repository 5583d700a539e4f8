/*
 * Shows a user's wines from backend results in a RecyclerView, and addItems appends more pages.
 * Each bound row stores its item in the row's tag, and WineListClickListener reads it back through
 * getBackend on a tap. Binding first runs the shared feed binder, then hides or resets controls
 * this list does not use. The review section is shown only for items with an activity.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoOpenHelper;
import app.navigation.FeedItemBinder;
import app.ui.span.ClickHandler;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.support2.ActivitySource;

import java.util.ArrayList;
import java.util.List;

import location.LocationUtils;

import app.ui.ViewInflater;

import soltator.web.app.R;

public class UserVintageAdapter extends RecyclerView.Adapter<WineFeedViewHolder> {

  public final FragmentActivity activity;
  public final ActivitySource listType;
  public final long userId;
  public Fragment fragment;
  /**
   * Passed to the feed binder for every row; it stays null until a caller sets it.
   */
  public UserVintageUnified.ActionType actionType;
  public List<UserVintageUnifiedBackend> items;

  public UserVintageAdapter(FragmentActivity activity, ActivitySource listType, long userId) {
    this.items = new ArrayList<>();
    this.activity = activity;
    this.listType = listType;
    this.userId = userId;
  }

  public void addItems(final List<UserVintageUnifiedBackend> moreData) {
    // Refreshes the whole list rather than only the inserted range.
    items.addAll(moreData);
    notifyDataSetChanged();
  }

  public String getListLabel()
  {
    String toRet = null;
    // Only ordinals 14, 15 and 16 get a label; any other list type returns null, which makes the
    // click listener skip its analytics event.
    switch (listType.ordinal()) {
      case 14:
      case 16:
        toRet = "User reviews";
        break;
      case 15:
        toRet =  "User wishlist";
        break;
    }
    return toRet;
  }

  @Override public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override public WineFeedViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
  {
    WineFeedViewHolder holder = new WineFeedViewHolder(ViewInflater.inflate(parent, R.layout.wine_list_item, parent, false));
    // The whole row uses action 0 and the wishlist toggle action 1. Both listeners read the item
    // from the tag at click time, so they stay correct after the holder is rebound.
    holder.itemView.setOnClickListener(new WineListClickListener(this, holder, 0));
    holder.cellarAddImage.setVisibility(View.GONE);
    holder.cellarRemoveImage.setVisibility(View.GONE);

    holder.wishlistToggle.setVisibility(View.VISIBLE);
    holder.wishlistToggle.setOnClickListener(new WineListClickListener(this, holder, 1));

    return holder;
  }

  public UserVintageUnifiedBackend getBackend(WineFeedViewHolder holder) {
    return (UserVintageUnifiedBackend) holder.itemView.getTag();
  }

  public boolean hasUser() {
    return !LocationUtils.isEmptyId(userId);
  }

  public final boolean isProfileHidden() {
    User userWrapper = DaoOpenHelper.getUserDao().load(CoreApplication.getUserId());
    // True only when the signed-in user is stored locally with visibility equal to none; a missing
    // user or visibility gives false.
    return userWrapper != null && userWrapper.getVisibility() != null ? userWrapper.getVisibility().equals(UserVisibility.none) : false;
  }

  @Override public void onBindViewHolder(WineFeedViewHolder holder, int position)
  {
    UserVintageUnifiedBackend item = items.get(position);

    holder.itemView.setTag(item);

    FeedItemBinder.bind(holder, item, false, actionType, null, false);

    // These resets run on every bind because holders are recycled; without them a row could keep
    // state from an earlier item.
    holder.toggleImage.setVisibility(View.GONE);
    holder.reviewNote.setLines(-1);
    holder.reviewNote.setMaxLines(Integer.MAX_VALUE);
    holder.personalNote.setLines(-1);
    holder.personalNote.setMaxLines(Integer.MAX_VALUE);
    holder.edit.setVisibility(View.GONE);
    holder.actionImage.setVisibility(View.GONE);
    holder.actionImage.setOnClickListener(null);
    holder.personalInfoSection.setVisibility(View.GONE);
    holder.reviewLikesContainer.setVisibility(View.GONE);

    // Items with a positive activity id show the review section with its like and comment actions.
    if (item.activityId > 0) {
      holder.personalInfoSection.setVisibility(View.VISIBLE);
      holder.personalInfoSection.setOnClickListener(new ReviewClickListener(this, item, 0));
      holder.actionType.setText("");
      holder.actionTime.setText("");
      holder.reviewLikesContainer.setVisibility(View.VISIBLE);
      holder.reviewLikeToggle.setOnClickListener(new ReviewClickListener(this, item, 1));
      holder.reviewCommentToggle.setOnClickListener(new ClickHandler(holder));
    }

    Long likeId=null;
    if (item.userContext != null) {
      likeId = item.userContext.getLike_id();
    }

    // Checked when like_id is positive or exactly -1; null, zero and other negatives leave it
    // unchecked.
    holder.reviewLikeToggle.setChecked(likeId == null ? false : likeId > 0 || likeId == -1);
  }
}
