/*
 * Fills the band with wines similar to the user's most recent vintage rated 4 or higher within the
 * past 90 days. It reuses the parent's lastScannedVintage field, BandResult wrapper and binding.
 * It replaces the query, title, image fallbacks, placeholder resource and tracking name. It also
 * adds a footer that opens EngagementExplorerActivity with the loaded wines. The footer and image
 * getters read state that handleError sets, so they rely on an earlier successful load.
 */
package app.market.sections;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.database.DaoOpenHelper;
import listeners.EventListener;
import app.feed.BandAdapter;
import updates.ListUpdater;
import market.MarketContext;
import app.model.SectionType;
import app.support2.ActivitySource;
import app.support2.VintageHelper;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementExplorerActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.SimilarVintagesJob;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import io.AnalyticsTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SimilarToLastRatedBand extends LastScannedWinesBand {

    public SimilarToLastRatedBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
    }

    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        org.greenrobot.greendao.query.QueryBuilder qb = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // Limits rows to the current user and to those created within the last 90 days; unlike the
        // parent, no label scan is required.
        qb.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), new org.greenrobot.greendao.query.WhereCondition[]{
                UserVintageDao.Properties.Created_at.gt(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(90))});
        // The join matches Review_id against the review's Local_id and keeps only reviews rated 4
        // or more.
        qb.join(UserVintageDao.Properties.Review_id, Review.class, ReviewDao.Properties.Local_id)
                .where(ReviewDao.Properties.Rating.ge(4), new org.greenrobot.greendao.query.WhereCondition[0]);
        qb.orderDesc(UserVintageDao.Properties.Id);
        qb.limit(1);
        lastScannedVintage = (UserVintage) qb.unique();
        // Unlike the parent, a row with a local review is accepted, because the rated review is
        // what qualifies it here.
        if (lastScannedVintage != null && lastScannedVintage.getVintage_id() != null) {
            SimilarVintagesJob similarVintagesJob = new SimilarVintagesJob(lastScannedVintage.getVintage_id(), 50, true);
            try {
                similarVintagesJob.execute();
            } catch (IOException ignored) {
            }
            List<Vintage> similarVintages = similarVintagesJob.similarVintages;
            if (!similarVintages.isEmpty()) {
                // Passes the parent's activity source constant together with this class's section
                // type; the tracking name set below is the same literal that getTrackingName
                // returns.
                BandAdapter band = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        ActivitySource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false,
                        SectionType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS);
                List<Vintage> bandVintages = band.vintages;
                if (bandVintages != null) {
                    bandVintages.addAll(similarVintages);
                    band.refresh();
                }
                band.marketMode = true;
                band.bandOffset = getOffset();
                band.trackingName = "Similar wines for last rated wine";
                ListUpdater.update(similarVintages);
                listener.onResult(new BandResult(band));
            } else {
                // Both the empty-result case and the no-match case end in onError, so a run that
                // finishes without an exception makes exactly one listener call.
                listener.onError();
            }
        } else {
            listener.onError();
        }
    }

    @Override
    public Uri getImageUri() {
        return getProfileImageUri();
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_to_the_last_wine_you_rated);
    }

    @Override
    public Uri getProfileImageUri() {
        // Images are tried in this order: the label scan's wine image, then the scan's image_id
        // parsed as a URI, then the local vintage's wine image. For example, a scan whose wine
        // image is null but whose image_id is set yields Uri.parse of that id. When there is no
        // label scan, getLocal_vintage() must be non-null.
        if (lastScannedVintage != null) {
            if (lastScannedVintage.getLabelScan() != null) {
                if (lastScannedVintage.getLabelScan().getWineImage() != null) {
                    return VintageHelper.toUri(lastScannedVintage.getLabelScan().getWineImage());
                }
                if (lastScannedVintage.getLabelScan().getImage_id() != null) {
                    return Uri.parse(lastScannedVintage.getLabelScan().getImage_id());
                }
            }
            return VintageHelper.toUri(lastScannedVintage.getLocal_vintage().getWineImage());
        }
        return null;
    }

    @Override
    public int getProfileImageResId() {
        return R.drawable.user_placeholder_round_32;
    }

    @Override
    public String getFooter() {
        return activity.getString(R.string.engagement_explorer_title);
    }

    /** The footer opens the card of wines like the rated one with the band's wines (a choice made for this build). */
    @Override
    public View.OnClickListener getFooterClickListener(ImageView imageView) {
        // The listener reads the adapter from the BandResult at item 0, so it must fire only after
        // handleError has delivered a result. It collects each vintage's id in band order under
        // "similar_wines" and passes the rated vintage's id under "vintage".
        return v -> {
            ArrayList<Long> similarWineIds = new ArrayList<>();
            List<Vintage> similarVintages = ((BandResult) getItem(0)).band.vintages;
            for (Vintage similar : similarVintages) {
                similarWineIds.add(similar.getId());
            }
            activity.startActivity(new Intent(activity, EngagementExplorerActivity.class)
                    .putExtra("vintage", lastScannedVintage.getVintage_id()).putExtra("similar_wines", similarWineIds));
        };
    }

    @Override
    public String getTrackingName() {
        return "Similar wines for last rated wine";
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        // Goes through getProfileImageUri, so the same fallback chain and its non-null
        // requirements apply here.
        return getProfileImageUri() == null ? BubblesTextureView.Scheme.RUBY : null;
    }

}
