/*
 * Renders one wine from a mixed case as a page: the arguments carry the whole case plus a
 * position, and that position selects the one MixedContent whose vintage supplies the images,
 * rating, names, price and region. onCreateView binds all of this synchronously, hands the
 * highlight views to a background task, and requests reviews asynchronously to fill a bottom sheet
 * that the shared callback keeps from being hidden. Clicks go to listener objects built with this
 * fragment, the shared source and the tracking arguments. trackAndOpen logs one analytics event
 * carrying case-level fields, then launches the vintage details screen with a shared image view.
 */
package com.soltator.elbevik.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import io.AnalyticsTracker;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.market.sections.ImageLoadTask;

import listeners.MixedCaseVintageListener;

import app.nortador.MixedCaseViewBinder;

import app.callbacks3.ViewClickDispatcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support2.BackgroundTask;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;
import app.support2.ActivitySource;

import listeners.MixedCaseActionListener;

import app.database.DaoOpenHelper;
import app.dispatch.PlaceholderUtils;
import data.ListUpdater;

public class MixedCaseFragment extends Fragment {

    /**
     * Shared by every instance and used only inside the review callback; the fixed US locale keeps
     * the month/day/year order the same whatever the device language.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Assigned in onCreateView from the review container; the callback below reads it, so it must
     * be set before the sheet can change state.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Registered on the review sheet's behavior so the sheet can never stay in the hidden state.
     */
    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Hidden (5) -> collapsed (4)
            if (newState == 5) {
                // A swipe that hides the sheet is undone by moving it back to collapsed, so the
                // review strip stays reachable.
                bottomSheetBehavior.setState(4);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Every value comes from the arguments, so the fragment must be created with "mixed_case" and
     * "position" set, and "position" must be a valid index into the case's contents.
     */
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mixed_case_item, container, false);

        final ImageView imageViewBottle1 = view.findViewById(R.id.bottle_1);
        final ImageView imageViewBottle2 = view.findViewById(R.id.bottle_2);
        final ImageView imageViewLabel1 = view.findViewById(R.id.label_1);
        final FancyPriceView fancyPriceView = view.findViewById(R.id.fancy_price);
        final TextView textViewLabelQuantity = view.findViewById(R.id.label_quantity);
        final View topBackground = view.findViewById(R.id.top_background);
        final TextView textViewRating = view.findViewById(R.id.rating);
        final RatingBar ratingBar = view.findViewById(R.id.star_rating);
        final TextView textViewRatingCount = view.findViewById(R.id.rating_count);
        final TextView textViewWineryName = view.findViewById(R.id.winery_name);
        final TextView textViewWineName = view.findViewById(R.id.wine_name);
        final FrameLayout reviewContainer = view.findViewById(R.id.bottom_sheet);
        final Group reviewGroup = view.findViewById(R.id.group_review);
        final ImageView reviewProfileImage = view.findViewById(R.id.review_profile_image);
        final TextView reviewNote = view.findViewById(R.id.review_note);
        final TextView reviewAlias = view.findViewById(R.id.review_alias);
        final TextView reviewDate = view.findViewById(R.id.review_date);
        final Chip reviewRating = view.findViewById(R.id.review_rating);
        final View reviewBackground = view.findViewById(R.id.review_background);
        final Group groupHighlight = view.findViewById(R.id.group_highlight);
        final ImageView highlightBadge = view.findViewById(R.id.highlight_badge);
        final SpannableTextView highlightMessage = view.findViewById(R.id.highlight_message);
        final View highlightBackground = view.findViewById(R.id.highlight_background);
        final Group labelGroup = view.findViewById(R.id.label_group);
        final SpannableTextView spannableTextView = view.findViewById(R.id.type_region_country);

        // The tracking action and extra arguments read next may be absent; they are passed on as
        // they are, and trackAndOpen only appends the extras when they are non-null.
        final MixedCase mixedCase = (MixedCase) getArguments().getSerializable("mixed_case");
        final int position = getArguments().getInt("position");
        final String source = getArguments().getString("source");
        final AnalyticsTracker.AnalyticsEvent trackingAction = (AnalyticsTracker.AnalyticsEvent)getArguments().getSerializable("TRACKING_EVENT_ACTION");
        final ArrayList<Serializable> trackingArgs = (ArrayList<Serializable>)getArguments().getSerializable("EXTRA_TRACKING_ARGS");
        // Each page of the pager shows one entry of the same case; position 0 is the first entry,
        // position 1 the second, and so on.
        final MixedContent mixedContent = mixedCase.contents.get(position);

        final VintageBackend vintage = mixedContent.item.vintage;

        final Uri bottleImage;
        boolean isBottleImage;

