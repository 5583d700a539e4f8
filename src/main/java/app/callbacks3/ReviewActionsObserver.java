/*
 * One observer class serves several LiveData sources of the review-actions screen. The `type`
 * given at construction selects which branch of onChanged runs and how the value is cast. Types
 * 0–4 push place, price, recommended places, delete-row state and share toggles into the
 * fragment's adapter with targeted change notifications. Type 5 runs the posting flow: it saves
 * the share toggles, queues a Twitter post, opens a Facebook share dialog and launches an
 * Instagram share. Any other type forwards an Intent to the fragment's Twitter auth client.
 */
package app.callbacks3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.workers.PostReviewOnTwitterWorker;

import app.about.WineDetailViewModel;
import app.feed.ReviewExtrasAdapter.ShareTarget;
import app.support2.SessionUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import soltator.web.app.R;

import location.LocationUtils;

public final class ReviewActionsObserver implements Observer {
    /**
     * Selects the onChanged branch. The value must match the type of the observed LiveData,
     * otherwise the cast in that branch throws ClassCastException.
     */
    public final int type;
    public final ReviewActionsFragment fragment;

    public ReviewActionsObserver(ReviewActionsFragment reviewActionsFragment, int i) {
        this.type = i;
        this.fragment = reviewActionsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            // The place row sits at adapter position 0, so only that row is rebound before offline
            // places are reloaded.
            case 0:
                ReviewActionsFragment reviewActionsFragment = this.fragment;
                Place place = (Place) obj;
                reviewActionsFragment.adapter.place = place;
                reviewActionsFragment.adapter.notifyItemChanged(0);
                reviewActionsFragment.loadOfflinePlaces();
                return;
            // The price row is at position 1.
            case 1:
                ReviewActionsFragment reviewActionsFragment2 = this.fragment;
                Price price = (Price) obj;
                reviewActionsFragment2.adapter.price = price;
                reviewActionsFragment2.adapter.notifyItemChanged(1);
                return;
            // Recommended place ids are drawn in the place row, so position 0 is rebound rather
            // than a row of their own.
            case 2:
                ReviewActionsFragment reviewActionsFragment3 = this.fragment;
                List list = (List) obj;
                reviewActionsFragment3.adapter.recommendedPlaceIds = list;
                reviewActionsFragment3.adapter.notifyItemChanged(0);
                return;
            case 3:
                ReviewActionsFragment reviewActionsFragment4 = this.fragment;
                Boolean bool = (Boolean) obj;
                // The adapter is notified only when the flag actually changes. Repeated emissions
                // of the same value cause no insert or remove, which keeps the adapter's item
                // count and its notifications consistent.
                if (reviewActionsFragment4.adapter.hasDeleteRow != bool) {
                    reviewActionsFragment4.adapter.hasDeleteRow = bool;
                    if (bool) {
                        reviewActionsFragment4.adapter.notifyItemInserted(2);
                    } else {
                        reviewActionsFragment4.adapter.notifyItemRemoved(2);
                    }
                }
                // Showing the delete row also hides the place rows, once: the flag is cleared and
                // three items starting at position 2 are reported removed.
                if (Boolean.TRUE.equals(bool) && reviewActionsFragment4.adapter.showPlaceRows) {
                    reviewActionsFragment4.adapter.showPlaceRows = false;
                    reviewActionsFragment4.adapter.notifyItemRangeRemoved(2, 3);
                    return;
                }
                return;
            case 4:
                ReviewActionsFragment reviewActionsFragment5 = this.fragment;
                Map map = (Map) obj;
                int i2 = ReviewActionsFragment.INITIAL_STATE;
                // Each share target in the map is set enabled only when its value is exactly TRUE.
                // A null or false value disables it.
                for (ShareTarget shareTarget : (Set<ShareTarget>) map.keySet()) {
                    reviewActionsFragment5.adapter.setShareEnabled(shareTarget, Boolean.TRUE.equals(map.get(shareTarget)));
                }
                return;
            case 5:
                ReviewActionsFragment reviewActionsFragment6 = this.fragment;
                WineDetailViewModel.Listener listener = (WineDetailViewModel.Listener) obj;
                int i3 = ReviewActionsFragment.INITIAL_STATE;
                // Nothing happens, and the listener is never called, unless there is a listener, a
                // current user vintage and a local review on it.
                if (listener != null) {
                    UserVintage userVintage = reviewActionsFragment6.viewModel.userVintage.getValue();
                    if (userVintage != null) {
                        if (userVintage.getLocal_review() != null) {
                            Review review = userVintage.getLocal_review();
                            // The three toggles are saved under separate keys before any sharing
                            // starts, so the next review can start from the same choices.
                            SharedPreferences.Editor edit = CoreApplication.settings.getPreferences().edit();
                            String str = "fb_sharing_button";
                            edit.putBoolean(str, reviewActionsFragment6.viewModel.isActionEnabled(ShareTarget.FACEBOOK)).apply();
                            SharedPreferences.Editor edit2 = CoreApplication.settings.getPreferences().edit();
                            String str2 = "instagram_sharing_button";
                            edit2.putBoolean(str2, reviewActionsFragment6.viewModel.isActionEnabled(ShareTarget.INSTAGRAM)).apply();
                            SharedPreferences.Editor edit3 = CoreApplication.settings.getPreferences().edit();
                            String str3 = "twitter_sharing_button";
                            edit3.putBoolean(str3, reviewActionsFragment6.viewModel.isActionEnabled(ShareTarget.TWITTER)).apply();
                            // The Twitter post runs as queued background work and does not hold up
                            // the Facebook or Instagram steps.
                            if (reviewActionsFragment6.viewModel.isActionEnabled(ShareTarget.TWITTER)) {
                                PostReviewOnTwitterWorker.enqueueReview(review);
                            }
                            // The listener is finished in only one of two ways. With Facebook on,
                            // ShareCallback calls onDone after a successful share. With it off,
                            // onDone is called right away.
                            if (reviewActionsFragment6.viewModel.isActionEnabled(ShareTarget.FACEBOOK)) {
                                // The stored SEO name defaults to an empty string. In that case
                                // the vintage page link is used.
                                String string = CoreApplication.settings.getPreferences().getString("user_seo", "");
                                StringBuilder sb = new StringBuilder();
                                sb.append("http://www.winereviews.example/wines/");
                                sb.append(review.getVintageId());
                                String sb2 = sb.toString();
                                // The per-user review link replaces the vintage link only when an
                                // SEO name is stored, a current user exists and that user's
                                // visibility is `none`.
                                if (!TextUtils.isEmpty(string) && LocationUtils.getCurrentUser() != null) {
                                    UserVisibility visibility = LocationUtils.getCurrentUser().getVisibility();
                                    if (UserVisibility.none.equals(visibility)) {
                                        StringBuilder sb3 = new StringBuilder();
                                        sb3.append("http://www.winereviews.example/users/");
                                        sb3.append(string);
                                        sb3.append("/reviews/");
                                        sb3.append(review.getId());
                                        sb2 = sb3.toString();
                                    }
                                }
                                // The listener is also kept on the fragment, next to the one
                                // handed to ShareCallback.
                                reviewActionsFragment6.feedDialogListener = listener;
                                // The link becomes the share content URL, and the review note is
                                // attached as the quote.
                                ShareLinkContent build = new ShareLinkContent.Builder().setContentUrl(Uri.parse(sb2)).setQuote(review.getNote()).build();
                                ShareDialog shareDialog = new ShareDialog(reviewActionsFragment6);
                                // A callback manager is created lazily and then reused across
                                // shares on the same fragment.
                                if (reviewActionsFragment6.callbackManager == null) {
                                    reviewActionsFragment6.callbackManager = CallbackManager.Factory.create();
                                }
                                shareDialog.registerCallback(reviewActionsFragment6.callbackManager, new ShareCallback(reviewActionsFragment6, listener));
                                shareDialog.show(build);
                            } else {
                                listener.onDone();
                            }
                            // Instagram sharing is separate from the Facebook branch and runs
                            // after it, whether or not the Facebook dialog was shown.
                            if (reviewActionsFragment6.viewModel.isActionEnabled(ShareTarget.INSTAGRAM) && reviewActionsFragment6.viewModel.userVintage.getValue() != null) {
                                String vintageLabel = SessionUtils.getVintageLabel(reviewActionsFragment6.viewModel.userVintage.getValue());
                                Vintage local_vintage = reviewActionsFragment6.viewModel.userVintage.getValue().getLocal_vintage();
                                // A missing local vintage gives a null winery name. Null place and
                                // winery values are passed to buildShareText as null.
                                Winery local_winery = local_vintage != null ? local_vintage.getLocal_wine().getLocal_winery() : null;
                                Place place2 = reviewActionsFragment6.viewModel.userVintage.getValue().getPlace();
                                // Both calls are identical except for the last argument. An empty
                                // note sends `String.valueOf("")`; otherwise the note itself is
                                // sent.
                                String buildShareText = TextUtils.isEmpty(review.getNote()) ? reviewActionsFragment6.sharingHelper.buildShareText(FacebookSdk.getApplicationContext(), MatchStatus.Matched, reviewActionsFragment6.getVintageTitle(reviewActionsFragment6.viewModel.userVintage.getValue(), local_vintage), local_winery != null ? local_winery.getName() : null, review.getRating(), place2 != null ? place2.getName() : null, vintageLabel, String.valueOf("")) : reviewActionsFragment6.sharingHelper.buildShareText(FacebookSdk.getApplicationContext(), MatchStatus.Matched, reviewActionsFragment6.getVintageTitle(reviewActionsFragment6.viewModel.userVintage.getValue(), local_vintage), local_winery != null ? local_winery.getName() : null, review.getRating(), place2 != null ? place2.getName() : null, vintageLabel, String.valueOf(review.getNote()));
                                Intent intent = new Intent("android.intent.action.SEND");
                                intent.setType("image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Setting the package means only the Instagram app can receive the
                                // intent. If it is not installed, startActivityForResult throws
                                // ActivityNotFoundException.
                                intent.setPackage("com.instagram.android");
                                intent.putExtra("android.intent.extra.TEXT", buildShareText);
                                // The share image is exposed through the FileProvider authority
                                // given here. FLAG_GRANT_READ_URI_PERMISSION, set above, lets the
                                // receiving app read it.
                                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(MyApplication.appContext, "soltator.web.app.files", reviewActionsFragment6.shareImage));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // A missing target app shows the generic error instead of
                                // crashing. The Facebook and Twitter steps above are not affected.
                                try {
                                    reviewActionsFragment6.startActivityForResult(intent, 388);
                                } catch (ActivityNotFoundException e) {
                                    CoreApplication.showError(R.string.error);
                                }
                            }
                        }
                    }
                }
                return;
            // Every type other than 0–5 lands here, so the observed value must be an Intent. The
            // result is passed on with result code -1, which is Activity.RESULT_OK.
            default:
                ReviewActionsFragment reviewActionsFragment7 = this.fragment;
                Intent intent2 = (Intent) obj;
                TwitterAuthClient activityResultHandler = reviewActionsFragment7.twitterAuthClient;
                // If no Twitter auth client is set on the fragment, the intent is dropped.
                if (activityResultHandler != null) {
                    activityResultHandler.onActivityResult(140, -1, intent2);
                    return;
                }
                return;
        }
    }
}
