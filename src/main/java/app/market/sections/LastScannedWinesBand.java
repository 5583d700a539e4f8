/*
 * Builds a band of wines similar to the user's most recent label scan. handleError queries the
 * local greenDAO database for that scan, runs SimilarVintagesJob for its vintage, wraps the
 * results in a BandAdapter and passes it to the listener inside a BandResult. When no scan
 * qualifies or nothing similar comes back, onError is called instead. The chosen scan is kept in
 * lastScannedVintage, which the image and click-listener getters read later, so they depend on
 * handleError having run first. bindViewHolder attaches the stored adapter to the section's nested
 * RecyclerView.
 */
package app.market.sections;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import app.database.DaoOpenHelper;
import listeners.EventListener;
import app.feed.BandAdapter;
import updates.ListUpdater;
import market.MarketContext;
import app.nortador.SectionBinder;
import app.model.SectionType;
import app.support2.ActivitySource;
import app.support2.VintageHelper;
import app.ixdatix.binders.MarketBandBase;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.SimilarVintagesJob;
import com.soltator.elbevik.R;

import io.AnalyticsTracker;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LastScannedWinesBand extends MarketBandBase {

    public final FragmentActivity activity;
    /**
     * Null until handleError finds a qualifying row; each run overwrites it, including with null
     * when nothing matches.
     */
    public UserVintage lastScannedVintage;

    public LastScannedWinesBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
    }

    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        org.greenrobot.greendao.query.QueryBuilder qb = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // The inner join keeps only user vintages whose Local_label_id links to a stored label
        // scan.
        qb.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.isNotNull(), new org.greenrobot.greendao.query.WhereCondition[0]);
        // Also limits rows to the current user, to Created_at later than now minus 15 days in
        // milliseconds, and to rows with no Review_id.
        qb.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new org.greenrobot.greendao.query.WhereCondition[]{
                UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)),
                UserVintageDao.Properties.Review_id.isNull()});
        // Ordering by descending Id and limiting to one picks the highest-id row; unique() returns
        // that row, or null when nothing matched.
        qb.orderDesc(UserVintageDao.Properties.Id);
        qb.limit(1);
        lastScannedVintage = (UserVintage) qb.unique();
        // A vintage id is needed to look up similar wines, and a row that already has a local
        // review is skipped even when its Review_id is null.
        if (lastScannedVintage != null && lastScannedVintage.getVintage_id() != null && lastScannedVintage.getLocal_review() == null) {
            SimilarVintagesJob similarVintagesJob = new SimilarVintagesJob(lastScannedVintage.getVintage_id(), 50, true);
            // An IOException from the job is not rethrown, so flow continues to the emptiness
            // check below.
            try {
                similarVintagesJob.execute();
            } catch (IOException ignored) {
            }
            List<Vintage> similarVintages = similarVintagesJob.similarVintages;
            if (!similarVintages.isEmpty()) {
                BandAdapter band = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        ActivitySource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false, getBandType());
                List<Vintage> bandVintages = band.vintages;
                // The adapter's list is filled in place and refreshed only when the list exists;
                // the market settings below are applied either way.
                if (bandVintages != null) {
                    bandVintages.addAll(similarVintages);
                    band.refresh();
                }
                band.marketMode = true;
                band.bandOffset = getOffset();
                band.trackingName = getTrackingName();
                ListUpdater.update(similarVintages);
                // Returning here keeps the trailing onError from also firing, so a run that
                // finishes without an exception makes exactly one listener call.
                listener.onResult(new BandResult(band));
                return;
            }
        }
        listener.onError();
    }

    @Override
    public Uri getImageUri() {
        return getProfileImageUri();
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_to_the_last_wine_you_scanned);
    }

    @Override
    public Uri getProfileImageUri() {
        // Reads the wine image of the scan's label, and gives null before a scan has been found.
        return lastScannedVintage != null ? VintageHelper.toUri(lastScannedVintage.getLabelScan().getWineImage()) : null;
    }

    @Override
    public View.OnClickListener getImageClickListener(final ImageView imageView) {
        // No click listener is supplied until a scan exists; after that, ViewClickDispatcher
        // receives this band and the image view.
        return lastScannedVintage == null ? null : new ViewClickDispatcher(this, imageView);
    }

    @Override
    public int getProfileImageResId() {
        return R.drawable.ruby_bold_background;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionBinder.SectionViewHolder viewHolder = (SectionBinder.SectionViewHolder) holder;
        // The item at this position must be the BandResult that handleError delivered; its adapter
        // drives the nested RecyclerView.
        BandResult bandResult = (BandResult) getItem(position);
        viewHolder.recyclerView.setAdapter(bandResult.band);
        trackBandShown(position, "Layout", "Perfect Bottles");
    }

    @Override
    public String getTrackingName() {
        return "Similar wines to last scanned";
    }

    /**
     * Wraps the adapter so the loaded result can travel through the listener and later be fetched
     * back with getItem.
     */
    public static class BandResult {
        public BandAdapter band;

        public BandResult(BandAdapter feed) {
            this.band = feed;
        }
    }
}
