/*
 * Background thread that refreshes the stored data for one vintage in a fixed sequence. First it
 * re-fetches the user's vintage when a local id is given, then loads or fetches the vintage
 * details, then optionally the match percentage. Next it runs the review, price, winery and
 * cellar-sync jobs, then the user's style rankings and the winery details, and finally posts
 * VintageDetailsLoadedEvent. The running flag is read between stages, so setting it false stops
 * the run at the next check. Failures of the user vintage, details or style requests end the run;
 * most other failures skip only their own step.
 */
package app.alrovia;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.jobqueue.FetchTopWineryVintagesJob;
import com.soltator.jobqueue.FetchVintageReviewsJob;
import com.soltator.jobqueue.FetchWineryReviewsJob;
import com.soltator.jobqueue.PriceComparisonJob;
import com.soltator.jobqueue.SyncCellarJob;
import com.soltator.jobqueue.WineIndexPricesJob;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserDorvoTroBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.database.DaoOpenHelper;
import app.events.VintageQueueEvent;
import listeners.WinerySaver;
import app.models.SyncJob;
import app.models.TimeArgHolder;
import app.models.VintageResult;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.support2.SessionUtils;
import app.support2.VintageHelper;
import app.events.VintageDetailsLoadedEvent;
import retrofit2.Response;

public class VintageSyncThread extends Thread {

    public static final String LOG_TAG = VintageSyncThread.class.getSimpleName();
    public final Long localVintageId;
    public final long vintageId;
    /**
     * Set true when run starts and read at each stage boundary. Setting it false cancels the
     * remaining stages, but not a request already in progress.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Filled only when localVintageId is given, and null if no row exists; a later stage refreshes
     * its vintage when present.
     */
    public UserVintage vintage;
    /**
     * Reset to false by the constructor. When true and the vintage is already stored, the details
     * request is skipped.
     */
    public boolean forceRefresh = false;

    public VintageSyncThread(long vintageId, Long localVintageId) {
        this.vintageId = vintageId;
        this.localVintageId = localVintageId;
        this.forceRefresh = false;
    }

