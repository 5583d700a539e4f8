/*
 * Forwards a price click to VintageDetailsPresenter.onPriceClicked with the vintage and price
 * availability captured at construction. Kind 0 and any other kind make the same call, so the kind
 * value has no effect on behavior.
 */
package app.click;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

public final class VintagePriceClickListener implements View.OnClickListener {
    public final int kind;
    public final VintageDetailsPresenter owner;
    /**
     * Stored as given and passed on unchanged to onPriceClicked; no null check is made here.
     */
    public final PriceAvailabilityBackend priceAvailability;
    public final Vintage vintage;

    public VintagePriceClickListener(VintageDetailsPresenter vintageDetailsPresenter, Vintage vintage, PriceAvailabilityBackend priceAvailabilityBackend, int i) {
        this.kind = i;
        this.owner = vintageDetailsPresenter;
        this.vintage = vintage;
        this.priceAvailability = priceAvailabilityBackend;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.onPriceClicked(this.vintage, this.priceAvailability);
                return;
            default:
                this.owner.onPriceClicked(this.vintage, this.priceAvailability);
                return;
        }
    }
}
