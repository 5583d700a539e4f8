/*
 * Region page screen built on a page base activity. loadContent loads the region by objectId from
 * the local database, and openByName can first resolve objectId from an SEO name. A missing region
 * sends the user to the region browser. Otherwise the screen shows either a background image or
 * the bubbles view, sets the title, localized country name and flag, and binds a summary card that
 * opens RegionDetailActivity. It also requests the region from the backend, and a successful
 * response is handed to DispatchRunnable on a background thread.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;

import app.callbacks.DispatchRunnable;

import app.core.DebouncedClickListener;

import app.database.DaoOpenHelper;

import app.nortador.UserPreferenceQueries;

import app.support2.ImageUrls;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;

public class RegionPageDetailActivity extends PageDetailBaseActivity {
    public Region region;

    @Override
    public String getPathPattern() {
        // Slashes are escaped; group 1 captures everything after "/wine-regions/".
        return "\\/wine-regions\\/(.*)";
    }

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.REGION;
    }

    @Override
    public String getSectionName() {
        // Needs region, which loadContent sets before the section is shown.
        return getString(R.string.wines_from_region, this.region.getName());
    }

    @Override
    public void openByName(String str) {
        QueryBuilder queryBuilder = DaoOpenHelper.getRegionDao().queryBuilder();
        queryBuilder.where(RegionDao.Properties.Seo_name.eq(str), new WhereCondition[0]);
        // When no region has this SEO name, objectId is left as it was.
        Region region = (Region) queryBuilder.unique();
        if (region != null) {
            this.objectId = region.getId();
        }
    }

    @Override
    public void onInvalidObject() {
        // Unlike the missing-region path in loadContent, this only opens the browser and does not
        // finish the activity.
        Intent intent = new Intent(this, RegionBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.REGION);
        startActivity(intent);
    }

    @Override
    public void loadContent() {
        String location;
        this.region = DaoOpenHelper.getRegionDao().load(this.objectId);
        if (this.region == null) {
            Intent intent = new Intent(this, RegionBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.REGION);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }
        if (this.region.getWineImage() != null) {
            location = this.region.getWineImage().getLocation();
        } else {
            location = null;
        }
        if (location != null) {
            // fit and centerCrop scale the image to the view bounds, and the placeholder shows
            // while it loads.
            RequestCreator request = Picasso.get().load(ImageUrls.getUrl(location));
            request.fit();
            request.centerCrop();
            request.placeholder(R.drawable.winecard_red_placeholder);
            request.into(this.backgroundImageView, null);
            this.backgroundImageView.setVisibility(View.VISIBLE);
            // Image and bubbles are mutually exclusive: exactly one of them is visible.
            this.bubblesView.setVisibility(View.GONE);
        } else {
            this.backgroundImageView.setVisibility(View.GONE);
            this.bubblesView.setVisibility(View.VISIBLE);
        }
        this.sectionListener = UserPreferenceQueries.findRatedRegion(CoreApplication.getUserId(), this.objectId);
        String str = "";
        // A null country makes the Locale constructor throw; the catch leaves the country subtitle
        // as an empty string.
        try {
            str = new Locale(CoreApplication.currentLocale.getLanguage(), this.region.getCountry()).getDisplayCountry();
        } catch (Exception unused) {
        }
        setTitles(this.region.getName(), str, ViewUtils.getCountryFlagDrawable(this, this.region.getCountry()));
        // Debounced so a rapid double tap doesn't open the taste profile twice.
        this.summaryListener.bind(this.sectionListener, "", null, null, null, 0, new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent = new Intent(RegionPageDetailActivity.this, RegionDetailActivity.class);
                intent.putExtra("object_id", RegionPageDetailActivity.this.objectId);
                RegionPageDetailActivity.this.startActivity(intent);
            }
        });
        // The outcome is handled by RegionCallback rather than inline.
        SoltatorSession.getInstance().getRestInterface().getRegion(this.objectId).enqueue(new RegionCallback(this));
    }

    /** Gets the region from the backend (DispatchRunnable). */
    public static class RegionCallback implements Callback<RegionBackend> {
        /**
         * Holds the activity reference for the DispatchRunnable it creates.
         */
        public final RegionPageDetailActivity this$0;

        public RegionCallback(RegionPageDetailActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onResponse(Call<RegionBackend> apiCall, Response<RegionBackend> apiResponse) {
            if (apiResponse.isSuccessful() && apiResponse.body() != null) {
                // A new single-thread executor is made for each response; shutdown still lets the
                // submitted task finish and then lets the thread end.
                ExecutorService service = Executors.newSingleThreadExecutor();
                service.execute(new DispatchRunnable(this, apiResponse));
                service.shutdown();
            }
        }

        @Override
        public void onFailure(Call<RegionBackend> apiCall, Throwable th) {
        }
    }
}
