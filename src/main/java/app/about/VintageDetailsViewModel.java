/*
 * Gathers the data for a vintage detail screen by running load tasks in parallel on a thread pool
 * and publishing each result through its own LiveData. loadVintageDetails queues VintageLoadTask,
 * WineDetailTask and WineLinkTask instances and then blocks on loadLatch. Tasks count the latch
 * down as they finish, and it is counted down directly for tasks that are skipped. When the latch
 * opens or ten seconds pass, the Firebase trace started in the constructor is stopped and a
 * VintageDetailsLoadedEvent is posted. The other methods are blocking helpers that fetch data over
 * the network, store it locally and post it.
 */
package app.about;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;
import crash.CrashReporter;
import app.database.DaoOpenHelper;
import app.callbacks.DispatchRunnable;
import app.details.DetailsState;
import app.events.VintageDetailsLoadedEvent;
import app.models.VintageResult;
import network.NetworkStatus;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.support2.VintageHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class VintageDetailsViewModel extends ViewModel  {
    /**
     * Started in either constructor and stopped only after the latch wait in loadVintageDetails.
     */
    public final Trace fetchTrace;
    public static final int INITIAL_STATE = 0;

    /**
     * The cached pool reuses idle threads and creates new ones on demand, so the queued load tasks
     * run at the same time instead of one after another.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final MutableLiveData<UserVintage>  userVintageData = new MutableLiveData<>();
    public final MutableLiveData<Vintage>  vintageData = new MutableLiveData<>();
    public final MutableLiveData<MatchPercentage>  matchPercentageData = new MutableLiveData<>();
    public final MutableLiveData<VintageResult>  ratingData = new MutableLiveData<>();
    public final MutableLiveData<Float>  userRating = new MutableLiveData<>();
    public final MutableLiveData<WineIndexCheckoutPricesAndAvailability>  checkoutPricesData = new MutableLiveData<>();
    public final MutableLiveData<TasteCharacteristics>  tasteData = new MutableLiveData<>();
    public final MutableLiveData<WinerySponsorshipBackend>  sponsorshipData = new MutableLiveData<>();
    public final MutableLiveData<List<WineHighlightBackend>>  highlightsData = new MutableLiveData<>();

    /**
     * Vintage that countUserVintages compares against; that method returns 0 while this is null.
     */
    public Vintage currentVintage;
    public Long sponsorshipWineryId;
    /**
     * Last body received by loadWinerySponsorship; a successful response with an empty body sets
     * it back to null.
     */
    public WinerySponsorshipBackend winerySponsorship;
    public UserVintage currentUserVintage;
    // Local id of the user's vintage whose taste structure was loaded.
    public Long localUserVintageId;

    // one count per load task; skipped tasks count down right away
    public CountDownLatch loadLatch = new CountDownLatch(7);

    public final DetailsState.Holder detailsHolder = new DetailsState.Holder();

    public VintageDetailsViewModel() {
        Trace trace = Trace.create("fetch_vintage_details");
        trace.start();
        this.fetchTrace = trace;
    }

    public VintageDetailsViewModel(SavedStateHandle extras) {
        Trace trace = Trace.create("fetch_vintage_details");
        trace.start();
        this.fetchTrace = trace;

        // Dispatch runs on the executor so the constructor returns at once; with no saved state,
        // nothing is loaded and only a warning is logged.
        if (extras != null) {            this.executor.execute(new DispatchRunnable(this, extras));        } else {
            Log.w("b0", "No data - is this expected ?");
        }
    }

    /**
     * Blocks the calling thread for up to ten seconds, so it must not run on the main thread.
     * VintageLoadTask type 0 is queued only when the match_for_you flag is 1, and type 5 only when
     * b is true.
     */
    public final void loadVintageDetails(final Vintage vintage, boolean b) {
        if (vintage == null) {
            Log.w("b0", "No vintage - is this expected ?");
        } else {
            final Wine localWine = vintage.getLocal_wine();
            if (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.match_for_you) == 1L) {
                this.executor.execute(new VintageLoadTask(this, vintage, 0));
            }
            this.executor.execute(new VintageLoadTask(this, vintage, 1));
            this.executor.execute(new VintageLoadTask(this, vintage, 2));
            this.executor.execute(new VintageLoadTask(this, vintage, 3));
            this.executor.execute(new VintageLoadTask(this, vintage, 4));
            if (b) {
                this.executor.execute(new VintageLoadTask(this, vintage, 5));
            }
            this.executor.execute(new VintageLoadTask(this, vintage, 6));
            // A missing style id or winery id replaces the skipped wine tasks with direct
            // countDown calls. When there is no local wine at all, the latch is counted down five
            // times.
            if (localWine != null) {
                if (localWine.getStyle_id() != null) {
                    this.executor.execute(new WineDetailTask(this, localWine, 0));
                }
                else {
                    this.loadLatch.countDown();
                }
                this.executor.execute(new WineDetailTask(this, localWine, 1));
                if (localWine.getWinery_id() != null) {
                    this.executor.execute(new WineLinkTask(this, vintage, localWine, 1));
                    this.executor.execute(new WineLinkTask(this, vintage, localWine, 0));
                }
                else {
                    this.loadLatch.countDown();
                    this.loadLatch.countDown();
                }
            }
            else {
                this.loadLatch.countDown();
                this.loadLatch.countDown();
                this.loadLatch.countDown();
                this.loadLatch.countDown();
                this.loadLatch.countDown();
            }
            // If the wait is interrupted, the exception is swallowed, the trace is not stopped and
            // no event is posted.
            try {
                // The boolean that await returns is ignored, so after a ten-second timeout the
                // trace is still stopped and the event still posted while some tasks may still be
                // running.
                this.loadLatch.await(10L, TimeUnit.SECONDS);
                System.currentTimeMillis();
                this.fetchTrace.stop();
                org.greenrobot.eventbus.EventBus.getDefault().post(new VintageDetailsLoadedEvent(vintage.getId()));
            }
            catch (InterruptedException ex) {}
        }
    }

    /**
     * Blocking request for one vintage's details. A 2xx body is saved through VintageHelper, while
     * non-2xx responses and IO errors are dropped silently. Nothing is posted to LiveData here.
     */
    public final void fetchVintageDetails(long vintage_id) {
        try {
            retrofit2.Response d = SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vintage_id), true, TopListInclude.reference, true, null, null, SoltatorSession.getStateCode(), true).execute();
            if (d.isSuccessful()) {
                VintageHelper.saveVintage((VintageBackend) d.body(), false);
            }
        }
        catch (IOException ex) {}
    }

    /**
     * Counts stored vintages of the same wine other than the current one. For example, three
     * stored vintages of that wine, including the current one, give 2.
     */
    public long countUserVintages() {
        long count = 0L;
        if (this.currentVintage != null) {
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DaoOpenHelper.getVintageDao().queryBuilder();
            org.greenrobot.greendao.query.WhereCondition wc = VintageDao.Properties.Wine_id.eq(this.currentVintage.getWine_id());
            // The one-element array carries the id-not-equal condition, which where() combines
            // with the wine id condition.
            final org.greenrobot.greendao.query.WhereCondition[] array = { null };
            array[(int)count] = VintageDao.Properties.Id.notEq(this.currentVintage.getId());
            queryBuilder.where(wc, array);
            count = queryBuilder.count();
        }
        return count;
    }

    /**
     * Blocking call that loads the sponsorship for the winery whose id is obj, then stores and
     * publishes it.
     */
    public final void loadWinerySponsorship(final long lng, final Long obj) {
        CrashReporter.getInstance().log("LoadWinerySponsorshipEvent");
        final StringBuilder sb = new StringBuilder();
        sb.append("LoadWinerySponsorshipEvent: vintageId=");
        sb.append(lng);
        sb.append(" wineryId=");
        sb.append(obj);
        try {
            final retrofit2.Response d = SoltatorSession.getInstance().getRestInterface().getWinerySponsorship(obj).execute();
            if (d.isSuccessful()) {
                final WinerySponsorshipBackend b = (WinerySponsorshipBackend)d.body();
                // The field is overwritten even when the body is null, but only a non-null body is
                // saved and posted.
                this.winerySponsorship = b;
                if (b != null) {
                    if (b.image != null) {
                        // The image is saved first, and the row then keeps its location, or null
                        // when the sponsorship has no image.
                        NetworkStatus.saveImage(b.image);
                    }
                    // insertOrReplace writes by primary key, so loading the same sponsorship again
                    // overwrites its row instead of adding another.
                    DaoOpenHelper.getWinerySponsorshipDao().insertOrReplace(new WinerySponsorship(this.winerySponsorship.id, this.winerySponsorship.wineryId, (this.winerySponsorship.image != null) ? this.winerySponsorship.image.getLocation() : null, this.winerySponsorship.language, this.winerySponsorship.extract, this.winerySponsorship.content));
                    this.sponsorshipData.postValue(this.winerySponsorship);
                }
            }
        }
        catch (IOException ex) {}
    }
}
