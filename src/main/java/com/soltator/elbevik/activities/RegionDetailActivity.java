/*
 * Shows the current user's taste profile for one region. onCreate loads the region from the local
 * database by objectId and finishes the screen if there is none. Otherwise it fills in the title,
 * the user's rank for this region, the country flag and the image. It then asks the backend for
 * the region's parent chain to build a subtitle, and falls back to the country name when that
 * yields nothing. refreshView lists the user's latest reviewed vintages of wines from this region
 * and toggles the "see all" control, while updateLayout and setExploreVisible open other screens
 * keyed by the same objectId.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;

import app.core.UserVintageQueries;

import app.callbacks.ClickRouter;

import app.database.DaoOpenHelper;

import app.elbevik.WineRatingInfo;

import app.nortador.UserPreferenceQueries;

import app.support2.CountryRepository;
import app.support2.ExploreResultsIntentBuilder;

import app.wine.FilterCategory;


import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import org.greenrobot.greendao.query.Join;

public class RegionDetailActivity extends PreferenceProfileDetailBaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by onCreate and null until then; showCountrySubtitle and the network callback
     * dereference it, and they only run after a successful load.
     */
    public Region region;

    @Override
    public FilterCategory getExploreFilter() {
        return FilterCategory.REGION;
    }

    @Override
    public String getNotYetRatedText() {
        return getString(R.string.you_have_not_rated_this_region);
    }

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }

    @Override
    public int getSearchLabelRes() {
        return R.string.upp_search_type_region;
    }

    @Override
    public String getXRatedText(int index) {
        return getString(R.string.this_is_your_x_top_rated_region, Integer.valueOf(index));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing local row ends the screen instead of showing an empty profile, and the early
        // return skips all view setup below.
        Region region2 = DaoOpenHelper.getRegionDao().load(this.objectId);
        this.region = region2;
        if (region2 == null) {
            supportFinishAfterTransition();
            return;
        }
        Serializable[] objArr = {"Page", "Your Region", "Name", region2.getName()};
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW, objArr);
        String name = this.region.getName();
        this.titleView.setText(name);
        QueryBuilder queryBuilder = DaoOpenHelper.getUserRatedRegionDao().queryBuilder();
        // Only regions this user rated with an average above zero count, sorted highest first, so
        // a list index plus one is the rank.
        queryBuilder.where(UserRatedRegionDao.Properties.UserId.eq(CoreApplication.getUserId()), new WhereCondition[]{UserRatedRegionDao.Properties.RatingsAverage.gt(0)});
        queryBuilder.orderDesc(UserRatedRegionDao.Properties.RatingsAverage);
        List<UserRatedRegion> list = queryBuilder.list();
        // 1-based rank of this region among the user's rated regions, 0 when not rated
        int i = 0;
        int rank = 0;
        // The linear scan stops at the first match: for a list ordered [A, B, this region], i
        // reaches 2 and rank becomes 3.
        while (true) {
            if (i >= list.size()) {
                break;
            } else if (list.get(i).getRegionId() == this.objectId) {
                rank = i + 1;
                break;
            } else {
                i++;
            }
        }
        showXRated(rank);
        // Kept in a field because refreshView reloads it and reads rating and ratingsCount from
        // it.
        this.profileListener = UserPreferenceQueries.findRatedRegion(CoreApplication.getUserId(), this.objectId);
        String country = this.region.getCountry();
        // Without a country the flag and country views keep their layout visibility.
        if (country != null) {
            this.regionFlagView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this, country));
            this.regionCountryView.setText(CountryRepository.getCountryName(country));
            this.regionFlagView.setVisibility(View.VISIBLE);
            this.regionCountryView.setVisibility(View.VISIBLE);
        }
        String str = null;
        // The image is loaded only when both the wine image and its location exist.
        if (!(this.region.getWineImage() == null || this.region.getWineImage().getLocation() == null)) {
            str = this.region.getWineImage().getLocation();
        }
        if (str != null) {
            loadExploreImage(str);
        }
        // The request runs asynchronously; on Android, Retrofit delivers the callback on the main
        // thread, so the views can be touched there directly.
        SoltatorSession.getInstance().getRestInterface().getRegion(this.objectId).enqueue(new Callback<RegionBackend>() {
            @Override
            public void onResponse(Call<RegionBackend> apiCall, Response<RegionBackend> apiResponse) {
                if (apiResponse.isSuccessful()) {
                    RegionBackend regionBackend = apiResponse.body();
                    if (regionBackend != null) {
                        List<RegionBackend> list = regionBackend.parentRegions;
                        if (list != null && !list.isEmpty()) {
                            // show the region path from the outermost parent inwards
                            Collections.reverse(regionBackend.parentRegions);
                            // The reverse is done in place on the response's list; for parents [B,
                            // A] the subtitle becomes "A -> B".
                            ArrayList arrayList = new ArrayList();
                            for (RegionBackend name : regionBackend.parentRegions) {
                                arrayList.add(name.getName());
                            }
                            RegionDetailActivity.this.showExplanation(TextUtils.join(" -> ", arrayList));
                            // Returning here skips the country fallback below.
                            return;
                        }
                    }
                }
                // Reached on an unsuccessful response, a null body, or a missing or empty parent
                // list.
                RegionDetailActivity.showCountrySubtitle(RegionDetailActivity.this);
            }

            @Override
            public void onFailure(Call<RegionBackend> apiCall, Throwable th) {
                RegionDetailActivity.showCountrySubtitle(RegionDetailActivity.this);
            }
        });
        this.explanationView.setOnClickListener(new ClickRouter(this));
    }

    /**
     * When the region has no country nothing is shown, so the explanation view keeps whatever it
     * already held.
     */
    public static void showCountrySubtitle(RegionDetailActivity regionDetailActivity) {
        if (regionDetailActivity.region.getCountry() != null) {
            regionDetailActivity.showExplanation(regionDetailActivity.getString(R.string.region_in_x, CountryRepository.getCountryName(regionDetailActivity.region.getCountry())));
        }
    }

    @Override
    public String getExploreTitle() {
        return getString(R.string.explore_this_region);
    }

    @Override
    public void updateLayout() {
        // Opens explore results filtered to just this region, bounded by the min and max of
        // getPriceRange.
        ArrayList<Long> arrayList = new ArrayList<>();
        arrayList.add(Long.valueOf(this.objectId));
        items.BottleItem priceRange = getPriceRange();
        ExploreResultsIntentBuilder builder = new ExploreResultsIntentBuilder(this);
        builder.regionIds = arrayList;
        builder.priceMin = priceRange.minPrice;
        builder.priceMax = priceRange.maxPrice;
        builder.launch();
    }

    @Override
    public void setExploreVisible(boolean z) {
        // The boolean is forwarded unchanged as the IS_DESCRIPTION_EXPANDED extra of the region
        // page.
        Intent intent = new Intent(this, RegionPageDetailActivity.class);
        intent.putExtra("object_id", this.objectId);
        intent.putExtra("IS_DESCRIPTION_EXPANDED", z);
        startActivity(intent);
    }

    @Override
    public void refreshView() {
        long j = this.objectId;
        Set<UserVintageUnified.CustomColumns> set = UserVintageQueries.customColumns;
        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // greenDAO aliases joined tables J1, J2, … in the order they are added, so the Review join
        // is J2 and the raw ordering sorts by review creation time, newest first.
        Join join = queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class);
        queryBuilder.join(UserVintageDao.Properties.Review_id, Review.class);
        queryBuilder.join(join, VintageDao.Properties.Wine_id, Wine.class, WineDao.Properties.Id).where(WineDao.Properties.Region_id.eq(j), new WhereCondition[0]);
        queryBuilder.orderRaw(new StringBuilder("J2.").append(ReviewDao.Properties.Created_at.columnName).append(" DESC").toString());
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[0]);
        // At most three rows are shown, which is why the see-all control below appears only above
        // three ratings.
        queryBuilder.limit(3);
        showRatings(queryBuilder.list());
        // Reloaded here so ratings changed since onCreate are reflected.
        this.profileListener = UserPreferenceQueries.findRatedRegion(CoreApplication.getUserId(), this.objectId);
        WineRatingInfo wineRatingInfo = this.profileListener;
        if (wineRatingInfo != null) {
            showRating(wineRatingInfo.rating, wineRatingInfo.ratingsCount);
            int i = this.profileListener.ratingsCount;
            // For example, ratingsCount 5 shows see-all with 5, while 3 or fewer hides it because
            // the list above already holds them all.
            if (i > 3) {
                showSeeAllRatings(i);
                return;
            }
            hideSeeAll();
            return;
        }
        // With no rating info for the region there is nothing more to list.
        hideSeeAll();
    }

    @Override
    public HashMap<FilterCategory, ArrayList<String>> getAttributeMap() {
        HashMap<FilterCategory, ArrayList<String>> hashMap = new HashMap<>();
        // A single entry mapping REGION to this id as text: id 42 gives {REGION: ["42"]}.
        hashMap.put(FilterCategory.REGION, new ArrayList<>(Collections.singletonList(String.valueOf(this.objectId))));
        return hashMap;
    }
}
