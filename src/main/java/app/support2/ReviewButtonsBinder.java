/*
 * Binds the wishlist and rate buttons of a wine header and works out the rating state to show.
 * bindButtons attaches the click handlers. bindRating only does work when the decimal_rating tweak
 * equals 1, and otherwise hides the whole button row. It takes the user's own local review first;
 * if there is none, it queries the local database for the user's most relevant review of any
 * vintage of the same wine. From that it sets the button's text, icon and tint and calls
 * showRating on the listener. The outcome stays on the binder in rating, hasRating and rateAgain.
 */
package app.support2;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ToggleButton;

import com.google.android.material.button.MaterialButton;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.ReviewViewHelper;

import app.cache.MemoryCache;
import app.callbacks3.ViewClickDispatcher;
import app.database.DaoOpenHelper;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;
import app.click.VintageDetailsPresenter;
import app.click.VintageDetailsPresenter;
import data.ListUpdater;

import java.util.List;

import soltator.web.app.R;

public class ReviewButtonsBinder {

    /**
     * The rating shown: from the local review, or on the rate-again path the fallback rating; null
     * when neither exists.
     */
    public Float rating;
    /**
     * True when either the local rating or the database rating is non-null and non-zero.
     */
    public boolean hasRating;
    /**
     * False only when a local review that has a user id supplied the rating.
     */
    public boolean rateAgain;

    public interface RatingListener {
    }

    /**
     * The wishlist listener gets a debounce delay of 500, and the rate button's width cap is
     * lifted before its click is routed to ViewClickDispatcher.
     */
    public void bindButtons(WineHeaderViewHolder holder, UserVintage userVintage, Vintage vintage, Long l, VintageDetailsPresenter.Host listener) {
        ((ToggleButton) holder.wishlistButton).setOnClickListener(new WishlistClickListener(this, 500L, holder, userVintage, vintage, l));
        ((Button) holder.rateButton).setMaxWidth(Integer.MAX_VALUE);
        ((Button) holder.rateButton).setOnClickListener(new ViewClickDispatcher(this, listener));
    }

