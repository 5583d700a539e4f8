/*
 * Band filled from an explore query given as a URI, showing the matched vintages with a title and
 * subtitle supplied by the caller. loadExplore blocks on the REST call and turns each match into a
 * local vintage record. It then requests price availabilities for their ids, builds a BandAdapter
 * and posts the result to the host's RecyclerView as a single entry. resolveTitle and getImageUrl
 * return the subtitle and title stored by the last loadExplore call, so both return null before it
 * runs.
 */
package app.market.sections;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.DispatchRunnable;
import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import app.listeners.LocalVintageLoader;
import app.explore.PostingCallback;
import app.support2.ActivitySource;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import market.MarketContext;
import listeners.EventListener;
import io.AnalyticsTracker;
import app.model.SectionType;
import retrofit2.Response;
import updates.ListUpdater;

public class TakeoverExploreSection extends MarketBand {

    /**
     * Set only by loadExplore and returned by getImageUrl.
     */
    public String title;
    public String subtitle;

    public TakeoverExploreSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.TAKE_OVER_EXPLORE;
    }

    @Override
    public String resolveTitle(String label) {
        return subtitle;
    }

    @Override
    public String getImageUrl() {
        return title;
    }

    @Override
    public Long getStyleId() {
        return null;
    }

    @Override
    public ActivitySource getMarketId() {
        return ActivitySource.MARKET_TAKEOVER_EXPLORE;
    }

    @Override
    public String getTrackingName() {
        return "Takeover Explore";
    }

    @SuppressWarnings("unchecked")
    public void loadExplore(Uri intentData, String title, String subtitle, EventListener handler) throws IOException {
        this.title = title;
        this.subtitle = subtitle;

        // The whole URI string is sent to the explore endpoint.
        Response<ExploreResult> res = SoltatorSession.getInstance().getRestInterface().explore(intentData.toString(), 20).execute();
        if (res.isSuccessful() && res.body() != null && res.body().records_matched > 0) {
            List<Vintage> vintages = new ArrayList<>();
            // Each match's vintage is prepared and then resolved to a local Vintage through
            // LocalVintageLoader and the vintage DAO.
            for (MatchBackend matchBackend : res.body().matches) {
                VintageHelper.prepare(matchBackend.vintage, false);
                vintages.add((Vintage) LocalVintageLoader.loadLocalVintage(matchBackend.vintage, DaoOpenHelper.getVintageDao()));
            }

            List<Long> vintageIds = new ArrayList<>();
            for (Vintage v : vintages) {
                vintageIds.add(v.getId());
            }

            ExploreResultMapper.fetchPriceAvailabilities(vintageIds);
            ListUpdater.update(vintages);

            BandAdapter bandAdapter = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_TAKEOVER_EXPLORE, false, SectionType.TAKE_OVER_EXPLORE);
            // Vintages are added only when the adapter exposes a list; duplicates are removed
            // after adding.
            if (bandAdapter.vintages != null) {
                bandAdapter.vintages.addAll(vintages);
                bandAdapter.removeDuplicates();
            }
            bandAdapter.query = "Takeover Explore";
            bandAdapter.showReviewUnderVintage = true;
            bandAdapter.offset = getOffset();

            // The band goes out as one MarketBand.Entry that wraps the adapter, with null as its
            // second value.
            Object[] items = {new MarketBand.Entry(bandAdapter, null)};
            PostingCallback postingCallback = (PostingCallback) handler;
            // The result is delivered through the host's view, so only while that view exists.
            ViewGroup container = postingCallback.owner.recyclerView;
            if (container != null) {
                container.post(new DispatchRunnable(postingCallback, items));
            }
        }
    }
}
