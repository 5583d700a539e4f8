/*
 * Defines a market band that shows a fixed "thanks for your feedback" card inflated from a layout
 * with no data bound. Its load method reports an error straight away, and binding does nothing
 * beyond checking the holder type.
 */
package app.market.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import app.model.SectionType;
import listeners.EventListener;
import market.MarketContext;
import app.ixdatix.binders.MarketBand;

import java.io.IOException;

public class ThanksForFeedbackSection extends MarketBand {

    public ThanksForFeedbackSection(MarketContext mc) {
        super(mc);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.THANKS_FOR_YOUR_FEEDBACK;
    }

    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        listener.onError();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast fails with ClassCastException if a holder made elsewhere is passed in; nothing
        // else is bound because the layout is static.
        FeedbackViewHolder holder = (FeedbackViewHolder) viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The view is inflated without being attached, since RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thanks_for_your_feedback, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public String getTrackingName() {
        return "Thanks for your feedback";
    }

    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public FeedbackViewHolder(View itemView) {
            super(itemView);
        }
    }
}
