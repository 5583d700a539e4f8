package app.navigation;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.Picasso;

import app.feed.WineFeedViewHolder;
import app.support2.VintageHelper;
import com.soltator.views.TextUtils;

/**
 * Fills the wine part of a user's wine row: picture, wine and winery names, the user's rating,
 * and its price.
 */
public final class FeedItemBinder {

    private FeedItemBinder() {
    }

    /**
     * showUser shows the user's picture on the row; price, when given, is shown as the row's
     * price; showRating shows the user's rating. The action texts of the row are the adapter's.
     */
    public static void bind(WineFeedViewHolder holder, UserVintageUnifiedBackend item, boolean showUser,
                            UserVintageUnified.ActionType actionType, String price, boolean showRating) {
        VintageBackend vintage = item.vintage;
        holder.wineName.setText(vintage != null ? VintageHelper.getWineName(vintage) : null);
        holder.wineryName.setText(vintage != null ? VintageHelper.getWineryName(vintage) : null);
        holder.profileImage.setVisibility(showUser ? View.VISIBLE : View.GONE);
        if (showRating && item.review != null && item.review.getRating() != null) {
            holder.rating.setText(TextUtils.getRatingString(item.review.getRating()));
            holder.rating.setVisibility(View.VISIBLE);
        } else {
            holder.rating.setVisibility(View.GONE);
        }
        holder.price.setText(price);
        holder.price.setVisibility(price != null ? View.VISIBLE : View.GONE);
        Uri image = item.image != null ? VintageHelper.getImageUri(item.image.variations) : null;
        if (image != null) {
            Picasso.get().load(image).fit().centerInside().into(holder.wineImage);
        } else {
            holder.wineImage.setImageDrawable(null);
        }
    }

    /** "n likes · m comments" of a review; a missing count reads as 0. */
    public static void bindLikesAndComments(Integer likes, Integer comments, TextView view) {
        int likeCount = likes != null ? likes : 0;
        int commentCount = comments != null ? comments : 0;
        view.setText(view.getResources().getQuantityString(soltator.web.app.R.plurals.review_likes_count, likeCount, likeCount)
                + " \u00b7 " + view.getResources().getQuantityString(soltator.web.app.R.plurals.review_comments_count, commentCount, commentCount));
    }
}