        // The large bottle image is used only when it exists and parses as a valid URL; any other
        // case falls back to the default image and the label layout.
        if (vintage.image.variations.bottle_large != null && URLUtil.isValidUrl(vintage.image.variations.bottle_large.toString())) {
            bottleImage = vintage.image.variations.bottle_large;
            isBottleImage = true;
        } else {
            bottleImage = Uri.parse(VintageHelper.getDefaultBottleImage(vintage.image));
            isBottleImage = false;
        }

        // With a bottle image, the same picture is loaded into two bottle views; otherwise the
        // label view shows the fallback image with a quantity caption, and both bottle views are
        // removed.
        if (isBottleImage) {
            imageViewBottle1.post(new ImageLoadTask(bottleImage, imageViewBottle1, 2));
            imageViewBottle2.post(new ImageLoadTask(bottleImage, imageViewBottle2, 2));
        } else {
            imageViewLabel1.post(new ImageLoadTask(bottleImage, imageViewLabel1, 1));
            // The quantity selects the plural form and is also the formatted number, so a quantity
            // of 3 gives the "3 bottles" style string for the locale.
            textViewLabelQuantity.setText(getResources().getQuantityString(R.plurals.bottle_quantity, mixedContent.quantity, mixedContent.quantity));
            imageViewBottle1.setVisibility(View.GONE);
            imageViewBottle2.setVisibility(View.GONE);
            labelGroup.setVisibility(View.VISIBLE);
        }

        // Tapping the top area and tapping the review sheet both use MixedCaseActionListener with
        // the same data; only the final index differs, 0 here and 1 for the sheet.
        topBackground.setOnClickListener(new MixedCaseActionListener(this,
                vintage,
                mixedContent,
                mixedCase,
                source,
                trackingAction,
                trackingArgs,
                0));

        // The average is shown both as text and as stars, and the count picks the plural form of
        // the ratings caption.
        final Statistics statistics = VintageHelper.getStatistics(vintage);

        textViewRating.setText(statistics.ratingsAverage.toString());
        ratingBar.setRating(statistics.ratingsAverage);

        final int ratingCount = statistics.ratingsCount;

        textViewRatingCount.setText(getResources().getQuantityString(R.plurals.ratings_plural, ratingCount, ratingCount));

        final Winery winery = vintage.wine.winery;

        // Without a winery the name view keeps its layout text.
        if (winery != null) {
            textViewWineryName.setText(winery.getName());
        }

        // With one bottle only the first bottle view is kept, and its horizontal offset is reset
        // so it sits in its laid-out place instead of being shifted to make room for a second
        // bottle. Quantities of two or more show both views; with the label layout this branch is
        // skipped because the bottles are already gone.
        if (mixedContent.quantity == 1 && isBottleImage) {
            imageViewBottle2.setVisibility(View.GONE);
            imageViewBottle1.setTranslationX(0);
        }

        // Each of the three image views gets its own listener holding that view and a distinct
        // trailing index (0, 1, 2), so a tap can tell which image was used.
        imageViewBottle1.setOnClickListener(new MixedCaseVintageListener(this,
                vintage,
                mixedContent,
                mixedCase,
                imageViewBottle1,
                source,
                trackingAction,
                trackingArgs,
                0));
        imageViewLabel1.setOnClickListener(new MixedCaseVintageListener(this,
                vintage,
                mixedContent,
                mixedCase,
                imageViewLabel1,
                source,
                trackingAction,
                trackingArgs,
                1));
        imageViewBottle2.setOnClickListener(new MixedCaseVintageListener(this,
                vintage,
                mixedContent,
                mixedCase,
                imageViewBottle2,
                source,
                trackingAction,
                trackingArgs,
                2));

        final Region region = vintage.wine.region;
        final String vintageName = vintage.getName();

        textViewWineName.setText(vintageName);
        final PriceAvailabilityResponse.Price price = mixedContent.item.price;

        // Price and region are optional; when either is null its view keeps its layout defaults.
        if (price != null) {
            fancyPriceView.setPrice(price.amount, price.currency);
        }

        if (region != null) {
            MixedCaseViewBinder.setFlagText(spannableTextView, region.getCountry(), region.getName(), vintage.wine.getType_id());
        }

