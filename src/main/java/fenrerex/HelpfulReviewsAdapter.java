/*
 * Shows a vintage's reviews as one block in a sectioned list, or a message when there are none.
 * getItemCount exposes a single row only while visible is set. onBindViewHolder chooses which
 * reviews to show and passes them to bindReviews. bindReviews reloads each review from the local
 * database, inflates a row for it and wires its like, comment, profile and translate actions. Both
 * vintageId and reviews are read without null checks, so they must be set before a bind. After
 * rows are added, a one-shot layout listener pins the container's height.
 */
package fenrerex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.database.DaoOpenHelper;
import app.navigation.ActivityNavigator;
import app.support2.LanguageSupport;
import app.support2.LoginGate;
import app.support2.MentionHelper;
import app.tasks.DispatchTask;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.views.ReviewViewHelper;

import io.AnalyticsTracker;

import java.util.List;
import java.util.Set;

import network.NetworkStatus;
import dates.DateStyle;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class HelpfulReviewsAdapter extends AdapterSection implements TitleProvider {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The click handlers cast this to VintageDetailsActivity, so comment, profile and translate
     * taps need the host to be that activity.
     */
    public final VintageDetailsHost host;
    /**
     * Set through setUserVintage, it is re-queried on each bind to decide whether the add-review
     * button is hidden.
     */
    public Long userVintageLocalId;
    public List<Review> reviews;
    /**
     * It is unboxed on every bind, and bindReviews loads this vintage to read the year that each
     * review's own vintage year is compared with.
     */
    public Long vintageId;
    public Long lastVintageId;
    /** Shown once the tab's load task has given it its vintage and reviews. */
    public boolean visible;

    public HelpfulReviewsAdapter(AdapterConfig config, VintageDetailsHost host) {
        super(config);
        this.host = host;
    }

    /**
     * Rows are inserted in list order at the front of parentVG, so any children already there end
     * up after them. Null reviews are skipped. A review that no longer loads by its local id is
     * logged, reported to Crashlytics and skipped. The vintage loaded for vintageId must exist,
     * because its year is read directly.
     */
    public static void bindReviews(final VintageDetailsHost host, final ViewGroup parentVG, List<Review> localReviews, final Long vintageId) {
        Set<String> supportedLanguages = LanguageSupport.getBingSupportedLanguages();
        String dbVintageYear = DaoOpenHelper.getVintageDao().load(vintageId).getYear();

        // This ends up holding the divider of the last row built, which is hidden after the loop
        // so the final row has no trailing line.
        View divider = null;
        // It only advances for rows actually added, so skipped reviews leave no gap in the insert
        // positions.
        int customIndex = 0;
        for (Review localReview : localReviews) {
            if (localReview == null) continue;
            DaoOpenHelper.getReviewDao().detach(localReview);//clear cache to get fresh data
            final Review localReviewUpdated = DaoOpenHelper.getReviewDao().load(localReview.getLocal_id());
            if (localReviewUpdated == null) {
                Log.w("i", "Review was null");
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Review was null"));
                continue;
            }

            final ViewGroup rowContainer = (ViewGroup) ViewInflater.inflate(parentVG, R.layout.review_new, parentVG, false);
            TextView review = (TextView) rowContainer.findViewById(R.id.review);
            TextView otherVintage = (TextView) rowContainer.findViewById(R.id.other_vintage);
            TextView translate = (TextView) rowContainer.findViewById(R.id.translate);
            Chip rating = (Chip) rowContainer.findViewById(R.id.rating);
            ImageView profileImage = (ImageView) rowContainer.findViewById(R.id.profile_image);
            ImageView featuredImageView = (ImageView) rowContainer.findViewById(R.id.featured_image_view);
            TextView alias = (TextView) rowContainer.findViewById(R.id.alias);
            TextView extra = (TextView) rowContainer.findViewById(R.id.extra);
            final CheckBox likes = (CheckBox) rowContainer.findViewById(R.id.likes);
            TextView comments = (TextView) rowContainer.findViewById(R.id.comments);
            divider = rowContainer.findViewById(R.id.divider);

            if (localReviewUpdated.getReview_vintage() != null) {
                String yearStr = localReviewUpdated.getReview_vintage().getYear();
                // If the stored year is 2015 and the review's year is 2016, the label shows. A
                // matching, empty or null review year leaves it hidden.
                if (!dbVintageYear.equals(yearStr) && !TextUtils.isEmpty(yearStr)) {
                    otherVintage.setVisibility(View.VISIBLE);
                    otherVintage.setText(CoreApplication.instance.getString(R.string.other_vintage, localReviewUpdated.getReview_vintage().getYear()));
                }
            }

            review.setText(localReviewUpdated.getNote());
            MentionHelper.getInstance().displayMentions(review, false);

            rating.setText(com.soltator.views.TextUtils.getRatingString(localReviewUpdated));

            // Likes and comments appear only when the review has an activity with statistics.
            // Otherwise both are hidden and the like tag is set to 0, so the tag is always a
            // number.
            if (localReviewUpdated.getReview_activity() != null && localReviewUpdated.getReview_activity().getActivityStatistics() != null) {
                ActivityStatistics stats = localReviewUpdated.getReview_activity().getActivityStatistics();
                String likesStr = String.format(CoreApplication.locale, "%d", stats.getLikes_count());
                likes.setText(likesStr);
                // The raw count is kept in the tag, apart from the locale-formatted text, and this
                // checkbox is passed to the like task below.
                likes.setTag(stats.getLikes_count());
                comments.setText(String.valueOf(stats.getComments_count()));
                boolean checked = false;
                Activity activity = localReviewUpdated.getReview_activity();
                if (activity.getUserContext() != null) {
                    // The user context is reloaded from the database by id, and the box is checked
                    // only when that stored context has a like id.
                    UserContext userContext = DaoOpenHelper.getUserContextDao().load(activity.getUserContext().getId());
                    if (userContext != null) {
                        checked = userContext.getLike_id() != null;
                    }
                }
                likes.setChecked(checked);
            } else {
                likes.setTag(0);
                likes.setVisibility(View.GONE);
                comments.setVisibility(View.GONE);
            }

            extra.setText(com.soltator.views.TextUtils.getTime(localReviewUpdated.getCreated_at(), CoreApplication.locale, extra.getContext(), DateStyle.SHORT));

            ReviewViewHelper.setUserNameAndBadge(localReview.getLocal_id(), alias, profileImage, featuredImageView);

            View.OnClickListener reviewClickListener = null;
            // Without an activity id the listener stays null, which removes any click handling
            // from the comments view and the row.
            if (localReviewUpdated.getActivityId()!=null) {
                reviewClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Opens the comment feed for this review's activity through the host, with
                        // request code 2004.
                        bundle.putLong("activity_id", localReviewUpdated.getActivityId());
                        ((VintageDetailsActivity) host).launchActivityForResult(CommentFeedActivity.class, bundle, 2004);
                    }
                };
            }
            comments.setOnClickListener(reviewClickListener);
            rowContainer.setOnClickListener(reviewClickListener);

            likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The like action goes through the login gate as a task that carries the
                    // checkbox, the clicked view and the reloaded review.
                    LoginGate.requireLoginThen(v.getContext(), new DispatchTask(likes, v, localReviewUpdated));
                }
            });

            View.OnClickListener userClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VintageDetailsActivity activity = (VintageDetailsActivity) host;
                    ActivityNavigator.openUserProfile(activity, localReviewUpdated.getUserId());
                }
            };

            alias.setOnClickListener(userClickListener);
            profileImage.setOnClickListener(userClickListener);


            // Translate appears only when the language needs switching against the translator's
            // supported set and both the language and the note are non-empty.
            if (LanguageSupport.needsLanguageSwitch(supportedLanguages, localReviewUpdated.getLanguage())) {
                if (!TextUtils.isEmpty(localReviewUpdated.getLanguage()) && !TextUtils.isEmpty(localReviewUpdated.getNote())) {
                    translate.setVisibility(View.VISIBLE);
                    translate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
                            // The anchor comes from the button's window position. Left is x minus
                            // the left padding plus half the width: x 100, padding 8 and width 40
                            // give 112. Top is y, and height is the view height plus the top
                            // padding.
                            int pos[] = new int[2];
                            view.getLocationInWindow(pos);
                            int w = view.getWidth();
                            int h = view.getHeight();
                            int ph1 = view.getPaddingTop();
                            int pw1 = view.getPaddingLeft();

                            Bundle translationArgs = new Bundle();
                            translationArgs.putString("BUNDLE_KEY_TEXT_TO_TRANSLATE", localReviewUpdated.getNote());
                            translationArgs.putString("BUNDLE_KEY_FROM", localReviewUpdated.getLanguage());

                            translationArgs.putInt("BUNDLE_KEY_ANCHOR_LEFT", pos[0] - pw1 + w / 2);
                            translationArgs.putInt("BUNDLE_KEY_ANCHOR_TOP", pos[1]);
                            translationArgs.putInt("BUNDLE_KEY_ANCHOR_HEIGHT", h + ph1);
                            android.app.Activity activity = (VintageDetailsActivity) host;
                            Intent intent = new Intent(activity, TranslationActivity.class);
                            intent.putExtras(translationArgs);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
            parentVG.addView(rowContainer, customIndex);
            customIndex++;
        }

        if (divider != null) divider.setVisibility(View.GONE);

        // The height that is managed belongs to the parent of parentVG, so parentVG must be
        // attached to a ViewGroup.
        final ViewGroup parent = (ViewGroup) parentVG.getParent();
        // Release any height pinned by an earlier bind so the new rows are measured.
        parent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Pin the parent's height to its measured height once the rows have been laid out
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the height is pinned once per bind, not on
                // every later layout pass.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                parent.getLayoutParams().height = parent.getMeasuredHeight();
                parent.requestLayout();
            }
        });
    }

    public void setUserVintage(UserVintage userVintage) {
        // Only the local id is stored, so each bind re-queries the entry and sees its current
        // local review.
        userVintageLocalId = userVintage != null ? userVintage.getLocal_id() : null;
    }

    @Override
    public int getItemCount() {
        // One item while visible: all reviews share a single holder.
        return visible ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HelpfulReviewsViewHolder reviewsViewHolder = (HelpfulReviewsViewHolder) holder;

        long localVintageId = vintageId;
        List<Review> reviews = this.reviews;
        reviewsViewHolder.reviewItems.removeAllViews();
        reviewsViewHolder.emptyText.setVisibility(View.GONE);
        if (reviews.size() == 0) {
            reviewsViewHolder.emptyText.setVisibility(View.VISIBLE);
            // This counts the current user's stored reviews for this vintage. Offline, the
            // no-connection text is set. Online with exactly one such review, the first-to-rate
            // text is set. In any other case the view keeps the text it already had.
            QueryBuilder queryBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
            WhereCondition userCondition = ReviewDao.Properties.UserId.eq(com.soltator.CoreApplication.getUserId());
            WhereCondition[] vintageIdMatch = {ReviewDao.Properties.VintageId.eq(localVintageId)};
            queryBuilder.where(userCondition, vintageIdMatch);
            long reviewCount = queryBuilder.count();

            if (!NetworkStatus.isConnected()) {
                reviewsViewHolder.emptyText.setText(R.string.we_could_not_load_the_reviews_seems_like_you_dont_have_internet_connection);
            } else if (reviewCount == 1) {
                reviewsViewHolder.emptyText.setText(R.string.youre_the_first_one_to_rate_this_wine);
            }
        } else if (reviews.size() >= 5) {
            reviewsViewHolder.emptyText.setVisibility(View.GONE);
            bindReviews(host, reviewsViewHolder.reviewItems, reviews.subList(0, 4), localVintageId);
            reviewsViewHolder.showAll.setVisibility(View.VISIBLE);
        } else {
            reviewsViewHolder.emptyText.setVisibility(View.GONE);
            bindReviews(host, reviewsViewHolder.reviewItems, reviews, localVintageId);
        }

        // Code 0 goes to the show-all listener and code 1 to the add-review listener, and both
        // receive this adapter.
        reviewsViewHolder.showAll.setOnClickListener(new ReviewsClickListener(this, 0));
        reviewsViewHolder.addReview.setOnClickListener(new ReviewsClickListener(this, 1));
        // The button is hidden when the stored user vintage already has a local review, and this
        // method never makes it visible again.
        if (userVintageLocalId != null) {
            QueryBuilder queryUserVintage = DaoOpenHelper.getUserVintageDao().queryBuilder();
            queryUserVintage.where(UserVintageDao.Properties.Local_id.eq(userVintageLocalId), new WhereCondition[0]);
            UserVintage userVintage = (UserVintage) queryUserVintage.unique();
            if (userVintage != null && userVintage.getLocal_review() != null) {
                reviewsViewHolder.addReview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentVG) {
        final View view = ViewInflater.inflate(parentVG, R.layout.helpful_reviews_layout, parentVG, false);
        return new HelpfulReviewsViewHolder(view);
    }

    @Override
    public int getTitle(Integer customIndex) {
        return R.string.helpful;
    }

    /**
     * Holds the views of the section's single row: reviewItems is the container that bindReviews
     * fills, and its parent is the view whose height gets pinned.
     */
    public class HelpfulReviewsViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyText;
        public ViewGroup reviewItems;
        public ViewGroup showAll;
        public TextView addReview;

        public HelpfulReviewsViewHolder(View view) {
            super(view);
            emptyText = (TextView) view.findViewById(R.id.rare_wine);
            reviewItems = (ViewGroup) view.findViewById(R.id.review_items);
            showAll = (ViewGroup) view.findViewById(R.id.show_all);
            addReview = (TextView) view.findViewById(R.id.add_review);
        }
    }

}
