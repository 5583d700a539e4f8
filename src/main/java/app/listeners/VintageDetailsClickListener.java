/*
 * Routes clicks on the vintage details screen by an action id fixed at construction. Each id runs
 * one handler against the activity: dismissing the rating guide, opening the match explanation,
 * opening the rating screen, opening the label image viewer, opening the average rating explainer,
 * dismissing one of two flurp banners, clearing the label image overlay, or, for any other id,
 * opening the user scan mood image. Most handlers also record an analytics event, and the match
 * and image handlers start an exit animation on the way out.
 */
package app.listeners;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.ViewUtils;

import app.click.VintageDetailsPresenter;
import app.support2.SessionUtils;
import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;

import java.util.ArrayList;

public final class VintageDetailsClickListener implements View.OnClickListener {
    public final VintageDetailsActivity activity;
    public final int actionId;

    public VintageDetailsClickListener(VintageDetailsActivity vintageDetailsActivity, int i) {
        this.actionId = i;
        this.activity = vintageDetailsActivity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.actionId;
        // Only the label image handler assigns this; there it ends up as the local review id or
        // stays null.
        Long l = null;
        if (i == 0) {
            VintageDetailsActivity vintageDetailsActivity = this.activity;
            AnalyticsTracker.getInstance().track(AnalyticsEvent.REMINDERS_GUIDE_ACTIVATED, "Guide", "Avr rating explainer");
            // Id 0 stores rating_guide_dismissed so the guide stays hidden later, then fades the
            // guide to transparent without removing it from the layout.
            vintageDetailsActivity.preferences.edit().putBoolean("rating_guide_dismissed", true).apply();
            vintageDetailsActivity.binding.ratingGuide.animate().alpha(0.0f).start();
            return;
        }else if (i == 1) {
            VintageDetailsActivity vintageDetailsActivity2 = this.activity;
            Context baseContext = vintageDetailsActivity2.getBaseContext();
            Intent intent = new Intent(baseContext, ExplainMatchForYouActivity.class);
            intent.putExtra("VINTAGE_ID", vintageDetailsActivity2.vintageId);
            intent.putExtra("wine_id", vintageDetailsActivity2.getWineId());
            // The match explanation receives the vintage id, the wine id and the current match
            // percentage value, which may be null; the checkout price is added only when both the
            // presenter and its price exist.
            intent.putExtra("match_percentage", vintageDetailsActivity2.matchViewModel.matchPercentageData.getValue());
            VintageDetailsPresenter vintageDetailsPresenter = vintageDetailsActivity2.presenter;
            if (vintageDetailsPresenter != null) {
                CheckoutPriceBackend checkoutPriceBackend = vintageDetailsPresenter.checkoutPrice;
                if (checkoutPriceBackend != null) {
                    intent.putExtra("checkout_price", checkoutPriceBackend);
                }
            }
            // The new screen opens with a scene transition from this activity; startExitAnimation
            // gets 50 here, while the image handler passes the system medium animation time.
            vintageDetailsActivity2.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(vintageDetailsActivity2).toBundle());
            vintageDetailsActivity2.startExitAnimation(50);
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            AnalyticsEvent analyticsEvent = AnalyticsEvent.WINE_SCREEN_ACTION;
            Object[] objArr = new Object[4];
            objArr[0] = "Type";
            objArr[1] = "Match tap";
            objArr[2] = "Match percentage";
            // When no match percentage has been loaded, the analytics percentage stays null and
            // the event is still sent.
            Integer percentage = null;
            if (vintageDetailsActivity2.matchViewModel.matchPercentageData.getValue() != null) {
                percentage = vintageDetailsActivity2.matchViewModel.matchPercentageData.getValue().matchPercentage;
            }
            objArr[3] = percentage;
            instance.track(analyticsEvent, objArr);
            return;
        } else if (i == 2) {
            VintageDetailsActivity vintageDetailsActivity2b = this.activity;
            // Ids 2 and 3 behave the same: both open the rating screen.
            vintageDetailsActivity2b.openRating();
            return;
        } else if (i == 3) {
            VintageDetailsActivity vintageDetailsActivity3 = this.activity;
            vintageDetailsActivity3.openRating();
            return;
        } else if (i == 4) {
            VintageDetailsActivity vintageDetailsActivity4 = this.activity;
            vintageDetailsActivity4.startExitAnimation(vintageDetailsActivity4.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            // The image viewer opens only when a label image URI is set.
            if (vintageDetailsActivity4.labelImageUri != null) {
                Pair pair = vintageDetailsActivity4.itemWithAlternatives;
                // The alternatives item id is passed only when the pair has both parts and a
                // non-empty list; otherwise it is null.
                Long itemId = (pair == null || pair.first == null || pair.second == null || ((ArrayList) pair.second).isEmpty()) ? null : vintageDetailsActivity4.itemWithAlternatives.first.getId();
                UserVintage userVintage = vintageDetailsActivity4.userVintage;
                Uri imageUri = userVintage != null ? SessionUtils.getImageUri(userVintage) : null;
                MerchantCheckoutPricesAndAvailability checkoutPrices = vintageDetailsActivity4.checkoutPrices;
                PriceAvailabilityBackend priceAvailabilityBackend = checkoutPrices != null ? checkoutPrices.availability : null;
                Long l2 = vintageDetailsActivity4.vintageId;
                UserVintage userVintage2 = vintageDetailsActivity4.userVintage;
                Long local_id = userVintage2 != null ? userVintage2.getLocal_id() : null;
                CheckoutPriceBackend checkoutPriceBackend = vintageDetailsActivity4.presenter.displayedCheckoutPrice;

                Long l3;
                UserVintage userVintage3 = vintageDetailsActivity4.userVintage;
                // The label scan id comes from the user vintage when one exists, then from the
                // activity's own label scan, and is otherwise null; the review id below is chosen
                // the same way, from the user vintage's local review or else the activity's
                // review.
                if (userVintage3 != null) {
                    l3 = userVintage3.getLabelScan().getLocal_id();
                } else {
                    LabelScan labelScan = vintageDetailsActivity4.labelScan;
                    if (labelScan == null) {
                        l3 = null;
                    } else {
                        l3 = labelScan.getLocal_id();
                    }
                }
                UserVintage userVintage4 = vintageDetailsActivity4.userVintage;
                if (userVintage4 != null && userVintage4.getLocal_review() != null) {
                    l = vintageDetailsActivity4.userVintage.getLocal_review().getLocal_id();
                } else {
                    Review review = vintageDetailsActivity4.review;
                    if (review != null) {
                        l = review.getLocal_id();
                    }
                }
                // All gathered ids, prices and tracking fields travel to the image viewer in one
                // ImageData object; the image URI goes as a string, or null when there is none.
                ShowImageActivity.ImageData data = new ShowImageActivity.ImageData(priceAvailabilityBackend, l2, local_id, checkoutPriceBackend, itemId, l3, imageUri != null ? imageUri.toString() : null, l, vintageDetailsActivity4.trackingOrigin, vintageDetailsActivity4.activitySource);
                ViewUtils.startShowImageActivity(vintageDetailsActivity4, vintageDetailsActivity4.labelImageUri.toString(), vintageDetailsActivity4.transitionView, data);
                vintageDetailsActivity4.onImageShown(vintageDetailsActivity4.presenter);
            }
            return;
        } else if (i == 5) {
            VintageDetailsActivity vintageDetailsActivity5 = this.activity;
            // Visibility 0 is View.VISIBLE, so a visible rating guide is first dismissed through
            // its own click handling.
            if (vintageDetailsActivity5.binding.ratingGuide.getVisibility() == 0) {
                vintageDetailsActivity5.binding.ratingGuide.performClick();
            }
            // The explainer-used flag is written only once, while it is still false.
            if (!CoreApplication.instance.getPreferences().getBoolean("prefs_rating_explainer_used", false)) {
                CoreApplication.instance.getPreferences().edit().putBoolean("prefs_rating_explainer_used", true).apply();
            }
            Intent intent2 = new Intent(vintageDetailsActivity5, AverageRatingActivity.class);
            intent2.putExtra("VINTAGE_ID", vintageDetailsActivity5.vintage.getId());
            AnalyticsTracker.getInstance().track(AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Few Ratings Explainer");
            vintageDetailsActivity5.startActivity(intent2);
            return;
        } else if (i == 6) {
            VintageDetailsActivity vintageDetailsActivity6 = this.activity;
            vintageDetailsActivity6.binding.flurpView.hide(true);
            // The runnable is posted 1 ms before the task on the same handler, so it runs first;
            // both run roughly 0.2 s after the flurp view starts hiding.
            vintageDetailsActivity6.handler.postDelayed(new VintageDetailsRunnable(vintageDetailsActivity6, 2), 201L);
            vintageDetailsActivity6.handler.postDelayed(new VintageDetailsTask(vintageDetailsActivity6, true, 0), 202);
            // The event reads the first adventure challenge pair and the list size, so
            // adventureChallenges must hold at least one entry here.
            AnalyticsTracker.getInstance().track(AnalyticsEvent.APP_FLURP_ACTION, "action", "baby_flurp", "adventure_id", vintageDetailsActivity6.adventureChallenges.get(0).first.adventure.id, "challenge_id", vintageDetailsActivity6.adventureChallenges.get(0).second.id, "total", vintageDetailsActivity6.adventureChallenges.size());
            return;
        } else if (i == 7) {
            VintageDetailsActivity vintageDetailsActivity7 = this.activity;
            vintageDetailsActivity7.binding.flurpView.hide(true);
            // Id 7 follows the pattern of id 6 for the merchandising flurp, with different
            // arguments to the runnable and the task and the campaign id in the event.
            vintageDetailsActivity7.handler.postDelayed(new VintageDetailsRunnable(vintageDetailsActivity7, 5), 201L);
            vintageDetailsActivity7.handler.postDelayed(new VintageDetailsTask(vintageDetailsActivity7, true, 1), 202);
            AnalyticsTracker.getInstance().track(AnalyticsEvent.WINE_MERCHANDIZING_FLURP_ACTION, "action", "baby_flurp", "campaign_id", vintageDetailsActivity7.merchandisingFlurp.config.campaignId);
            return;
        } else if (i == 8) {
            VintageDetailsActivity vintageDetailsActivity8 = this.activity;
            // Id 8 hides the overlay and returns the label image to full opacity with no color
            // filter.
            vintageDetailsActivity8.binding.imageOverlay.setVisibility(View.GONE);
            vintageDetailsActivity8.binding.labelImage.clearColorFilter();
            vintageDetailsActivity8.binding.labelImage.setAlpha(1.0f);
            return;
        } else {
            VintageDetailsActivity vintageDetailsActivity9 = this.activity;
            // Any id outside 0 to 8 ends here and opens the mood image of the user scan type.
            vintageDetailsActivity9.openMoodImage(MoodImageDetailsActivity.ImageType.USER_SCAN);
            return;
        }
    }
}
