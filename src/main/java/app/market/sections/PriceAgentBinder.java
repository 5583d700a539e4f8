/*
 * Loads and presents the price agent top list band. handleError runs a blocking explore request
 * filtered by the resolved currency and the stored state, and maps the result to vintages. When
 * more than one vintage comes back, it builds a fresh BandAdapter as the band state and passes it
 * to the listener; otherwise the listener gets an error. The other methods return a fixed title,
 * subtitle, icon and background scheme, and createHolder logs the shown event.
 */
package app.market.sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.feed.BandAdapter;
import app.nortador.SectionBinder;
import app.ixdatix.binders.MarketBandBase;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.List;

import io.AnalyticsTracker;
import market.MarketContext;
import listeners.EventListener;
import updates.ListUpdater;
import retrofit2.Response;
import app.model.SectionType;
import app.support2.ActivitySource;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;

public class PriceAgentBinder extends MarketBandBase<BandAdapter> {

    public final FragmentActivity activity;

    public PriceAgentBinder(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.PRICE_AGENT_TOP_LIST;
    }

    @Override
    public synchronized void handleError(EventListener listen) throws IOException {

        // Parameters are matched by position. Only currency, state, the literal flags and the
        // availability type carry values, and the rest are null, so reordering the interface's
        // parameters would quietly change the query. An IOException from execute is not caught and
        // goes to the caller.
        Response<ExploreResult> response = SoltatorSession.getInstance().getRestInterface().exploreUWPP(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                CurrencyResolver.resolveCurrency(),
                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                null,
                null,
                null,
                true,
                null,
                null,
                false,
                null,
                null,
                null,
                true,
                true,
                PriceAvailabilityType.vc
        ).execute();

        if (response != null && response.isSuccessful()) {
            ExploreResult body = response.body();

            if (body != null) {
                // The mapper's result is turned into a list of Vintage objects before its size is
                // checked.
                List<Vintage> vintages = VintageHelper.toVintageList(ExploreResultMapper.map(body, true).vintages);

                // At least two vintages are needed: one result, or none, leads to onError.
                if (vintages != null && vintages.size() > 1) {

                    // Each successful load replaces bandState with a new adapter, which drops the
                    // previous one.
                    bandState = new BandAdapter(activity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, ActivitySource.MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT, false, SectionType.PRICE_AGENT_TOP_LIST);
                    bandState.setItems(vintages);
                    bandState.fixedSize = true;
                    bandState.offset = getOffset();
                    bandState.title = "Found by Soltator price agent";
                    // The vintages are prepared for list updates before the adapter is handed to
                    // the listener.
                    ListUpdater.prepare(vintages);

                    listen.onSuccess(bandState);

                    return;
                }
            }
        }

        listen.onError();
    }

    @Override
    public SectionBinder.SectionViewHolder createHolder(ViewGroup parent) {
        SectionBinder.SectionViewHolder holder = super.createHolder(parent);

        // The shown event is logged when a holder is created, not each time it is bound.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Found by Soltator price agent");

        return holder;
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.price_agent_top_list_subtitle);
    }

    @Override
    public int getSchemeIndex() {
        // Although named an index, the value returned is a drawable resource id, the discount
        // sticker icon.
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.found_by_soltator_price_agent);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.GRAPEVINE;
    }

    @Override
    public String getTrackingName() {
        return "Found by Soltator price agent";
    }
}