        // BottomSheetBehavior.from throws unless the layout attaches a bottom sheet behavior to
        // this container inside a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(reviewContainer);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        reviewContainer.setOnClickListener(new MixedCaseActionListener(this,
                vintage,
                mixedContent,
                mixedCase,
                source,
                trackingAction,
                trackingArgs,
                1));

        // A fresh single-thread executor runs the highlight task off the main thread; shutdown
        // right after execute lets that one task finish and then lets the thread end.
        final ExecutorService highlightExecutor = Executors.newSingleThreadExecutor();
        highlightExecutor.execute(new BackgroundTask(this, vintage, highlightBadge, groupHighlight, highlightMessage, highlightBackground));
        highlightExecutor.shutdown();

        // Reviews are fetched for the wine, not the vintage, and only the first review returned is
        // shown.
        SoltatorSession.getInstance().getRestInterface().getWineReviews(vintage.getWine_id(), 1).enqueue(new Callback<List<ReviewBackend>>() {

            @Override
            public void onResponse(@NonNull Call<List<ReviewBackend>> call, @NonNull Response<List<ReviewBackend>> response) {
                // Unsuccessful responses, a null body and an empty list all leave the review group
                // without being made visible.
                if (response.isSuccessful()) {
                    final List<ReviewBackend> reviews = response.body();
                    if (reviews != null && !reviews.isEmpty()) {
                        reviewGroup.setVisibility(View.VISIBLE);
                        final ReviewBackend reviewBackend = reviews.get(0);
                        reviewDate.setText(dateFormat.format(reviewBackend.getCreated_at()));
                        reviewNote.setText(reviewBackend.getNote());
                        // The review is written to the cache before the user is looked up locally
                        // by the review's user id.
                        ListUpdater.updateReviewCache(reviewBackend, reviewBackend.user.getId(), vintage.getWine_id(), false);
                        // The alias, rating chip, profile image and alias click depend on a local
                        // user row; when the lookup returns null they stay unset while the date
                        // and note are still shown.
                        final User user = DaoOpenHelper.getUserDao().load(reviewBackend.user.getId());
                        if (user != null) {
                            reviewAlias.setText(user.getAlias());
                            reviewRating.setText(TextUtils.getRatingString(reviewBackend));

                            if (user.getWineImage() != null) {
                                // The profile image is fitted to the view, given the user
                                // placeholder and transformed to the profile shape before loading
                                // asynchronously with no completion callback.
                                RequestCreator request = Picasso.get().load(user.getWineImage().getVariation_large());
                                request.fit();
                                PlaceholderUtils.applyUserPlaceholder(request);
                                request.transform(PicassoHelper.profileImageTransformation);
                                request.into(reviewProfileImage, null);
                            }

                            reviewAlias.setOnClickListener(new ViewClickDispatcher(MixedCaseFragment.this, user));
                        }

                        // The review background is only clickable when the review carries an
                        // activity.
                        if (reviewBackend.activity != null) {
                            reviewBackground.setOnClickListener(new ViewClickDispatcher(MixedCaseFragment.this, reviewBackend));
                        }
                    }
                }
            }

            // Failures are ignored, so the review section never becomes visible for this page.
            @Override
            public void onFailure(@NonNull Call<List<ReviewBackend>> call, @NonNull Throwable t) {

            }
        });

        return view;
    }

    /**
     * The logged fields describe the case as a whole: vintage id and style id come from the case's
     * first entry, not from the vintage parameter, while the screen that opens uses the vintage
     * parameter.
     */
    public final void trackAndOpen(VintageBackend vintage,
                              Long priceId,
                              MixedCase mixedCase,
                              ImageView imageView,
                              String source,
                              AnalyticsTracker.AnalyticsEvent trackingAction,
                              ArrayList<Serializable> trackingArgs) {
        // Entries alternate key and value; the eight fixed pairs make 16 entries before any extras
        // are added.
        final ArrayList<Serializable> args = new ArrayList<>();
        args.add("Band type");
        args.add("Mixed case page");
        args.add("Action");
        args.add("Open wine");
        args.add("Vintage ID");
        args.add(mixedCase.contents.get(0).item.vintage.getId());
        args.add("style_id");
        args.add(mixedCase.contents.get(0).item.vintage.wine.getStyle_id());
        args.add("merchant_id");
        args.add(mixedCase.merchantId);
        args.add("total_price");
        args.add(mixedCase.totalPrice);
        args.add("average_rating");
        args.add(mixedCase.averageRating);
        args.add("qualify_free_shipping");
        args.add(mixedCase.qualifyFreeShipping);

        // Extra tracking arguments are appended after the fixed pairs, so they keep the
        // alternation only if they are themselves key/value pairs.
        if(trackingArgs != null) {
            args.addAll(trackingArgs);
        }

        AnalyticsTracker.getInstance().track(trackingAction, args.toArray(new Serializable[0]));

        final FragmentActivity activity = getActivity();

        // The details screen is opened with the clicked image as the shared view, the given price
        // id, and the mixed case marked as its source.
        final VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.withVintageId(vintage.getId());
        builder.sharedView = imageView;
        builder.deepLinkPriceId = priceId;
        builder.source = ActivitySource.MIXED_CASE;
        builder.launch();
    }
}
