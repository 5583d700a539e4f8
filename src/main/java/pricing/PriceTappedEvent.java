/*
 * Immutable value carrying a tapped price and its context from the poster to the screen that
 * handles it. Every field is final and set once by the constructor.
 */
package pricing;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.model.SectionType;

/** Posted on the EventBus when a price is tapped; the open screen shows the quantity picker. */
public class PriceTappedEvent {
    public final CheckoutPriceBackend checkoutPrice;
    public final long vintageId;
    public final long merchantId;
    /**
     * Boxed, so it can be null, unlike the primitive vintage and merchant ids.
     */
    public final Long volume;
    public final String sourceString;
    public final SectionType fromScreen;

    public PriceTappedEvent(CheckoutPriceBackend checkoutPrice, long vintageId, long merchantId, Long volume,
                            String sourceString, SectionType fromScreen) {
        this.checkoutPrice = checkoutPrice;
        this.vintageId = vintageId;
        this.merchantId = merchantId;
        this.volume = volume;
        this.sourceString = sourceString;
        this.fromScreen = fromScreen;
    }
}
