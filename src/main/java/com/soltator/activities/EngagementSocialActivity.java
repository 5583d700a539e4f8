/*
 * Adds the two share actions of an engagement card screen on top of the state its base activity
 * loads. The first button posts to Twitter: without a session it starts authorization, otherwise
 * shareReview builds the tweet text and queues a background worker. The second button needs a
 * Facebook access token and logs in first if there is none. With a token it trims the tasting
 * note, reloads the stored review and opens a link share dialog. Both paths set a per-card,
 * per-user shared flag in preferences, and onActivityResult routes results to the Twitter client,
 * the Facebook callback manager, or straight to finishing.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.work.ExistingWorkPolicy;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostReviewOnTwitterWorker;

import location.LocationUtils;
import app.dispatch3.FacebookTokenHelper;
import app.database.DaoOpenHelper;
import app.support2.FacebookLoginHelper;
import app.support2.TwitterSessionUtil;
import app.listeners.TwitterLoginCallback;
import app.listeners.WorkDataFactory;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.util.HashMap;

public class EngagementSocialActivity extends EngagementSocialBaseActivity {
    /**
     * Its callbackManager receives each activity result that is not the share dialog's, so the
     * callback registered in onCreate can fire after a login.
     */
    public FacebookLoginHelper facebookManager = new FacebookLoginHelper();
    public ShareDialog shareDialog;
    /**
     * Created only when a Twitter authorization starts and null before that, so onActivityResult
     * checks it before forwarding.
     */
    public TwitterAuthClient loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any click can call login, so the result that later arrives through
        // onActivityResult has a handler.
        this.facebookManager.registerCallback(this);

        shareDialog = new ShareDialog(this);

        binding.button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a session this tap only starts authorization and does not share; the
                // result comes back through onActivityResult, which forwards it to this client.
                if (!TwitterSessionUtil.isLoggedIn()) {
                    loginHelper = new TwitterAuthClient();
                    loginHelper.authorize(EngagementSocialActivity.this, new TwitterLoginCallback(EngagementSocialActivity.this));
                } else {
                    shareReview();
                }
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 0);
            }
        });

        binding.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean profileModified = preferences.getBoolean("profile_modified", false);

                // A null token, or one with an empty string, sends the user to login; nothing is
                // shared or marked shared on that tap.
                facebookManager.accessToken = com.facebook.AccessToken.getCurrentAccessToken();
                if (facebookManager.accessToken == null || TextUtils.isEmpty(facebookManager.accessToken.getToken())) {
                    facebookManager.login(EngagementSocialActivity.this, profileModified, false);
                } else {
                    // Falls back to the user vintage's cached review when the base activity found
                    // none; review may still be null afterwards.
                    if (review == null) {
                        review = userVintage.getLocal_review();
                    }

                    if (AccessToken.getCurrentAccessToken() != null && !FacebookTokenHelper.isAccessTokenEmpty()) {
                        String note = null;

                        // A review's note wins over the note from the intent, even when the
                        // review's note is empty.
                        if (review != null) {
                            note = review.getNote();
                        } else {
                            note = EngagementSocialActivity.this.note;
                        }

                        float rating = binding.wineRating.getRating();
                        // In effect the note is kept only when it is non-empty; a positive rating
                        // with an empty note still ends up null.
                        if (((rating > 0.0f) || !android.text.TextUtils.isEmpty(note)) && (!android.text.TextUtils.isEmpty(note))) {

                            // Strip up to four trailing dots
                            if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                                // Only reached when the note ends in a dot, so 'Nice....' loses
                                // all four and becomes 'Nice', while 'Nice.....' keeps one and
                                // becomes 'Nice.'.
                                note = note.substring(0, note.length() - 1);

                                if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                                    note = note.substring(0, note.length() - 1);
                                }
                                if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                                    note = note.substring(0, note.length() - 1);
                                }
                                if (note.length() > 0 && note.charAt(note.length() - 1) == '.') {
                                    note = note.substring(0, note.length() - 1);
                                }
                            }

                            // Both branches apply the same cap: a note over 500 characters becomes
                            // its first 350 plus two dots, so 600 characters become 352, while 500
                            // or fewer stay as they are.
                            if (rating > 0.0f) {
                                Log.e("tasting note", note);

                                if (note.length() > 500) {
                                    note = note.substring(0, 350) + "..";
                                }
                            } else if (note.length() > 500) {
                                note = note.substring(0, 350) + "..";
                            }
                        } else {
                            note = null;
                        }

                        ShareDialog shareDialog = EngagementSocialActivity.this.shareDialog;
                        Long reviewId = null;

                        if (review != null) {
                            reviewId = review.getLocal_id();
                        }
                        float rating2 = binding.wineRating.getRating();
                        String imagePath = EngagementSocialActivity.this.imagePath;
                        File imageFile = new File(imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

                        Bundle postParams = new Bundle();

                        Review review1 = null;

                        // The share uses the copy freshly loaded by local id rather than the
                        // in-memory review, and is skipped when there is no id or the load finds
                        // nothing.
                        if (reviewId != null) {
                            review1 = DaoOpenHelper.getReviewDao().load(reviewId);
                        }

                        if (review1 != null) {
                            AccessToken token = AccessToken.getCurrentAccessToken();

                            // An empty token here only logs and skips the dialog, yet the card is
                            // still marked shared below.
                            if (token == null || TextUtils.isEmpty(token.getToken())) {
                                Log.e("o0", "Session has expired - must connect to FB...");
                            } else {
                                String wineWebPageUrl;
                                final String userSeo = CoreApplication.instance.getPreferences()
                                                                      .getString("user_seo", "");

                                // A review page link needs a stored user slug, a current user and
                                // a visibility other than none; otherwise the link points at the
                                // wine page for the review's vintage id.
                                if (!TextUtils.isEmpty(userSeo) && LocationUtils.getCurrentUser() != null && !UserVisibility.none.equals(LocationUtils.getCurrentUser().getVisibility())) {
                                    wineWebPageUrl = new StringBuilder().append("http://www.wineapp.example/users/")
                                                                        .append(userSeo)
                                                                        .append("/reviews/")
                                                                        .append(review1.getId())
                                                                        .toString();
                                } else {
                                    wineWebPageUrl = new StringBuilder().append("http://www.wineapp.example/wines/")
                                                                        .append(review1.getVintageId())
                                                                        .toString();
                                }

                                postParams.putString("wine", wineWebPageUrl);
                                postParams.putString("fb:explicitly_shared", "True");

                                postParams.putBoolean("user_generated", false);

                                if (rating2 > 0.0f) {
                                    // The rating is turned into text and every '.0' is removed, so
                                    // 4.0 becomes '4' while 3.5 stays '3.5'.
                                    postParams.putString("user_rating", new StringBuilder().append("").append(rating2).toString().replaceAll("\\.0", ""));
                                }

                                if (!TextUtils.isEmpty(note)) {
                                    postParams.putString("message", note);
                                }

                                // The dialog gets only the page URL plus the trimmed note as quote
                                // when there is one; onActivityResult finishes the activity on the
                                // share dialog's request code.
                                ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(wineWebPageUrl));
                                if (!TextUtils.isEmpty(note)) {
                                    builder.setQuote(note);
                                }
                                ShareLinkContent content = builder.build();
                                shareDialog.show(content);
                            }
                        }


                        // The key joins prefix, card id and user id with no separator, so card 3
                        // and user 12 give 'EngagementCardShared-312'; it is set even when no
                        // dialog was shown.
                        preferences.edit().putBoolean(new StringBuilder().append("EngagementCardShared-").append(engagementId).append(LocationUtils.getCurrentUser().getId()).toString(), true).apply();
                    }
                }

                // Tracked with action button id 1 on every tap, including taps that only start
                // login.
                io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 1);
            }
        });

    }

    /**
     * Queues the tweet only when there is a Twitter session and a loaded vintage, but always marks
     * the card shared and finishes, so the screen closes even when nothing was queued.
     */
    public final void shareReview() {
        if (TwitterSessionUtil.isLoggedIn()) {
            if (vintage != null) {
                String twitter = vintage.getLocal_wine().getLocal_winery() != null ? vintage.getLocal_wine().getLocal_winery().getTwitter() : null;
                String note = review != null ? review.getNote() : EngagementSocialActivity.this.note;
                String file = imagePath;
                // The text is built from the vintage id, the Matched status, the winery and place
                // names, the rating bar's current value, the note and the winery handle; the image
                // travels separately as a file path.
                String message = com.soltator.workers.PostReviewOnTwitterWorker.buildTweetText(vintage.getId(), MatchStatus.Matched, wineryName, binding.wineRating.getRating(), placeName, note, twitter);

                HashMap<String, Object> data = new HashMap<>();

                data.put("message", message);
                data.put("image", file);

                // Enqueued under the unique name 'queue_review' with APPEND, so a new post is
                // chained after any pending one instead of replacing it.
                ConnectedWorker.enqueue("queue_review", WorkDataFactory.createWorkData(data), com.soltator.workers.PostReviewOnTwitterWorker.class, ExistingWorkPolicy.APPEND);
            }
        }

        preferences.edit().putBoolean(new StringBuilder().append("EngagementCardShared-").append(engagementId).append(LocationUtils.getCurrentUser().getId()).toString(), true).apply();

        supportFinishAfterTransition();
    }

    /**
     * A result with the share dialog's request code finishes at once and is not forwarded; any
     * other result goes to the Twitter client if one exists, then to the Facebook callback
     * manager, then to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook share dialog result
        if (requestCode == 64207) {
            supportFinishAfterTransition();

            return;
        }

        if (this.loginHelper != null) {
            this.loginHelper.onActivityResult(requestCode, resultCode, data);
        }

        this.facebookManager.callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }
}
