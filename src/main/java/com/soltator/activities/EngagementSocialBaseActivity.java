/*
 * Loads everything the engagement card share screen shows before any share action runs. onCreate
 * reads the card id, vintage id, rating, user vintage id and note from the intent, loads the
 * vintage and user vintage through the DAO layer, and finishes at once if the user vintage is
 * missing. From those it derives the wine, winery and place names, finds the user's review, picks
 * a cache file path for the share image, loads the image, and fills in the rating bar and card
 * text. Subclasses read these public fields after calling super.onCreate.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.databinding.ActivityEngagementSocialBinding;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.database.DaoOpenHelper;
import java.io.File;

import cards.WineClubTier;
import app.support2.SelectionHelper;

@SuppressLint("Registered")
public class EngagementSocialBaseActivity extends EngagementBaseActivity {

    public ActivityEngagementSocialBinding binding;
    public long vintageId;
    public String wineName;
    public String wineryName;
    public String imagePath;
    public String placeName;
    public Review review;
    public Vintage vintage;
    public UserVintage userVintage;
    public WineClubTier engagementCard;
    public Long localUserVintageId;
    public float currentRating;
    public String note;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEngagementSocialBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);

        // Each extra is read only when present, so a missing one leaves its field at the default:
        // 0 for vintageId and currentRating, null for localUserVintageId.
        if (getIntent().hasExtra("engagement_id")) {
            engagementId = getIntent().getIntExtra("engagement_id", 0);
        }

        if (getIntent().hasExtra("vintage")) {
            vintageId = getIntent().getLongExtra("vintage", 0);
        }

        if (getIntent().hasExtra("current_rating")) {
            currentRating = getIntent().getFloatExtra("current_rating", 0);
        }

        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        }

        if (getIntent().hasExtra("ARG_NOTE")) {
            note = getIntent().getStringExtra("ARG_NOTE");
        }

        io.AnalyticsTracker.getInstance().track(io.AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", engagementId);

        vintage = DaoOpenHelper.getVintageDao().load(vintageId);

        userVintage = DaoOpenHelper.getUserVintageDao().load(localUserVintageId);

        // Returning here leaves the names, review and image path null, and skips both the shown
        // flag and the image load.
        if(userVintage == null){
            Log.w("EngagementSocialBaseActivity", "no user vintage");
            supportFinishAfterTransition();
            return;
        }

        if (userVintage.getPlace() != null) {
            placeName = userVintage.getPlace().getName();
        }

        // A corrected winery name takes precedence and gets a year appended, the corrected year if
        // set and otherwise the vintage's year, but only when the loaded vintage has a year;
        // corrections 'A' and '2015' with vintage year '2014' give 'A 2015'.
        if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name())) {
            wineName = userVintage.getLocal_corrections().getWinery_name();
            String vintage = "";

            if (!TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) {
                vintage = userVintage.getLocal_corrections().getVintage_year();
            } else {
                vintage = this.vintage != null ? this.vintage.getYear() : null;
            }

            if (this.vintage != null && !TextUtils.isEmpty(this.vintage.getYear())) {
                wineName = wineName + (" " + (vintage != null ? vintage : ""));
            }

        } else {

            // Otherwise the name is the wine's name, a space and the year, or the name alone when
            // there is no year; a null name counts as empty, so a null name with year '2018' gives
            // ' 2018'.
            if (vintage != null && this.vintage.getLocal_wine() != null) {

                if (!TextUtils.isEmpty(this.vintage.getLocal_wine().getName())) {
                    wineName = this.vintage.getLocal_wine().getName();
                }

                if (TextUtils.isEmpty(this.vintage.getYear())) {
                    wineName = this.vintage.getLocal_wine().getName() != null ? this.vintage.getLocal_wine().getName() : "";
                } else {
                    wineName = (this.vintage.getLocal_wine().getName() != null ? this.vintage.getLocal_wine().getName() : "") + " " + this.vintage.getYear();
                }
            }
        }

        // Reloads the entity from the database before its review relation is read.
        userVintage.refresh();
        review = userVintage.getLocal_review();

        // When a review id exists but no review resolved, the review for this user vintage and the
        // current user is queried; unique returns null on no match and throws if several rows
        // match.
        if (review == null && userVintage.getReview_id() != null) {
            QueryBuilder queryBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
            WhereCondition whereCondition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());

            queryBuilder.where(whereCondition, new WhereCondition[]{ReviewDao.Properties.UserId.eq(com.soltator.CoreApplication.getUserId())});

            review = (Review) queryBuilder.unique();
        }


        // Prefers the full winery's name, then the light winery's; wineryName stays null when
        // neither has a non-empty name.
        if (vintage != null) {
            if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null && !TextUtils.isEmpty(vintage.getLocal_wine().getLocal_winery().getName())) {
                wineryName = vintage.getLocal_wine().getLocal_winery().getName();
            } else if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLightWinery() != null && !TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName())) {
                wineryName = vintage.getLocal_wine().getLightWinery().getName();
            }
        }

        // The share image path sits in the cache's tmp folder and is named after wineName, so a
        // null name yields 'null.jpg'; the Facebook share decodes this file and the Twitter worker
        // receives it as its image.
        File cacheDir = new File(getCacheDir(), "/tmp");
        imagePath = new File(cacheDir, this.wineName + ".jpg").getAbsolutePath();

        engagementCard = WineClubTier.fromId(engagementId);

        // Marks the card as shown for this user, so card 3 and user 12 write 'EngagementCard-312'.
        CoreApplication.instance.getPreferences().edit().putBoolean(new StringBuilder().append("EngagementCard-").append(engagementId).append(CoreApplication.getUserId()).toString(), true).apply();

        android.net.Uri uri = SelectionHelper.getImageUri(userVintage);

        // fit waits for the view's measured size, and centerInside scales the image to fit inside
        // it without cropping.
        RequestCreator picassoRequest = Picasso.get().load(uri);
        picassoRequest.noFade();
        picassoRequest.error(2131233237);
        picassoRequest.fit();
        picassoRequest.centerInside();
        picassoRequest.into(binding.imageView, null);

        binding.wineRating.setRating(currentRating);

        // Title and text keep their layout values when the card id maps to no tier.
        if (engagementCard != null) {
            binding.title.setText(this.engagementCard.content.title);
            binding.text.setText(this.engagementCard.content.text);
        }
    }

    @Override
    public void onDestroy() {
        // Runs after either share path, which writes true under the same prefix just before
        // finishing; that true is kept.
        String sharedKey = new StringBuilder().append("EngagementCardShared-").append(engagementId).append(CoreApplication.getUserId()).toString();
        // The value is read with default false and written back, so a key that was never set is
        // stored as false.
        CoreApplication.instance.getPreferences().edit().putBoolean(sharedKey, CoreApplication.instance.getPreferences().getBoolean(sharedKey, false)).apply();
        super.onDestroy();
    }


}
