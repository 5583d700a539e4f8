/*
 * Loads a winery's best-rated vintages from the server, stores them locally, and posts up to ten
 * of them, sorted by rating, as a VintageResult tagged with the caller's request id.
 * fetchTopVintages does the work and returns null when the response is not successful, in which
 * case execute posts nothing. When the job is cancelled, a VintageQueueEvent for the winery is
 * posted instead.
 */
package com.soltator.jobqueue;

import app.models.VintageResult;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import app.database.DaoOpenHelper;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import app.support2.SortComparator;
import app.events.VintageQueueEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FetchTopWineryVintagesJob extends ApiRetryJob {

    public static final int NO_FLAG = 0;
    public final long wineryId;
    /**
     * Copied into the result so a subscriber can tell which request it answers.
     */
    public Long requestId;
    /**
     * When set, price availability is fetched and vintages missing from it are dropped.
     */
    public final boolean withPriceAvailability;

    public FetchTopWineryVintagesJob(long requestId, long wineryId, boolean withPriceAvailability) {
        super(2, FetchTopWineryVintagesJob.class.getSimpleName());
        this.requestId = requestId;
        this.wineryId = wineryId;
        this.withPriceAvailability = withPriceAvailability;
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        EventBus.getDefault().post(new VintageQueueEvent(wineryId, 3));
    }

    @Override
    public void execute() throws Throwable {
        VintageResult vintageResult = fetchTopVintages();

        if (vintageResult == null)
            return;

        EventBus.getDefault().post(vintageResult);
    }

    public VintageResult fetchTopVintages() throws Throwable {
        retrofit2.Response<List<VintageBackend>> response = getApi().getWineryBestRated(wineryId).execute();

        if (response.isSuccessful()) {

            final List<VintageBackend> vintageBackendList = response.body();
            final ArrayList<Long> vintageIdList = new ArrayList<>();

            // Store the vintages locally and collect their ids
            DaoOpenHelper.beginTransactionChecked();
            // If any store call throws, markTransactionSuccessful is skipped while endTransaction
            // still runs in the finally block.
            try {
                for (VintageBackend vintageBackend : vintageBackendList) {
                    VintageHelper.store(vintageBackend, false);
                    vintageIdList.add(vintageBackend.getId());
                }

                DaoOpenHelper.markTransactionSuccessful();
            }

            finally {
                DaoOpenHelper.endTransaction();
            }

            final PriceAvailabilityResponse availabilityResponse;

            // Without price availability the map stays null, and the filter below skips the
            // availability check.
            if (withPriceAvailability) {
                final ArrayList<Long> vintageLongList = new ArrayList<>();

                for (VintageBackend vintageBackend : vintageBackendList) {
                    vintageLongList.add(vintageBackend.getId());
                }

                availabilityResponse = ExploreResultMapper.mapPriceAvailability(vintageLongList);
            }
            else {
                availabilityResponse = null;
            }

            // Keep at most 10 vintages that have price availability and a rating average
            final ArrayList<Vintage> wineryVintageList = new ArrayList<>();
            final org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getVintageDao().queryBuilder();
            queryBuilder.where(VintageDao.Properties.Id.in(vintageIdList), new org.greenrobot.greendao.query.WhereCondition[0]);
            // Vintages are read back from the local database, so the filters below see the stored
            // local statistics; the IN query returns them in database order, which the sort later
            // replaces.
            final List<Vintage> wineryVintageLongList = (List<Vintage>) queryBuilder.list();

            if (wineryVintageLongList != null) {
                for (final Vintage vintage : wineryVintageLongList) {
                    // A vintage is kept only if findLocal finds it, the availability map has its
                    // id (when price availability is requested), and it has a ratings average.
                    // The cap of 10 is applied after sorting.
                    if (VintageHelper.findLocal(vintage) != null && (!withPriceAvailability || (availabilityResponse != null && availabilityResponse.vintages != null))) {
                        // When price availability is off, the short-circuit keeps
                        // availabilityResponse from being dereferenced while null.
                        if ((!withPriceAvailability || availabilityResponse.vintages.containsKey(vintage.getId())) && vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null) {
                            wineryVintageList.add(vintage);
                        }
                    }
                }

                // Sorting runs before the cap, so the highest rated vintages are kept.
                Collections.sort(wineryVintageList, SortComparator.RATING_ORDER);

                if (wineryVintageList.size() > 10) {
                    // Example: 14 kept vintages become 10, as subList(10, 14).clear() removes the
                    // last four in RATING_ORDER.
                    wineryVintageList.subList(10, wineryVintageList.size()).clear();
                }
            }

            final VintageResult vintageResult = new VintageResult(wineryId);
            vintageResult.vintages = wineryVintageList;
            vintageResult.id = requestId;

            return vintageResult;
        }

        // An unsuccessful response gives null and leaves local data unchanged.
        return null;
    }
}