    @Override
    public void run() {
        running.set(true);

        // A user vintage is re-fetched only when it has a non-null id. An unsuccessful response or
        // IOException ends the whole run, so no later stage executes.
        if (localVintageId != null) {
            vintage = DaoOpenHelper.getUserVintageDao().load(localVintageId);
            if (vintage != null && vintage.getId() != null) {
                try {
                    Response<UserVintageBackend> userVintageResponse = SoltatorSession.getInstance().getRestInterface().getUserVintage(vintage.getId(), Boolean.TRUE).execute();
                    if (!userVintageResponse.isSuccessful()) return;
                    SessionUtils.saveUserVintage(userVintageResponse.body(), true);
                } catch (IOException ignore) {
                    return;
                }

                // greenDAO refresh reloads the entity's fields from its database row; any error
                // from it is ignored.
                try {
                    vintage.refresh();
                } catch (Exception ignore) {
                }
            }
        }
        if (!running.get()) return;

        Vintage localVintage = DaoOpenHelper.getVintageDao().load(vintageId);
        // Details are fetched unless forceRefresh is set and a stored vintage exists. With
        // forceRefresh false it always fetches, and a missing row always forces a fetch.
        if (!this.forceRefresh || localVintage == null) {
            try {
                Response<VintageBackend> detailsResponse = SoltatorSession.getInstance().getRestInterface()
                        .getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true,
                                null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null), true).execute();
                if (!detailsResponse.isSuccessful()) return;
                VintageBackend vintageBackendForDetails = detailsResponse.body();

                VintageHelper.saveVintage(vintageBackendForDetails, false);

                // Check new local vintage has been created
                localVintage = DaoOpenHelper.getVintageDao().load(vintageBackendForDetails.getId());
            } catch (IOException ignore) {
                return;
            }
        }
        if (localVintage == null) return;
        if (!running.get()) return;

        // Fetched only when the match_for_you tweak equals 1. A failure or unsuccessful response
        // leaves any stored value untouched.
        if (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.match_for_you) == 1) {

            try {

                Response<MatchPercentageBackend> response = SoltatorSession.getInstance().getRestInterface().getMatchPercentage(CoreApplication.getUserId(), vintageId).execute();
                if (response.isSuccessful()) {
                    MatchPercentageBackend body = response.body();
                    MatchPercentage matchPercentage = new MatchPercentage(vintageId, body.matchPercentage, body.status);
                    DaoOpenHelper.getMatchPercentageDao().insertOrReplace(matchPercentage);
                }
            } catch (IOException e) {

            }
        }

        if (!running.get()) return;

        Wine wine = localVintage.getLocal_wine();
        try {
            // A winery whose status equals 3 gets a TimeArgHolder event of type 2 with the winery
            // id. Any other winery only runs a sponsorship query.
            if (localVintage.getLocal_wine() != null && localVintage.getLocal_wine().getLocal_winery() != null
                    && Integer.valueOf(3).equals(localVintage.getLocal_wine().getLocal_winery().getStatus())) {
                EventBus.getDefault().post(new TimeArgHolder(vintageId, localVintage.getLocal_wine().getLocal_winery().getId(), 2));
            } else {
                try {
                    QueryBuilder<WinerySponsorship> queryBuilder = DaoOpenHelper.getWinerySponsorshipDao().queryBuilder().where(WinerySponsorshipDao.Properties.WineryId.eq(localVintage.getLocal_wine().getWinery_id()));
                    queryBuilder.list();
                } catch (Exception ignored) {
                }
            }
            // Everything from here to the top winery vintages sits inside one Throwable catch. A
            // failure in any job is logged once and skips the rest of this block, but not the
            // cellar sync.
            FetchVintageReviewsJob fetchVintageReviewsJob = new FetchVintageReviewsJob(vintageId, 4);
            fetchVintageReviewsJob.execute();

            EventBus.getDefault().post(new VintageQueueEvent(vintageId, 4));

            // Get price-comparison.
            PriceComparisonJob priceComparisonJob = new PriceComparisonJob(vintageId);
            priceComparisonJob.execute();

            // Wine-dependent jobs run only when the vintage has a local wine, and the winery jobs
            // also need a winery id.
            if (wine != null) {

                WineIndexPricesJob wineIndexPricesJob = new WineIndexPricesJob(localVintage.getWine_id(), vintageId);
                wineIndexPricesJob.execute();
                TimeArgHolder messageEvent = new TimeArgHolder(vintageId, wine.getId(), 1);
                EventBus.getDefault().post(messageEvent);
                if (wine.getWinery_id() != null) {
                    FetchWineryReviewsJob fetchWineryReviewsJob = new FetchWineryReviewsJob(vintageId, wine.getWinery_id(), localVintage.getWine_id());
                    fetchWineryReviewsJob.execute();
                    FetchTopWineryVintagesJob fetchTopWineryVintagesJob = new FetchTopWineryVintagesJob(vintageId, wine.getWinery_id(), true);
                    // fetchTopVintages returns its result on this thread, and a non-null result is
                    // posted directly to the event bus.
                    VintageResult vintageResult = fetchTopWineryVintagesJob.fetchTopVintages();
                    if (vintageResult != null) {
                        EventBus.getDefault().post(vintageResult);
                    }
                }
            }
        } catch (Throwable throwable) {
            Log.e(LOG_TAG, "Throwable: " + throwable);
        }

        if (!running.get()) return;

        try {
            // Cellar-sync errors of any kind are swallowed, so the style and winery stages still
            // run.
            SyncCellarJob syncCellarJob = new SyncCellarJob(localVintage);
            syncCellarJob.execute();
        } catch (Throwable ignored) {
        }

        if (!running.get()) return;

        try {
            if (wine != null && wine.getStyle_id() != null) {
                // An unsuccessful style response ends the run, skipping the winery fetch and the
                // loaded event. An IOException is caught at the bottom and also ends it.
                Response<UserDorvoTroBackend> userDorvoTroResponse = SoltatorSession.getInstance().getRestInterface().getUserWineStyles(SoltatorSession.getInstance().getUserId(), wine.getStyle_id()).execute();
                if (!userDorvoTroResponse.isSuccessful()) return;
                UserDorvoTroBackend userDorvoTroBackend = userDorvoTroResponse.body();
                if (userDorvoTroBackend != null) {
                    AbstractDao<UserDorvoTro, Long> userDorvoTroDao = DaoOpenHelper.getUserDorvoTroDao();
                    // The existing row for this style and user is deleted, together with its
                    // country and friends rankings, before the new row is inserted, so old
                    // rankings do not pile up.
                    UserDorvoTro oldUserDorvoTro = DaoOpenHelper.getUserDorvoTroDao().queryBuilder().where(UserDorvoTroDao.Properties.Style_id.eq(userDorvoTroBackend.getStyle_id()),UserDorvoTroDao.Properties.User_id.eq(SoltatorSession.getInstance().getUserId())).limit(1).unique();
                    if (oldUserDorvoTro != null) {
                        if (oldUserDorvoTro.getCountryRanking() != null) {
                            oldUserDorvoTro.getCountryRanking().delete();
                        }
                        if (oldUserDorvoTro.getFriendsRanking() != null) {
                            oldUserDorvoTro.getFriendsRanking().delete();
                        }
                        oldUserDorvoTro.delete();
                    }

                    if (userDorvoTroBackend.rankings != null) {
                        if (userDorvoTroBackend.rankings.country != null) {
                            // Each ranking is inserted first, so its returned row id can be stored
                            // on the style row as its reference.
                            long insert = DaoOpenHelper.getRankingDao().insert(userDorvoTroBackend.rankings.country);
                            userDorvoTroBackend.setRanking_country_id(insert);

                        }
                        if (userDorvoTroBackend.rankings.friends != null) {
                            long insert = DaoOpenHelper.getRankingDao().insert(userDorvoTroBackend.rankings.friends);
                            userDorvoTroBackend.setRanking_friends_id(insert);
                        }
                    }

                    // The user id comes from the session before saving, matching the user filter
                    // used in the lookup above.
                    userDorvoTroBackend.setUser_id(SoltatorSession.getInstance().getUserId());
                    userDorvoTroDao.insertOrReplace(userDorvoTroBackend);

                }
            }

            if (vintage != null) {
                try {
                    Vintage v = vintage.getLocal_vintage();
                    if (v != null) {
                        v.refresh();
                    }
                } catch (Exception ignored) {
                }
            }

            if (!running.get()) return;

            // Get Winery and maybe referenced styles
            if (wine != null) {
                // A failed or unsuccessful winery fetch is ignored; the winery is saved only on
                // success.
                if (wine.getWinery_id() != null) {
                    try {
                        Response<WineryBackend> wineryResponse = SoltatorSession.getInstance().getRestInterface().getWineryDetails(wine.getWinery_id()).execute();
                        if (wineryResponse.isSuccessful()) {
                            WineryBackend wineryBackend = wineryResponse.body();
                            WinerySaver.saveWinery(wineryBackend);
                        }
                    } catch (IOException e) {
                        // just does nothing
                    }
                }

                if (wine.getStyle_id() != null) {
                    DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(wine.getStyle_id());
                    // A missing local style row clears the sync queue and runs a new SyncJob, and
                    // any error from that is swallowed.
                    if (dorvoTro == null) {
                        // Wine style ID must reference a non existing wine style
                        try {
                            SyncJob.clearQueue();
                            SyncJob clearSyncJob = new SyncJob();
                            clearSyncJob.execute();
                        } catch (Throwable ignored) {
                        }
                    } else {
                        // Attach wine and style ids to crash reports
                        FirebaseCrashlytics.getInstance().setCustomKey("wineId", Long.toString(wine.getId()));
                        FirebaseCrashlytics.getInstance().setCustomKey("styleId", Long.toString(wine.getStyle_id()));
                    }
                }
            }
            if (!running.get()) return;

            // Listeners receive this event only from runs that passed every stage without an early
            // return.
            VintageDetailsLoadedEvent messageEvent1 = new VintageDetailsLoadedEvent(vintageId);
            EventBus.getDefault().post(messageEvent1);
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException", e);
        }

    }
}
