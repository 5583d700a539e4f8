/*
 * Binds a list of reviews into rows that show the reviewer's image and badge, rating, note with
 * mentions, relative and absolute dates, place and price from the linked user vintage, a marker
 * for a different vintage year, and like and comment counts. Rows are built by onCreateViewHolder,
 * which attaches a row click that opens the comment feed, and filled by onBindViewHolder, which
 * reads the reviews list through synchronized accessors and queries the local DAO for the user
 * vintage and user context. Every view is reset before being conditionally filled, because
 * recycled holders still carry values and listeners from a previous review.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;
import dates.DateStyle;
import app.ui.ViewInflater;
import app.support2.CoreUtils;
import app.support2.MentionHelper;

import soltator.web.app.R;

/**
 * The reviews list is owned by the adapter and read under the adapter's lock by getItemCount and
 * getReview.
 */
public class ReviewAdapter extends ToggleItemCountAdapter {

  public final AdapterConfig dataSource;
  public final FragmentActivity activity;
  public final List<Review> reviews = new ArrayList<>();
  public final Vintage vintage;

  public ReviewAdapter(AdapterConfig dataSource, FragmentActivity activity, Vintage vintage) {
    super(dataSource);
    this.dataSource = dataSource;
    this.activity = activity;
    this.vintage = vintage;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    ReviewViewHolder holder = (ReviewViewHolder) viewHolder;
    Review review = getReview(i);

    // A fresh listener is attached per bind, so a recycled holder never keeps the listener from
    // its previous review.
    holder.profileImage.setOnClickListener(new DispatchingClickListener2(holder));

    ReviewViewHelper.setUserNameAndBadge(review.getLocal_id(), null, holder.profileImage, holder.featuredImage);

    String ratingString = TextUtils.getRatingString(review);
    // INVISIBLE rather than GONE keeps the chip's space in the layout when a review has no rating
    // text.
    holder.ratingChip.setVisibility(View.INVISIBLE);
    if (!android.text.TextUtils.isEmpty(ratingString)) {
      holder.ratingChip.setText(ratingString);
      holder.ratingChip.setVisibility(View.VISIBLE);
    }

    holder.reviewText.setVisibility(View.GONE);
    if (!android.text.TextUtils.isEmpty(review.getNote())) {
      String noteText = review.getNote().trim();
      holder.reviewText.setText(noteText);
      MentionHelper.getInstance().displayMentions(holder.reviewText, true);
      holder.reviewText.setVisibility(View.VISIBLE);
    }

    // Both date fields are cleared first so a review without a creation date shows nothing rather
    // than a recycled date.
    holder.daysAgoView.setText("");
    holder.datePlaceView.setText("");
    if (review.getCreated_at() != null) {
      holder.daysAgoView.setText(TextUtils.getTime(review.getCreated_at(), CoreApplication.locale, holder.itemView.getContext(), DateStyle.SHORT));

      Long user_vintage_id = review.getUser_vintage_id();
      Date createdAt = review.getCreated_at();
      TextView datePlaceView = holder.datePlaceView;

      String humanDate = TextUtils.getTime(createdAt, CoreApplication.locale, CoreApplication.appContext);
      // The date-only text is set first and stays when no user vintage is found or none of the
      // place or price cases below match.
      datePlaceView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_1_light, humanDate));
      if (user_vintage_id != null) {
        // Looks up the user vintage by id in the local database; unique() yields null when no row
        // matches, which the next check handles.
        UserVintage uv = DaoOpenHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(user_vintage_id)).unique();
        if (uv != null) {

          // Cases are tried in order: local price with a named location, then local price with a
          // named place, then a named place alone, then a price alone. So a vintage with both a
          // location and a place shows the location.
          if (uv.getLocal_price() != null && uv.getLocal_price().getLocal_location() != null && !android.text.TextUtils.isEmpty(uv.getLocal_price().getLocal_location().getName())) {
            String location = uv.getLocal_price().getLocal_location().getName();
            //local price and local location
            datePlaceView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_4_light, humanDate, location, CoreUtils.formatLocalPrice(uv)));

          } else if (uv.getLocal_price() != null && uv.getPlace() != null && !android.text.TextUtils.isEmpty(uv.getPlace().getName())) {
            String place = uv.getPlace().getName();

            //posted at place and local price
            datePlaceView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_4_light, humanDate, place, CoreUtils.formatLocalPrice(uv)));

          } else if (uv.getPlace() != null && !android.text.TextUtils.isEmpty(uv.getPlace().getName())) {

            //posted at place
            datePlaceView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_2_light, humanDate, uv.getPlace().getName()));

          } else if (uv.getLocal_price() != null) {

            //local price
            datePlaceView.setText(activity.getString(R.string.date_location_price_placeholder_for_log_3_light, humanDate, CoreUtils.formatLocalPrice(uv)));
          }
        }
      }
    }

    holder.otherVintageView.setVisibility(View.GONE);
    if (vintage != null) {
      String reviewsVintageString = review.getReview_vintage().getYear();
      // The marker appears only when the review's year is non-empty and differs from the shown
      // vintage's year; a review of the same year or of an unknown year shows nothing.
      if (!vintage.getYear().equals(reviewsVintageString) && !android.text.TextUtils.isEmpty(reviewsVintageString)) {
        holder.otherVintageView.setVisibility(View.VISIBLE);

        if ("".equals(reviewsVintageString)) {
          holder.otherVintageView.setText(activity.getString(R.string.unspecified_vintage));
        } else {
          holder.otherVintageView.setText(holder.itemView.getContext().getString(R.string.other_vintage, review.getReview_vintage().getYear()));
        }
      }
    }

    // Refresh failures, for example when the review has no activity, are swallowed so binding
    // continues with whatever data is already loaded.
    try {
      review.getReview_activity().refresh();
      review.getReview_activity().getActivityStatistics().refresh();
    } catch (Exception e) {
      //Ignore
    }

    // True when the review activity, its user context or that context's id is missing; in that
    // case no user context is loaded and the review shows as not liked.
    boolean isSomeonesProfile = ((review.getReview_activity() == null) || (review.getReview_activity().getUserContext() == null) || (review.getReview_activity().getUserContext().getId() == null));
    UserContext remoteUserContext = isSomeonesProfile ? null : DaoOpenHelper.getUserContextDao().load(review.getReview_activity().getUserContext().getId());
    // A review counts as liked when its stored user context carries a like id.
    boolean isLiked = remoteUserContext != null && remoteUserContext.getLike_id() != null;

    // The old change listener is removed before setChecked, so restoring the liked state on a
    // recycled row does not fire the previous review's like handler.
    holder.likesCheckBox.setOnCheckedChangeListener(null);
    holder.likesCheckBox.setChecked(isLiked);
    holder.likesCheckBox.setText("0");
    holder.commentsView.setText("0");

    // Counts and the like handler are set only when activity statistics exist; otherwise both
    // controls are hidden but keep their space.
    if (review.getReview_activity() != null && review.getReview_activity().getActivityStatistics() != null) {
      holder.likesCheckBox.setVisibility(View.VISIBLE);
      holder.commentsView.setVisibility(View.VISIBLE);

      ActivityStatistics activityStatistics = review.getReview_activity().getActivityStatistics();
      holder.likesCheckBox.setText(String.format(CoreApplication.locale, "%d", activityStatistics.getLikes_count()));
      // The like listener is attached after setChecked, so only user taps reach it.
      holder.likesCheckBox.setOnCheckedChangeListener(new ReviewLikeChangeListener(this, review, activityStatistics, holder));

      holder.commentsView.setText(String.format(CoreApplication.locale, "%d", activityStatistics.getComments_count()));
    } else {
      holder.likesCheckBox.setVisibility(View.INVISIBLE);
      holder.commentsView.setVisibility(View.INVISIBLE);
    }

    holder.commentsView.setOnClickListener(null);
    // The comments count becomes clickable only for reviews with an activity id and a rating above
    // zero; every other case leaves it without a listener.
    if (review.getActivityId() != null) {
      ReviewClickListener clickListener = new ReviewClickListener(this, review, 0);
      if (review.getRating() > 0) {
        holder.commentsView.setOnClickListener(clickListener);
      }
    } else {
      holder.commentsView.setOnClickListener(null);
    }
    // The edit control always gets a listener, with mode 1, unlike the comments view, which uses
    // mode 0.
    holder.editCommentView.setOnClickListener(new ReviewClickListener(this, review, 1));
  }

  /**
   * Synchronized on the adapter, as getReview is, so a size read and the following element read
   * see the list under the same lock.
   */
  @Override public synchronized int getItemCount() {
    return reviews.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // Each row is inflated from the review item layout and receives one row click listener,
    // created here once rather than on each bind.
    ReviewViewHolder holder = new ReviewViewHolder(ViewInflater.inflate(parent, R.layout.current_user_review_item, parent, false));
    holder.itemView.setOnClickListener(new ReviewCommentClickListener(this, holder));
    return holder;
  }

  public synchronized Review getReview(int position) {
    return reviews.get(position);
  }

  public static class ReviewViewHolder extends RecyclerView.ViewHolder {
    public final TextView datePlaceView;
    public final TextView otherVintageView;
    public final TextView reviewText;
    public final TextView editCommentView;
    public final TextView commentsView;
    public final ImageView profileImage;
    public final ImageView featuredImage;
    public final CheckBox likesCheckBox;
    public final TextView daysAgoView;
    public final Chip ratingChip;

    /**
     * Looks up each child view once so binding can reuse the references without repeated searches.
     */
    public ReviewViewHolder(View view) {
      super(view);
      datePlaceView = (TextView) view.findViewById(R.id.date_place);
      otherVintageView = (TextView) view.findViewById(R.id.other_vintage);
      editCommentView = (TextView) view.findViewById(R.id.edit_comment_txt);
      profileImage = (ImageView) view.findViewById(R.id.profile_image);
      featuredImage = (ImageView) view.findViewById(R.id.featured_image_view);
      reviewText = (TextView) view.findViewById(R.id.review);
      commentsView = (TextView) view.findViewById(R.id.comments);
      likesCheckBox = (CheckBox) view.findViewById(R.id.likes);
      daysAgoView = (TextView) view.findViewById(R.id.days_ago);
      ratingChip = view.findViewById(R.id.rating);

      view.findViewById(R.id.divider);
    }
  }


}
