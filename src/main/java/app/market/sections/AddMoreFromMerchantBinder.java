/*
 * Presents a market band offering more wines from one merchant. Its title and profile image come
 * from the merchant, its main image from the band's first loaded vintage, and its image and footer
 * clicks go to handlers built around this binder. The merchant field must be set before the title
 * or profile image is read, and bandState must hold at least one vintage before getImageUri runs.
 * Binding a row is passed on to the shared controller.
 */
package app.market.sections;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickRouter;
import app.callbacks3.ViewClickDispatcher;
import app.nortador.SectionBinder;
import app.ixdatix.binders.MarketBandBase;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;

import java.io.IOException;

import io.AnalyticsTracker;
import market.MarketContext;
import listeners.EventListener;
import app.model.SectionType;
import app.support2.VintageHelper;

public class AddMoreFromMerchantBinder extends MarketBandBase {
    /**
     * Index of the vintage whose image stands for the band; 0 takes the first loaded vintage.
     */
    public static final int DEFAULT_COUNT = 0;

    public final FragmentActivity activity;

    public interface BandMarker {
        /** Runs once the band's wines have loaded. */
        void execute();
    }

    public long vintageId;
    public Merchant merchant;

    public AddMoreFromMerchantBinder(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.ADD_MORE_FROM_MERCHANT;
    }

    @Override
    public void handleError(EventListener listen) throws IOException {
        // Loads nothing here, so every call reports an error to the listener.
        listen.onError();
    }

    @Override
    public SectionBinder.SectionViewHolder createHolder(ViewGroup parent) {
        SectionBinder.SectionViewHolder holder = super.createHolder(parent);

        // The shown event is logged each time a holder is created, not each time one is bound.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Complete your cart from merchant");

        return holder;
    }

    @Override
    public Uri getImageUri() {
        // Index 0 is read without a size check, so the band state needs at least one vintage here.
        Vintage vintage = (Vintage) bandState.getVintages().get(DEFAULT_COUNT);
        return VintageHelper.toImageUri(vintage);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.add_more_from_merchant_binder_title, merchant.getName());
    }

    @Override
    public Uri getProfileImageUri() {
        // Uses the medium square variation of the merchant's wine image, and returns null when the
        // image or that variation is absent.
        if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
            return merchant.getWineImage().getVariation_medium_square();
        }
        
        return null;
    }

    @Override
    public int getProfileImageResId() {
        return R.drawable.thumbnail_placeholder_square;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView imageView) {
        return new ClickRouter(this);
    }

    @Override
    public String getFooter() {
        return activity.getString(R.string.add_more_from_merchant_binder_footer);
    }

    @Override
    public View.OnClickListener getFooterClickListener(ImageView imageView) {
        // The footer handler also receives the ImageView, while the image click handler above gets
        // only the binder.
        return new ViewClickDispatcher(this, imageView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder vh, int position) {
        SectionBinder.SectionViewHolder holder = (SectionBinder.SectionViewHolder) vh;
        // The position argument is not used; the controller binds the holder from the band's own
        // state.
        controller.bind(holder);
    }

    @Override
    public String getTrackingName() {
        return "Complete your cart from merchant";
    }
}
