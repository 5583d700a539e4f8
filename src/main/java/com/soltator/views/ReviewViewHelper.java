/*
 * Maps a rating onto one of five fixed colours and builds a gradient dot from two of them. The two
 * setUserNameAndBadge overloads fill the same review row from two sources: a stored review, found
 * by local id through the review and user DAOs, or a backend review with its embedded user. Both
 * end in bind, which sets the alias and shows or hides the featured badge. Any view argument may
 * be null, and that view is then skipped.
 */
package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.squareup.picasso.Picasso;

import app.database.DaoOpenHelper;

/** Review rows: the colour of a rating and the reviewer's name, picture and featured badge. */
public class ReviewViewHelper {
    /** Rating colours from low (up to 2.5) to high (4.5 and more). */
    static final int[] RATING_COLORS = {
            Color.rgb(0xB0, 0xA8, 0xA4), Color.rgb(0xD9, 0x8B, 0x7A), Color.rgb(0xC7, 0x4B, 0x5A),
            Color.rgb(0xA6, 0x1A, 0x37), Color.rgb(0x7A, 0x0A, 0x24)};

    /**
     * The ranges are half-open: below 2.5 gives 0, [2.5, 3.5) gives 1, [3.5, 4.0) gives 2, [4.0,
     * 4.5) gives 3, and anything else gives 4. So 3.9 picks index 2, and NaN fails every
     * comparison and lands on 4.
     */
    public static ColorStateList getIconTintForRating(float rating) {
        int index;
        if (rating < 2.5F) {
            index = 0;
        } else if (rating < 3.5F) {
            index = 1;
        } else if (rating < 4.0F) {
            index = 2;
        } else if (rating < 4.5F) {
            index = 3;
        } else {
            index = 4;
        }
        return ColorStateList.valueOf(RATING_COLORS[index]);
    }

    /** The icon of the rate button: a round dot in the rating gradient. */
    public static Drawable getGradientDecimalIcon(Context context) {
        // The gradient runs from the second colour at the bottom-left to the last colour at the
        // top-right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                new int[]{RATING_COLORS[1], RATING_COLORS[4]});
        drawable.setShape(GradientDrawable.OVAL);
        // setSize gives the drawable an intrinsic 20dp square, so it has a size even where no
        // bounds are set.
        int size = Util.dpToPx(context, 20.0F);
        drawable.setSize(size, size);
        return drawable;
    }

    /** Shows the author of the stored review with the given local id. */
    public static void setUserNameAndBadge(Long reviewLocalId, TextView alias, ImageView profileImage, ImageView featuredImage) {
        // The lookup stops at the first missing link (a null id, no stored review, or a review
        // without a user id), and then user stays null and no view is touched.
        Review review = reviewLocalId != null ? DaoOpenHelper.getReviewDao().load(reviewLocalId) : null;
        User user = review != null && review.getUserId() != null ? DaoOpenHelper.getUserDao().load(review.getUserId()) : null;
        if (user == null) {
            return;
        }
        // Boolean.TRUE.equals treats a null is_featured as not featured.
        bind(user.getAlias(), Boolean.TRUE.equals(user.getIs_featured()), alias, featuredImage);
        if (profileImage != null) {
            // Without a stored image location, the placeholder is set directly and replaces
            // whatever the view showed before.
            if (user.getWineImage() != null && user.getWineImage().getLocation() != null) {
                // The avatar URI is built from the stored location, and the placeholder shows
                // while the oval-cropped picture loads.
                Picasso.get().load(app.support2.ImageUrls.avatarUri(user.getWineImage().getLocation()))
                        .placeholder(PicassoHelper.getUserPlaceholderImage())
                        .transform(PicassoHelper.profileImageTransformation).into(profileImage);
            } else {
                profileImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            }
        }
    }

    /** Shows the author of a review from the backend. */
    public static void setUserNameAndBadge(ReviewBackend review, TextView alias, ImageView profileImage, ImageView featuredImage) {
        // The review itself must not be null; only its user may be missing.
        UserBackend user = review.user;
        if (user == null) {
            return;
        }
        bind(user.getAlias(), Boolean.TRUE.equals(user.getIs_featured()), alias, featuredImage);
        if (profileImage != null) {
            // This path always shows the placeholder; no picture is loaded for a backend user.
            profileImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
    }

    private static void bind(String name, boolean featured, TextView alias, ImageView featuredImage) {
        if (alias != null) {
            alias.setText(name);
        }
        if (featuredImage != null) {
            // GONE rather than INVISIBLE, so a hidden badge takes up no space.
            featuredImage.setVisibility(featured ? View.VISIBLE : View.GONE);
        }
    }
}
