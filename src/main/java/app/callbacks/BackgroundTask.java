/*
 * Runs one of three deferred UI actions, picked by the mode that each constructor fixes: opening
 * the order summary for a checkout, building the add-more-from-merchant band, or updating a wine
 * list after a signal changes. Each constructor puts its own kinds of object into the shared
 * target and parameter fields, and run() casts them back by mode, so a mode and its stored types
 * must stay matched. The merchant branch calls execute() on the request, which blocks the running
 * thread until the response arrives.
 */
package app.callbacks;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.SignalType;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.Collections;
import java.util.List;

import updates.ListUpdater;
import checkout3.CheckoutHelper;
import app.database.DaoOpenHelper;
import app.explore.AddMoreItemTask;
import app.feed.BandAdapter;
import app.market.sections.AddMoreFromMerchantBinder;
import app.model.SectionType;
import app.models.SignalEntry;
import app.support2.CurrencyResolver;
import app.support2.ExploreResultMapper;
import app.support2.VintageHelper;
import app.support2.ActivitySource;
import app.winelist.WineListFragment;

import com.soltator.activities.VintageListAdapter;
import com.soltator.checkout.CheckoutPaymentMethod;
import com.soltator.retrofit.SoltatorSession;

import io.AnalyticsTracker;

import retrofit2.Response;

public final class BackgroundTask implements Runnable {

    /**
     * Picks the branch in run(): 0 comes from the checkout constructor, 1 from the merchant-band
     * constructor and 2 from the signal constructor; any value other than 0 or 1 takes the signal
     * branch.
     */
    public final int mode;
    public final Object target, parameter;
    /**
     * Holds the id given to each constructor: the id passed to openOrderSummary in mode 0, the
     * vintage id in mode 1, and the signal id whose list position is looked up in mode 2.
     */
    public final long vintQ;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MixedCaseActivity target = (MixedCaseActivity) this.target;
                CheckoutHelper.openOrderSummary(target, vintQ, (CheckoutPaymentMethod) parameter);
                break;
            }
            case 1: {
                AddMoreFromMerchantBinder target = (AddMoreFromMerchantBinder) this.target;
                // Every exception in this block is logged and not rethrown. vintageId and merchant may already
                // be set when a later step fails, but no band adapter is installed.
                try {
                    target.vintageId = vintQ;
                    // The merchant is loaded from the DAO using the vintage id stored just above.
                    target.merchant = DaoOpenHelper.getMerchantDao().load(target.vintageId);
                    // Explore request limited to the single vintage id, sent with the resolved
                    // currency and the stored "pref_key_state" preference; a non-successful status
                    // or a null body skips the band without an error.
                    Response response = SoltatorSession.getInstance().getRestInterface().exploreUWPP(null,
                            null, null, null, null, null, Collections.<Long>singletonList(target.vintageId), null,
                            null, null, null, null, CurrencyResolver.resolveCurrency(),
                            CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                            null, null, null, null, null, null, null,null, null, null, 0, null, null,
                            null, false, null, null, false, null, null, null, true, true, null).execute();
                    if (response.isSuccessful()) {
                        ExploreResult exploreResult = (ExploreResult) response.body();
                        if (exploreResult != null) {
                            List<Vintage> aux3 = VintageHelper.toVintages(ExploreResultMapper.map(exploreResult, true).matches);
                            // The band is built only when more than one vintage comes back, so one
                            // match or none leaves the binder without a band and the marker task
                            // is not run.
                            if (aux3.size() > 1) {
                                BandAdapter bandAdapter = new BandAdapter(target.activity,
                                        AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                                        ActivitySource.MARKET_BESTSELLERS,
                                        false,
                                        SectionType.ADD_MORE_FROM_MERCHANT);
                                target.bandState = bandAdapter;
                                List<Vintage> aux1 = bandAdapter.vintages;
                                // If the adapter's list is null the matches are not added, but the
                                // header, title, list update and marker task still follow.
                                if (aux1 != null) {
                                    aux1.addAll(aux3);
                                    bandAdapter.refresh();
                                }
                                // Reads back, as a VintageListAdapter, the adapter just stored in
                                // bandState so that its header and title can be set.
                                VintageListAdapter listAdapter = target.bandState;
                                listAdapter.headerVisible = true;
                                // adapter title
                                listAdapter.query = "Complete your cart from merchant";
                                ListUpdater.update(aux3);
                                ((AddMoreItemTask) parameter).execute();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("BackgroundTask", "Could not build the add-more-from-merchant band", e);
                }
                break;
            }
            default: {
                // A UWP_WINE_POS signal only redraws its row. Any other signal removes its row
                // while more than one item is listed. When that row is the last item, it stays in
                // the list and the fragment switches to its empty state.
                SignalEntry signal = (SignalEntry) this.target;
                WineListFragment winery = (WineListFragment) parameter;
                if (SignalType.Name.UWP_WINE_POS.equals(signal.type)) {
                    winery.adapter.notifyItemChanged(winery.positionOf(vintQ));
                } else if (winery.adapter.getItemCount() > 1) {
                    // The position is looked up once, so the removal and the notification use the
                    // same index.
                    int index = winery.positionOf(vintQ);
                    winery.adapter.items.remove(index);
                    winery.adapter.notifyItemRemoved(index);
                } else {
                    winery.hasSignals = false;
                    winery.updateEmptyState(0);
                }
            }
        }
    }

    /**
     * Mode 0: the activity and payment method reach openOrderSummary together with theID.
     */
    public BackgroundTask(MixedCaseActivity theActivity, long theID, CheckoutPaymentMethod theMethod) {
        mode = 0;
        target = theActivity;
        vintQ = theID;
        parameter = theMethod;
    }

    /**
     * Mode 1: run() casts the marker stored here to AddMoreItemTask before executing it; if it is
     * not one, the ClassCastException is caught and logged like any other failure in that branch.
     */
    public BackgroundTask(AddMoreFromMerchantBinder theBinder, long theID, AddMoreFromMerchantBinder.BandMarker marker) {
        mode = 1;
        target = theBinder;
        vintQ = theID;
        parameter = marker;
    }

    /**
     * Mode 2: signalId becomes vintQ, which run() passes to positionOf.
     */
    public BackgroundTask(SignalEntry theSignal, WineListFragment theFragment, long signalId) {
        mode = 2;
        target = theSignal;
        parameter = theFragment;
        this.vintQ = signalId;
    }
}
