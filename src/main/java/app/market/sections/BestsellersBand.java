/*
 * Builds the bestsellers band for the market feed. handleError runs a blocking explore request
 * filtered by the resolved currency, the saved state preference and TopListFilter.VC, maps the
 * result to Vintage objects and wraps them in a BandAdapter stored in bandState. The listener gets
 * onSuccess with that adapter only when at least one vintage comes back, and onError in every
 * other case. createViewHolder logs a show event, and getTitle builds a localized title naming the
 * user's state, or the country when no state code is set.
 */
package app.market.sections;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.TopListFilter;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import app.ixdatix.binders.MarketBandBase;
import app.feed.BandAdapter;
import app.nortador.SectionBinder;
import io.AnalyticsTracker;
import listeners.EventListener;
import market.MarketContext;
import app.support2.ActivitySource;
import app.support2.CountryRepository;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.StateNameConverter;
import app.support2.VintageHelper;
import retrofit2.Response;
import app.model.SectionType;
import updates.ListUpdater;

public class BestsellersBand extends MarketBandBase<BandAdapter> {

    /**
     * Used to build the adapter and to resolve the localized title string.
     */
    public final FragmentActivity activity;

    public BestsellersBand(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.BESTSELLERS;
    }

    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        // Only the currency, the state preference, a 0, four booleans and the top-list filter are
        // set; every other positional filter is passed as null.
        final Response apiResponse = SoltatorSession.getInstance().getRestInterface().exploreUWPP(
                null, null, null, null, null, null, null, null, null, null, null, null,
                CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null,
                null, null, null, null, null, null, 0, null, null, null, false, null, null, true,
                TopListFilter.VC, null, null, true, true, null).execute();

        if (apiResponse.isSuccessful()) {
            ExploreResult exploreResult = (ExploreResult) apiResponse.body();
            if (exploreResult != null) {
                List<Vintage> vintages = VintageHelper.toVintages(ExploreResultMapper.map(exploreResult, true).items);
                // A null or empty mapped list falls through to onError, so the band is never
                // delivered empty.
                if (vintages != null && !vintages.isEmpty()) {
                    bandState = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                                                ActivitySource.MARKET_BESTSELLERS, false, SectionType.BESTSELLERS);
                    bandState.setItems(vintages);
                    bandState.expanded = true;
                    bandState.offset = getOffset();
                    bandState.title = "Bestsellers";

                    // Runs before the listener is told, so the vintages are handed to ListUpdater
                    // before the band is shown.
                    ListUpdater.update(vintages);
                    eventListener.onSuccess(bandState);
                    return;
                }
            }
        }

        eventListener.onError();
    }

    @Override
    public SectionBinder.SectionViewHolder createViewHolder(ViewGroup parent) {
        final SectionBinder.SectionViewHolder holder = super.createViewHolder(parent);
        // The position is read at creation time, before binding, when RecyclerView reports
        // NO_POSITION (-1) for a fresh holder.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND,
                                             "Band type", "Bestsellers",
                                             "Position of the band",
                                             holder.getAdapterPosition(),
                                             "Layout", "Perfect Bottles");
        return holder;
    }

    @Override
    public String getTitle() {
        // With an empty state code, the country name from CountryRepository fills the title; with
        // any non-empty state code, StateNameConverter's expansion of it is used instead.
        return activity.getString(R.string.bestsellers_title,
                                  TextUtils.isEmpty(SoltatorSession.getStateCode()) ?
                                          CountryRepository
                                                  .getCountryName(SoltatorSession.getCountryCode()) :
                                          StateNameConverter
                                                  .expandStateCode(SoltatorSession.getStateCode()));
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.BARREL;
    }

    @Override
    public String getTrackingName() {
        return "Bestsellers";
    }
}
