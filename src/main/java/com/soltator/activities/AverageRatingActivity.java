/*
 * Shows rating statistics for one vintage in a two-page pager with a dot indicator. onCreate loads
 * the vintage from the local database by its intent id and finishes when none is found. It then
 * computes the statistics, which the pager adapter's constructor reads along with the vintage.
 * When the statistics are below threshold, the vintage is fetched from the backend, saved locally
 * and the breakdown page reloaded; an OptionalId event on the bus triggers the same reload. The
 * bus subscription is active between onStart and onStop.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.ratingexplainer.AverageRatingFragment;
import com.soltator.ratingexplainer.RatingsBreakDownFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.MyAverageViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support2.VintageHelper;
import app.models.OptionalId;
import app.ui.span.ClickHandler;
import app.database.DaoOpenHelper;

import crash.CrashReporter;

import soltator.web.app.R;

public class AverageRatingActivity extends BaseActivity {

    public static final int DEFAULT_VALUE;

    public RatingsPagerAdapter pagerAdapter;

    public MyAverageViewPager viewPager;

    public CirclePageIndicator pageIndicator;

    /**
     * Computed in onCreate before the pager adapter is created, because the adapter's constructor
     * reads it.
     */
    public Statistics statistics;

    /**
     * Loaded from the local vintage DAO; onCreate goes no further when it is null.
     */
    public Vintage vintage;

    /**
     * Optional; it is passed to the breakdown page only when the intent carried it.
     */
    public Long localUserVintageId;

    /**
     * Creates both fragments once in its constructor, so getItem always hands back the same two
     * instances.
     */
    public class RatingsPagerAdapter extends FragmentPagerAdapter {

        public AverageRatingFragment averageRatingFragment;

        public RatingsBreakDownFragment breakdownFragment;

        public RatingsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            Statistics statistics = AverageRatingActivity.this.statistics;
            int percent;
            // A vintage without ranking data gives a percent of 0.
            if (AverageRatingActivity.this.vintage.getVintageRanking() == null) {
                percent = 0;
            } else {
                RankingItem global = AverageRatingActivity.this.vintage.getVintageRanking().getGlobal();
                long total = global.total;
                long rank = global.rank;
                float fraction = -1.0f;
                // When rank exceeds total, or total is 0, fraction stays -1.0 and percent becomes
                // -100.
                if (rank <= total && total > 0) {
                    // Global rank as a fraction, clamped to between 1% and 99%
                    fraction = ((float) rank) / ((float) total);
                    float round = Math.round(fraction * 100.0f);
                    if (round <= 1.0f) {
                        fraction = 0.01f;
                    } else if (round >= 99.0f) {
                        fraction = 0.99f;
                    }
                }
                // Example: rank 5 of 1000 rounds to 1, so it is clamped to 0.01 and percent is 1;
                // rank 400 of 1000 gives 40; rank 995 of 1000 rounds to 100 and gives 99.
                percent = (int) (fraction * 100.0f);
            }
            AverageRatingFragment fragment = new AverageRatingFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("statistics", statistics);
            bundle.putInt("percent", percent);
            fragment.setArguments(bundle);
            this.averageRatingFragment = fragment;
            Long id = AverageRatingActivity.this.vintage.getId();
            Long localUserVintageId = AverageRatingActivity.this.localUserVintageId;
            RatingsBreakDownFragment breakDownFragment = new RatingsBreakDownFragment();
            Bundle breakDownBundle = new Bundle();
            breakDownBundle.putLong("VINTAGE_ID", id);
            if (localUserVintageId != null) {
                breakDownBundle.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
            }
            breakDownFragment.setArguments(breakDownBundle);
            this.breakdownFragment = breakDownFragment;
        }

        /**
         * Reloads the breakdown fragment's vintage from the local DAO and refreshes its views. The
         * average page keeps the statistics it was created with.
         */
        public void updateVintage(Long vintageId) {
            RatingsBreakDownFragment fragment = this.breakdownFragment;
            long longValue = vintageId;
            fragment.vintage = DaoOpenHelper.getVintageDao().load(longValue);
            fragment.updateViews();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the average page and any other position is the breakdown page.
            return position != 0 ? this.breakdownFragment : this.averageRatingFragment;
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_average_rating);
        // Both extras are optional. Each one found is also recorded as a crash-reporter key.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("VINTAGE_ID")) {
                long vintageId = getIntent().getExtras().getLong("VINTAGE_ID");
                CrashReporter.getInstance().keys.set("vintageId", Long.toString(vintageId));
                this.vintage = DaoOpenHelper.getVintageDao().load(vintageId);
            }
            if (getIntent().getExtras().containsKey("LOCAL_USER_VINTAGE_ID")) {
                this.localUserVintageId = Long.valueOf(getIntent().getExtras().getLong("LOCAL_USER_VINTAGE_ID"));
                CrashReporter crashReporter = CrashReporter.getInstance();
                long longValue = this.localUserVintageId;
                crashReporter.keys.set("localUserVintageId", Long.toString(longValue));
            }
        }
        Vintage vintage = this.vintage;
        if (vintage == null) {
            Log.w("AverageRatingActivity", "No valid vintage found");
            // Finishes without building the pager when no vintage could be loaded.
            supportFinishAfterTransition();
            return;
        }
        this.statistics = VintageHelper.getStatistics(vintage);
        this.pagerAdapter = new RatingsPagerAdapter(getSupportFragmentManager());
        this.viewPager = (MyAverageViewPager) findViewById(R.id.viewPager);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        this.pageIndicator = circlePageIndicator;
        circlePageIndicator.setFillColor(androidx.core.content.ContextCompat.getColor(this, R.color.smoke_light));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pageIndicator.setViewPager(this.viewPager);
        ImageView imageView = (ImageView) findViewById(R.id.close);
        if (imageView != null) {
            imageView.setOnClickListener(new ClickHandler(this));
        }
        // Only statistics below the threshold lead to a fetch of the vintage by its wine id.
        if (StatisticsStatus.BELOW_THRESHOLD.equals(this.statistics.status)) {
            SoltatorSession.getInstance().getRestInterface().getVintage(this.vintage.getWine_id(), "").enqueue(new Callback<VintageBackend>() {
                @Override
                public void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> apiResponse) {
                    // The response is ignored when the activity is finishing or the call did not
                    // succeed; onFailure does nothing.
                    if (!AverageRatingActivity.this.isFinishing() && apiResponse.isSuccessful()) {
                        VintageBackend vintageBackend = apiResponse.body();
                        // The backend vintage is saved locally first, because updateVintage reads
                        // it back from the DAO by id.
                        VintageHelper.saveVintage(vintageBackend, false);
                        AverageRatingActivity.this.pagerAdapter.updateVintage(vintageBackend.getId());
                    }
                }

                @Override
                public void onFailure(Call<VintageBackend> apiCall, Throwable th) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OptionalId optionalId) {
        // The breakdown page is refreshed first, then the activity's own vintage is reloaded from
        // the same id.
        this.pagerAdapter.updateVintage(optionalId.id);
        this.vintage = DaoOpenHelper.getVintageDao().load(optionalId.id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the activity is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
