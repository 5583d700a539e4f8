/*
 * Shares a wine review on Twitter as a tweet with a picture. enqueueReview queues the local review
 * id under one shared work name, so each queued review runs after earlier ones. With that id,
 * doWork loads the review and its user vintage from the local database, downloads the label image
 * and builds the text with buildTweetText. Without an id, it takes an image path and finished text
 * from the input. Both paths upload the image and then post a status update carrying the returned
 * media id. The uploads run asynchronously, so doWork reports Success before they finish, and
 * failures only surface as a message.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;


import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Winery;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.database.DaoOpenHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.navigation.FileDownloader;

import com.twitter.sdk.android.core.TwitterCore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support2.CharAtFromEnd;
import app.support2.ImageUrls;

import soltator.web.app.R;

import com.twitter.sdk.android.core.models.Media;

import checkout3.StringUtils;

public class PostReviewOnTwitterWorker extends ConnectedWorker {

    public PostReviewOnTwitterWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void enqueueReview(Review review) {
        Map<String, Long> parameters = new HashMap<>();
        parameters.put("local_review_id", review.getLocal_id().longValue());
        Data data = new Data(parameters);
        Data.toByteArrayInternal(data);
        // All reviews share the name "queue_review"; APPEND chains a new request after any
        // unfinished one instead of replacing it.
        ConnectedWorker.enqueueUniqueWork("queue_review", data, PostReviewOnTwitterWorker.class, ExistingWorkPolicy.APPEND);
    }

    /**
     * Builds the tweet text and ends it with a link, checking against 140 characters. A non-empty
     * note decides the text directly. Otherwise a template is chosen by match status and rating
     * band (exactly 1, 1.5 to 3.5, 4 to 5, exactly 0), and an over-long result goes through two
     * further, shorter choices. A rating in none of the bands, such as 0.5 or 3.8, leaves the text
     * empty, so only a space and the link are returned.
     */
    public static String buildTweetText(long vintageId, MatchStatus matchStatus, String wineryName, float rating, String place, String note, String twitter) {
        String freeNote = note;
        Resources res = CoreApplication.instance.getResources();
        String message = "";
        // Ratings are printed with at most one decimal and always with a dot, whatever the device
        // locale: 3.5 prints as "3.5" and 4.0 as "4".
        DecimalFormat format = new DecimalFormat("0.#");
        format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));

        SharedPreferences sharedPreferences = CoreApplication.instance.getPreferences();
        String user_seo = sharedPreferences.getString("user_seo", "");

        // Looks up the user's own review of this vintage; its id goes into the link only when a
        // user_seo value is also stored.
        Long userReviewId = null;
        org.greenrobot.greendao.query.QueryBuilder<Review> reviewQueryBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
        reviewQueryBuilder.where(ReviewDao.Properties.VintageId.eq(vintageId), ReviewDao.Properties.UserId.eq(CoreApplication.getUserId()));
        reviewQueryBuilder.limit(1);
        List<Review> reviews = reviewQueryBuilder.list();
        if (reviews != null && !reviews.isEmpty()) {
            userReviewId = reviews.get(0).getId();
        }
        String link;

        // Example: vintage 123 with no stored review gives a link ending in /wines/123; with a
        // stored user_seo and review id 9, it ends in /users/<user_seo>/reviews/9.
        if (userReviewId == null || TextUtils.isEmpty(user_seo)) {
            link = "http://www.wineapp.example/wines/" + vintageId;
        } else {
            link = "http://www.wineapp.example/users/" + user_seo + "/reviews/" + userReviewId;
        }
        Log.e("PostReviewOnTwitterWorker", "the link is" + link);
        String fromText = "";

        // The winery's Twitter handle is preferred over its name; with neither, fromText stays
        // empty and only the templates without a source are used.
        if (!TextUtils.isEmpty(twitter)) {
            fromText = new StringBuilder("Wine ")
                    .append(res.getString(R.string.from))
                    .append(" ")
                    .append(twitter).toString();
        } else if (!TextUtils.isEmpty(wineryName)) {
            fromText = new StringBuilder("Wine ")
                    .append(res.getString(R.string.from))
                    .append(" ")
                    .append(wineryName).toString();
        }

        // A note overrides match status and rating entirely, and both note branches return before
        // the shortening steps below.
        if (!TextUtils.isEmpty(note)) {

            // Drop up to four trailing periods from the note
            if (note.length() > 0 && CharAtFromEnd.charFromEnd(note, 1) == '.') {
                freeNote = StringUtils.trimRange(note, 1, 0);
            }

            if (freeNote.length() > 0 && CharAtFromEnd.charFromEnd(freeNote, 1) == '.') {
                freeNote = StringUtils.trimRange(freeNote, 1, 0);
            }
            if (freeNote.length() > 0 && CharAtFromEnd.charFromEnd(freeNote, 1) == '.') {
                freeNote = StringUtils.trimRange(freeNote, 1, 0);
            }
            if (freeNote.length() > 0 && CharAtFromEnd.charFromEnd(freeNote, 1) == '.') {
                freeNote = StringUtils.trimRange(freeNote, 1, 0);
            }
            Log.e("tasting note", freeNote);
            // Without a source, the note and link are joined by a space. For example, a
            // 120-character note plus a 40-character link gives 161 characters, which is over 140,
            // so the note is cut to its first 55 characters and wrapped in wine_sharing_utils_2.
            // The result is not measured again.
            if (TextUtils.isEmpty(fromText)) {
                if ((freeNote + " " + link).length() > 140) {
                    freeNote = CoreApplication.instance.getString(R.string.wine_sharing_utils_2, freeNote.substring(0, Math.min(55, freeNote.length())));
                }
                message = freeNote + " " + link;
                return message;
            } else {
                // With a source, the full template is tried first; if it is over 140 characters,
                // the note is shortened the same way and the template rebuilt, with no second
                // length check.
                message = CoreApplication.instance.getString(R.string.wine_sharing_utils_1, freeNote, fromText, link);
                if (message.length() > 140) {
                    freeNote = CoreApplication.instance.getString(R.string.wine_sharing_utils_2, freeNote.substring(0, Math.min(55, freeNote.length())));
                }
                message = CoreApplication.instance.getString(R.string.wine_sharing_utils_1, freeNote, fromText, link);
                return message;
            }
        } else if (MatchStatus.Matched.equals(matchStatus)) {
            if (rating == 1) {
                if (TextUtils.isEmpty(fromText)) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_3, format.format(rating));
                } else {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_4, fromText, format.format(rating));
                }
            } else if (rating >= 1.5 && rating <= 3.5) {
                if (TextUtils.isEmpty(fromText)) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, format.format(rating));
                } else {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_6, fromText, format.format(rating));
                }
            } else if (rating >= 4 && rating <= 5) {
                if (TextUtils.isEmpty(fromText)) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, format.format(rating));
                } else {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_8, fromText, format.format(rating));
                }
            } else if (rating == 0) {
                if (TextUtils.isEmpty(fromText)) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                } else {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_10, fromText);
                }
            }
        } else {
            if (rating == 1) {
                message = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, "1");
            } else if (rating >= 1.5 && rating <= 3.5) {
                if (TextUtils.isEmpty(place)) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_13, format.format(rating));
                } else {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_14, place, format.format(rating));
                }
            } else if (rating >= 4 && rating <= 5) {
                message = CoreApplication.instance.getString(R.string.wine_sharing_utils_15, format.format(rating));
            } else if (rating == 0) {
                message = CoreApplication.instance.getString(R.string.wine_sharing_utils_17);
            }
        }
        // On the rating paths the link is appended only here; the note paths returned earlier with
        // their own link.
        message += " " + link;

        message.length();

        // First shortening step: templates are chosen again by rating. For a matched scan, only 1,
        // exactly 1.5, 4 to 5 and 0 pick a new template. A non-matched review switches to the
        // templates the matched path uses without a source.
        if (message.length() > 140) {
            if (MatchStatus.Matched.equals(matchStatus)) {
                if (rating == 1) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_11, format.format(rating));
                } else if (rating == 1.5F) {
                    if (TextUtils.isEmpty(fromText)) {
                        message = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, format.format(rating));
                    } else {
                        message = CoreApplication.instance.getString(R.string.wine_sharing_utils_6, fromText, format.format(rating));
                    }
                } else if (rating >= 4 && rating <= 5) {
                    if (TextUtils.isEmpty(fromText)) {
                        message = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, format.format(rating));
                    } else {
                        message = CoreApplication.instance.getString(R.string.wine_sharing_utils_8, fromText, format.format(rating));
                    }
                } else if (rating == 0) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                }
            } else {
                if (rating == 1) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_3, format.format(rating));
                } else if (rating >= 1.5 && rating <= 3.5) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, format.format(rating));
                } else if (rating >= 4 && rating <= 5) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_7, format.format(rating));
                } else if (rating == 0) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_9);
                }
            }
            message += " " + link;
            message.length();

            // Last resort: wine_sharing_utils_5 for any positive rating and wine_sharing_utils_17
            // otherwise, with the link joined after a space. No further length check follows.
            if (message.length() > 140) {
                if (rating > 0) {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_5, format.format(rating)) + " " + link;
                } else {
                    message = CoreApplication.instance.getString(R.string.wine_sharing_utils_17) + " " + link;
                }
            }
            message.length();
        }
        return message;
    }

    @Override
    public ListenableWorker.Result doWork() {
        // 0 when the key is absent; only a positive id takes the database path, and any other
        // value takes the path that uses the prebuilt image and message.
        long localReviewId = getInputData().getLong("local_review_id", 0L);
        if (localReviewId > 0) {
            Review review = DaoOpenHelper.getReviewDao().load(localReviewId);
            try {
                org.greenrobot.greendao.query.QueryBuilder<UserVintage> userVintageQueryBuilder = DaoOpenHelper.getUserVintageDao()
                        .queryBuilder();
                userVintageQueryBuilder.where(UserVintageDao.Properties.Review_id.eq(review.getLocal_id()));
                UserVintage userVintage = userVintageQueryBuilder.unique();

                // Temporary file in the app cache; the upload callbacks delete it whether the
                // upload succeeds or fails.
                File picFile = File.createTempFile("picFile", "jpg", mAppContext.getCacheDir());
                // The image id of the user's label scan is preferred; without one, the vintage's
                // own image id is used.
                FileDownloader.downloadFile(picFile,
                        ImageUrls.getUrl(
                                userVintage.getLabelScan() != null && !TextUtils.isEmpty(userVintage.getLabelScan().getImage_id()) ?
                                        userVintage.getLabelScan().getImage_id()
                                        : userVintage.getLocal_vintage().getImage_id()));

                // Winery stays null when the vintage or wine link is missing; buildTweetText then
                // gets a null name and handle and uses no source.
                Winery winery = null;
                if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null) {
                    winery = userVintage.getLocal_vintage().getLocal_wine().getLocal_winery();
                }
                Place place = userVintage.getPlace();
                String message = buildTweetText(review.getVintageId(),
                    userVintage.getLabelScan() != null ? userVintage.getLabelScan().getMatch_status() : null,
                        winery != null ? winery.getName() : null,
                        review.getRating(),
                        place != null ? place.getName() : null,
                        review.getNote(),
                        winery != null ? winery.getTwitter() : null);

                // Upload and status update are chained callbacks: the tweet is sent only after the
                // upload returns a media id, and doWork waits for neither.
                com.twitter.sdk.android.core.TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
                RequestBody picFileBody = RequestBody.create(MediaType.parse("image/jpeg"), picFile);
                Call<Media> resultCall = twitterApiClient.getMediaService().upload(picFileBody, null, null);
                resultCall.enqueue(new Callback<Media>() {
                    @Override
                    public void onFailure(Call<Media> call, Throwable t) {
                        picFile.delete();
                        Log.e("PostReviewOnTwitterWorker", "error: ", t);
                        CoreApplication.showMessage(R.string.error_posting_story);
                    }

                    @Override
                    public void onResponse(Call<Media> call, Response<Media> response) {
                        picFile.delete();
                        if (response.isSuccessful()) {
                            Media res = response.body();
                            Call<com.twitter.sdk.android.core.models.Tweet> call2 = TwitterCore.getInstance().getApiClient()
                                    .getStatusesService()
                                    .update(message, null, Boolean.FALSE, null, null, null, Boolean.FALSE, Boolean.FALSE, String.valueOf(res.mediaId));
                            call2.enqueue(new Callback<com.twitter.sdk.android.core.models.Tweet>() {
                                @Override
                                public void onFailure(Call<com.twitter.sdk.android.core.models.Tweet> call, Throwable t) {
                                    Log.e("PostReviewOnTwitterWorker", "error: ", t);
                                    CoreApplication.showMessage(R.string.error_posting_story);
                                }

                                @Override
                                public void onResponse(Call<com.twitter.sdk.android.core.models.Tweet> call, Response<com.twitter.sdk.android.core.models.Tweet> response) {
                                }

                            });
                        } else {
                            Log.e("PostReviewOnTwitterWorker", "upload failed: " + response.code());
                            CoreApplication.showMessage(R.string.error_posting_story);
                        }
                    }
                });
            } catch (Exception e){
                Log.e("PostReviewOnTwitterWorker", "Exception", e);
                return new ListenableWorker.Result.Failure();
            }
        } else {
            // On this path "image" holds a file path and "message" the finished text; no length
            // rule or link is applied, and the image file is not deleted afterwards.
            String imagePath = getInputData().getString("image");
            String message = getInputData().getString("message");
            com.twitter.sdk.android.core.TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
            RequestBody picFile = RequestBody.create(MediaType.parse("image/jpeg"), new File(imagePath));
            Call<Media> resultCall = twitterApiClient.getMediaService().upload(picFile, null, null);
            resultCall.enqueue(new Callback<Media>() {
                @Override
                public void onFailure(Call<Media> call, Throwable t) {
                    Log.e("PostReviewOnTwitterWorker", "error: ", t);
                    CoreApplication.showMessage(R.string.error_posting_story);
                }

                @Override
                public void onResponse(Call<Media> call, Response<Media> response) {
                    if (response.isSuccessful()) {
                        Media res = response.body();
                        Call<com.twitter.sdk.android.core.models.Tweet> call2 = TwitterCore.getInstance().getApiClient()
                                .getStatusesService()
                                .update(message, null, Boolean.FALSE, null, null, null, Boolean.FALSE, Boolean.FALSE, String.valueOf(res.mediaId));
                        call2.enqueue(new Callback<com.twitter.sdk.android.core.models.Tweet>() {
                            @Override
                            public void onFailure(Call<com.twitter.sdk.android.core.models.Tweet> call, Throwable t) {
                                Log.e("PostReviewOnTwitterWorker", "error: ", t);
                                CoreApplication.showMessage(R.string.error_posting_story);
                            }

                            @Override
                            public void onResponse(Call<com.twitter.sdk.android.core.models.Tweet> call, Response<com.twitter.sdk.android.core.models.Tweet> response) {
                            }

                        });
                    } else {
                        Log.e("PostReviewOnTwitterWorker", "upload failed: " + response.code());
                        CoreApplication.showMessage(R.string.error_posting_story);
                    }
                }
            });
        }
        // Success is returned as soon as the uploads are queued, so a later upload or tweet
        // failure never makes WorkManager retry.
        return new ListenableWorker.Result.Success();
    }


}
