/*
 * Both actions find the tapped vintage the same way: the holder's adapter position minus the
 * adapter's header count. Opening the product page sets a shared element view, an editorial flag,
 * the merchant id and a request code. It then posts a SizeHolder on the EventBus and, when the
 * adapter has no host, either reports the id to the market offers helper or tracks a band event.
 * The quantity picker is given the adapter's fixed checkout price, or one built from the loaded
 * prices. Both actions record a band interaction whenever filterSelection is set, even when no
 * vintage is found.
 */
package app.explore;

import android.view.View;
import android.widget.ImageView;

import app.model.SectionType;
import app.market.holders.WineReviewViewHolder;
import app.models.SizeHolder;
import app.support2.DebugLog;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;
import app.support2.WineBandInteractionRecorder;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import io.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;

/**
 * Click listener for a vintage in the results: action 0 takes the user to the vintage product page,
 * any other action opens the quantity picker for the vintage's price.
 */
public final class VintageClickListener implements View.OnClickListener
{
    /**
     * 0 selects the product page; every other value selects the quantity picker.
     */
    public final int action;
    public final ExploreResultsAdapter adapter;
    public final WineReviewViewHolder holder;

    public VintageClickListener(ExploreResultsAdapter exploreResultsAdapter, WineReviewViewHolder viewHolder, int action)
    {
        this.action = action;
        this.adapter = exploreResultsAdapter;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v)
    {
        switch (action)
        {
            case 0:
            {
                // Example: adapter position 3 with one header row gives vintage index 2.
                Vintage vintage = this.adapter.getVintage(holder.getAdapterPosition() - this.adapter.getHeaderCount());
                if (vintage != null)
                {
                    DebugLog.DebugEvent.WINE_TAPPED.log(this.adapter.filterSelection);

                    // The shared view is the perfect bottle image when the vintage has a bottle
                    // image; otherwise it is the regular wine image.
                    ImageView perfectBottle = VintageHelper.getBottleImage(vintage) != null ? this.holder.perfectBottleImage : this.holder.wineImage;
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this.adapter.activity);
                    builder.fromScreen = this.adapter.callback;
                    builder.withVintageId(vintage.getId());
                    builder.sharedView = perfectBottle;
                    builder.expandVcPrices = true;
                    builder.editorial = this.adapter.featureEnabled;
                    builder.merchantId = this.adapter.merchantId;
                    builder.requestCode = 1008;
                    builder.launch();
                    // The adapter's extraCount is broadcast right after the launch.
                    EventBus.getDefault().post(new SizeHolder(this.adapter.extraCount));
                    if (this.adapter.host == null)
                    {
                        if (this.adapter.marketOffersHelper != null)
                        {
                            this.adapter.marketOffersHelper.onVintageId(vintage.getId());
                        } else {
                            // This position is 1-based and, unlike the lookup above, includes
                            // header rows.
                            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                                    "Band type", this.adapter.title,
                                    "Action", "Open vintage",
                                    "Position", holder.getAdapterPosition() + 1);
                        }
                    }
                }
                // Runs even when the vintage was null.
                SectionType sectionType = this.adapter.filterSelection;
                if (sectionType != null)
                {
                    WineBandInteractionRecorder.recordInteraction(sectionType);
                }
                return;
            }
            default:
            {
                Vintage vintage = this.adapter.getVintage(holder.getAdapterPosition() - this.adapter.getHeaderCount());
                if (vintage != null)
                {
                    // Without a fixed checkout price, build one from the loaded price of this vintage
                    CheckoutPriceBackend priceBackend = null;
                    if (this.adapter.checkoutPrice == null)
                    {
                        androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> prices = this.adapter.prices;
                        // The loaded prices are keyed by vintage id. The key check and the null
                        // check both have to pass before a price object is built.
                        if (prices != null && prices.containsKey(vintage.getId()))
                        {
                            PriceAvailabilityResponse.Price price = this.adapter.prices.get(vintage.getId());
                            if (price != null)
                            {
                                priceBackend = new CheckoutPriceBackend();
                                priceBackend.id = price.id;
                                priceBackend.amount = price.amount;
                                // The currency stays null when the price has none; otherwise its
                                // currency code is used.
                                priceBackend.currency = price.currency != null ? price.currency.getCurrencyCode() : null;
                            }
                        }
                    }
                    DebugLog.DebugEvent.PRICE_TAPPED.log(this.adapter.filterSelection);
                    // A fixed checkout price on the adapter takes precedence. Without one and
                    // without a loaded price, the picker receives null.
                    CheckoutPriceBackend checkoutPrice = this.adapter.checkoutPrice != null ? this.adapter.checkoutPrice : priceBackend;
                    Long merchantId = this.adapter.merchantId;
                    String source = this.adapter.label;
                    // With no adapter label, the source is "Merchant Storefront" when a merchant
                    // id is set, and "WE results" otherwise.
                    if (source == null)
                    {
                        source = merchantId != null ? "Merchant Storefront" : "WE results";
                    }
                    QuantityPickerBottomSheetDialogFragment picker = QuantityPickerBottomSheetDialogFragment.newInstanceForScreen(checkoutPrice,
                            vintage.getId(), vintage.getId(), merchantId, source, this.adapter.callback, this.adapter.filterSelection);
                    // The picker is shown on the adapter's fragment manager, using the picker's
                    // own tag.
                    picker.show(this.adapter.fragmentManager, picker.getTag());
                }
                SectionType sectionType = this.adapter.filterSelection;
                if (sectionType != null)
                {
                    WineBandInteractionRecorder.recordInteraction(sectionType);
                }
                return;
            }
        }
    }
}
