/*
 * Shows a static shop title row: handleError succeeds at once with a placeholder object and no
 * network or database work, and bindViewHolder only adjusts top padding.
 */
package app.market.sections;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.Util;

import java.io.IOException;

import app.ixdatix.binders.MarketBand;
import listeners.EventListener;
import market.MarketContext;
import app.model.SectionType;

public class ShopTitleBand extends MarketBand {
    public ShopTitleBand(MarketContext marketContext) {
        super(marketContext);
    }

    @Override public SectionType getBandType() {
        return SectionType.SHOP_TITLE;
    }

    @Override public synchronized void handleError(EventListener eventListener) throws IOException {
        // The placeholder gives the band one item so the title row gets displayed.
        eventListener.onSuccess(new Object());
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = (ShopTitleViewHolder) holder;
        // Example: country code "US" or "us" gives 48dp, any other code gives 24dp; calling
        // equalsIgnoreCase on the literal also tolerates a null code.
        int top = "us".equalsIgnoreCase(SoltatorSession.getCountryCode()) ? 48 : 24;
        // Top padding applies only when the title is the first row; elsewhere it is reset to 0 so
        // a recycled holder does not keep it.
        viewHolder.itemView.setPadding(0, viewHolder.getAdapterPosition() == 0
                ? Util.dpToPx(viewHolder.itemView.getContext(), top) : 0, 0, 0);
    }

    @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ShopTitleViewHolder(createView(R.layout.shop_title, parent));
    }

    @Override public String getTrackingName() {
        return null;
    }

    public class ShopTitleViewHolder extends RecyclerView.ViewHolder {
        public ShopTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