    public void bindRating(WineHeaderViewHolder holder, UserVintage userVintage, Vintage vintage, RatingListener listener) {
        // Reset on every bind so a previous binding's local-review state does not carry over.
        this.rateAgain = true;
        // With the tweak at any value other than 1, control skips to the end and the button row is
        // hidden.
        if (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.decimal_rating) == 1L) {
            this.rating = null;
            if (userVintage != null) {
                Review localReview = userVintage.getLocal_review();
                // A local review without a user id is treated as if there were no local review.
                if (localReview != null && localReview.getUserId() == null) {
                    localReview = null;
                }
                if (localReview != null) {
                    this.rating = localReview.getRating();
                    this.rateAgain = false;
                }
            }
            String str;
            Float f;
            // The database is only consulted when a vintage is known and no local rating was
            // found.
            if (vintage != null && this.rating == null) {
                long wineId = vintage.getWine_id();
                long id = vintage.getId();
                MemoryCache<Long, ReviewBackend> reviewCache = ListUpdater.reviewCache;
                long userId = CoreApplication.getUserId();
                Integer limit = 1;
                QueryBuilder query = DaoOpenHelper.getReviewDao().queryBuilder();
                // Selects the current user's reviews, joined to their vintage and limited to
                // vintages of the same wine.
                WhereCondition userCondition = ReviewDao.Properties.UserId.eq(userId);
                WhereCondition[] noConditions = new WhereCondition[0];
                query.where(userCondition, noConditions);
                Property vintageIdColumn = ReviewDao.Properties.VintageId;
                Class<Vintage> vintageClass = Vintage.class;
                Property idColumn = VintageDao.Properties.Id;
                Join join = query.join(vintageIdColumn, vintageClass, idColumn);
                WhereCondition wineCondition = VintageDao.Properties.Wine_id.eq(wineId);
                WhereCondition[] noJoinConditions = new WhereCondition[0];
                join.where(wineCondition, noJoinConditions);
                // limit is never null, so at most one row is read. In the raw ordering, J1 is
                // greenDAO's alias for the joined vintage table and T for the review table.
                if (limit != null) {
                    query.limit(limit);
                }
                // reviews of this exact vintage first, then the newest
                query.orderRaw(new StringBuilder("CASE WHEN J1.").append(idColumn.columnName).append(" = ").append(id)
                        .append(" THEN 1 ELSE 2 END, T.").append(ReviewDao.Properties.Created_at.columnName).append(" DESC")
                        .toString());
                List list = query.list();
                Review review;
                if (!list.isEmpty()) {
                    review = (Review) list.get(0);
                } else {
                    review = null;
                }
                if (review != null) {
                    // str keeps the reviewed vintage's year only when it differs from the current
                    // year and is not empty. Example: a review of 2015 shown on the 2018 page
                    // keeps "2015"; a review of 2018 gives null.
                    str = review.getReview_vintage().getYear();
                    if (str.equals(vintage.getYear()) || "".equals(str)) {
                        str = null;
                    }
                    // f is the review's rating whatever its year.
                    f = review.getRating();
                } else {
                    f = null;
                    str = null;
                }
            } else {
                f = null;
                str = null;
            }
            MaterialButton button = (MaterialButton) (Button) holder.rateButton;
            button.setIconTint(null);
            // The "add your rating" state is used only when both the local rating and the database
            // rating are null or 0.0.
            if ((this.rating == null || this.rating.floatValue() == 0.0f) && (f == null || f.floatValue() == 0.0f)) {
                button.setText(R.string.add_your_rating);
                button.setIcon(ReviewViewHelper.getGradientDecimalIcon(button.getContext()));
                button.setStrokeColorResource(R.color.smoke);
                this.hasRating = false;
                if (listener != null) {
                    ((VintageDetailsPresenter) listener).showRating(null, null, false);
                }
            } else {
                this.hasRating = true;
                button.setIcon(ReviewViewHelper.getGradientDecimalIcon(button.getContext()));
                // This branch covers a non-zero rating for a different year; vintage is non-null
                // here, because str can only be set when a vintage was given.
                if (!TextUtils.isEmpty(str) && f != null && f.floatValue() != 0.0f) {
                    if (!TextUtils.isEmpty(vintage.getYear())) {
                        button.setText(button.getContext().getString(R.string.rate_vintage, vintage.getYear()));
                    } else {
                        button.setText(R.string.rate_again);
                    }
                    if (listener != null) {
                        ((VintageDetailsPresenter) listener).showRating(f, str, false);
                    }
                } else {
                    // Prefers the local rating and falls back to the database rating when the
                    // local one is null or zero.
                    Float f2 = this.rating;
                    if (f2 == null || f2.floatValue() == 0.0f) {
                        f2 = f;
                    }
                    // The rating came from the database, so the button offers to rate again, and
                    // the fallback value is stored in rating.
                    if (this.rateAgain) {
                        button.setText(R.string.rate_again);
                        this.rating = f2;
                        if (listener != null) {
                            ((VintageDetailsPresenter) listener).showRating(f2, null, false);
                        }
                    } else {
                        // The local review's rating is formatted into the label, and its tint
                        // colours both the icon and the stroke.
                        String string = button.getContext().getString(R.string.you_rated_current_vintage, f2);
                        ColorStateList iconTint = ReviewViewHelper.getIconTintForRating(f2);
                        button.setIconTint(iconTint);
                        button.setStrokeColor(iconTint);
                        button.setText(string);
                        if (listener != null) {
                            ((VintageDetailsPresenter) listener).showRating(null, null, true);
                        }
                    }
                }
            }
            ((HorizontalScrollView) holder.buttonRow).setVisibility(View.VISIBLE);

            // The wishlist toggle is shown only when there is a vintage to add.
            if (vintage == null) {
                ((ToggleButton) holder.wishlistButton).setVisibility(View.GONE);
            } else {
                ((ToggleButton) holder.wishlistButton).setVisibility(View.VISIBLE);
            }
            boolean wishlisted = SelectionHelper.isWishlisted(userVintage, vintage);
            ((ToggleButton) holder.wishlistButton).setChecked(wishlisted);
            return;
        }
        // Reached only when the decimal-rating tweak is off.
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) holder.buttonRow;
        horizontalScrollView.setVisibility(View.GONE);
    }
}
