/*
 * Forwards a click on a merchant row to VintageDetailsPresenter.onMerchantClicked with the
 * merchant captured at construction. Kind 0 and any other kind make the same call, so the kind
 * value passed by the caller does not change behavior.
 */
package app.click;

import android.view.View;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

public final class MerchantClickListener implements View.OnClickListener {
    public final int kind;
    public final MerchantBackend merchant;
    public final VintageDetailsPresenter owner;

    public MerchantClickListener(VintageDetailsPresenter vintageDetailsPresenter, MerchantBackend merchantBackend, int i) {
        this.kind = i;
        this.owner = vintageDetailsPresenter;
        this.merchant = merchantBackend;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.onMerchantClicked(this.merchant);
                return;
            default:
                this.owner.onMerchantClicked(this.merchant);
                return;
        }
    }
}
