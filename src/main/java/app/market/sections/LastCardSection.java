/*
 * A fixed closing card for the market feed with a single button; it loads no data. handleError
 * reports success at once with a placeholder object, so the card always counts as loaded. Binding
 * only records that the band was shown, and button clicks go to a ClickRouter built around the
 * holder.
 */
package app.market.sections;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.callbacks.ClickRouter;
import app.ixdatix.binders.MarketBand;
import market.MarketContext;
import listeners.EventListener;
import app.model.SectionType;

public class LastCardSection extends MarketBand {

    public static final int UNSET_POSITION = -0;

    public LastCardSection(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.LAST_CARD;
    }

    @Override
    public synchronized void handleError(EventListener eventListener) throws IOException {
        // The placeholder only marks the band as loaded; nothing here reads its contents.
        eventListener.onLoaded(new Object());
    }

    @Override
    public String getTrackingName() {
        return "WE search";
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LastCardViewHolder viewHolder = (LastCardViewHolder) holder;
        trackBandShown(position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        LastCardViewHolder holder = new LastCardViewHolder(createView(R.layout.market_last_card, parent));
        // The listener is set once when the holder is created, so a reused holder never gets a
        // second one.
        holder.showMeButton.setOnClickListener(new ClickRouter(holder));
        return holder;
    }

    public static class LastCardViewHolder extends RecyclerView.ViewHolder {

        public View showMeButton;

        public LastCardViewHolder(View itemView) {
            super(itemView);
            // Relies on the layout containing show_me; without it the field is null and setting
            // the click listener throws.
            showMeButton = itemView.findViewById(R.id.show_me);
        }
    }
}
