/*
 * Shows the user's scanned label photo, taken from the "user_labeL_uri" argument, and then what
 * the user has done with that wine. super.onViewCreated must run first, because
 * VintageBaseFragment fills model from the arguments and sets up the wishlist and buy controls.
 * With a model, the stored UserVintage and Review are loaded from the DAOs and one of three states
 * is chosen: scanned but not rated shows the scan date and a "rate it" button; rated with a note
 * shows the note beside a rating chip; rated without a note shows the rating in its own tinted
 * chip.
 */
package com.soltator.fragments;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks3.ScanResultClickListener;
import app.database.DaoOpenHelper;
import app.market.sections.BandBase;
import app.support2.MentionHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.text.DateFormat;
import java.util.ArrayList;

import soltator.web.app.R;

public class UserScanFragment extends VintageBaseFragment {
    public UserScanFragment() {
        // Passes this fragment's layout to VintageBaseFragment, whose Fragment(int) constructor
        // inflates it.
        super(R.layout.fragment_user_scan);
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments or no label URI, the screen is left as inflated and no image is
        // loaded.
        if (getArguments() == null) {
            return;
        }

        Uri label = getArguments().getParcelable("user_labeL_uri");
        if (label == null) {
            return;
        }

        ImageView userScan = view.findViewById(R.id.user_scan);
        TextView actionDate = view.findViewById(R.id.action_date);
        MaterialButton rateIt = view.findViewById(R.id.rate_it_now);
        Chip yourRating = view.findViewById(R.id.your_rating);
        TextView seeReview = view.findViewById(R.id.see_review);
        TextView reviewView = view.findViewById(R.id.review);
        Chip reviewRating = view.findViewById(R.id.review_rating);

        // Picasso applies the transformations in list order: grey background first, then white
        // border.
        ArrayList transformations = new ArrayList<>();
        transformations.add(PicassoHelper.greyBackgroundTransformation);
        transformations.add(PicassoHelper.whiteBorderTransformation);

        RequestCreator request = Picasso.get().load(label);
        request.noFade();
        // The same drawable is used while loading and when the load fails.
        request.placeholder(2131233237);
        request.error(2131233237);
        request.transform(transformations);
        // fit() makes Picasso wait until the ImageView has been measured, then scale the image to
        // its bounds.
        request.fit();
        request.centerInside();
        request.into(userScan, null);

        // The label image is loaded even when no model is present; the rating details need one.
        if (model == null) {
            return;
        }

        UserVintage userVintage = DaoOpenHelper.getUserVintageDao().load(model.userVintageId);
        Review review = DaoOpenHelper.getReviewDao().load(model.reviewId);

        // Without a scan time nothing below the image is filled in.
        if (userVintage == null || userVintage.getScanned_at() == null) {
            return;
        }

        String scannedAt = DateFormat.getDateInstance(DateFormat.MEDIUM).format(userVintage.getScanned_at());
        // A missing review id on the user vintage means the wine is not rated yet; the button's
        // listener gets mode DEFAULT_FLAG2 (0), while "see review" below uses 1.
        if (userVintage.getReview_id() == null) {
            actionDate.setText(getString(R.string.you_scanned_it_on, scannedAt));
            rateIt.setIcon(ReviewViewHelper.getGradientDecimalIcon(getContext()));
            rateIt.setVisibility(View.VISIBLE);
            rateIt.setOnClickListener(new ScanResultClickListener(this, DEFAULT_FLAG2));
        } else if (review != null) {
            String reviewedAt = DateFormat.getDateInstance(DateFormat.MEDIUM).format(review.getCreated_at());
            actionDate.setText(getString(R.string.you_rated_it_on, reviewedAt));

            seeReview.setVisibility(View.VISIBLE);
            seeReview.setOnClickListener(new ScanResultClickListener(this, 1));

            float rating = review.getRating();
            String ratingString = TextUtils.getRatingString(rating);

            if (!android.text.TextUtils.isEmpty(review.getNote())) {
                // Each match of NOTE_PATTERN is replaced by its first capture group before
                // display.
                CharSequence note = BandBase.NOTE_PATTERN.matcher(review.getNote()).replaceAll("$1");
                reviewView.setText(note);
                MentionHelper.getInstance().displayMentions(reviewView, false);

                // The text is read back after displayMentions, so the span is applied to whatever
                // that call left in the view.
                CharSequence text = reviewView.getText();
                SpannableString ss = new SpannableString(text);
                reviewRating.setText(ratingString);
                // measure(0, 0) passes UNSPECIFIED specs for both axes, giving the chip's natural
                // width once the rating text is set.
                reviewRating.measure(0, 0);
                float ratingWith = reviewRating.getMeasuredWidth();
                
                // We want the leading margin of the note text view to match (more or less) the width
                // of the review rating text. I.e. the "8.7" and the beginning of the note align vertically
                int margin = (int) (ratingWith + ViewUtils.dipToPixelNew(getContext(), 4.0F));
                ss.setSpan(
                    new LeadingMarginSpan.Standard(margin, 0),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                reviewView.setText(ss);

                reviewView.setVisibility(View.VISIBLE);
                reviewRating.setVisibility(View.VISIBLE);
            } else {
                // With no note, the rating goes into the your_rating chip, with its icon and
                // stroke tinted by the rating value.
                ColorStateList iconTintForRating = ReviewViewHelper.getIconTintForRating(rating);
                yourRating.setChipIconTint(iconTintForRating);
                yourRating.setChipStrokeColor(iconTintForRating);
                yourRating.setText(ratingString);
                yourRating.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mode value passed to ScanResultClickListener for the "rate it" button.
     */
    public static final int DEFAULT_FLAG2;

    static {
        DEFAULT_FLAG2 = 0;
    }
}
