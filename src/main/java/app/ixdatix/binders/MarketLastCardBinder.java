/*
 * Footer band at the end of the market list that shows a single card with a show-me button. It is
 * visible from construction, and load completes at once after logging an analytics event, without
 * fetching anything.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import java.io.IOException;

import app.adapter.AdapterConfig;
import io.AnalyticsTracker;
import app.callbacks.ClickRouter;
import app.lifecycle.SuccessCallback;

/**
 * Footer for Market.
 */
public class MarketLastCardBinder extends BaseMarketBinder {
    public static final int VIEW_TYPE_LAST_CARD = 0;

    public MarketLastCardBinder(AdapterConfig context, FragmentActivity activity) {
        super(context);
        // Set here rather than waiting for onResume, so getItemCount in BaseMarketBinder returns 1
        // from the start.
        attached = true;
    }

    @Override
    public synchronized void load(SuccessCallback callback) throws IOException {
        // Cleared before notifySuccess so that a binder cancelled earlier still reports success
        // when loaded again. The event records the band's position from getViewType.
        cancelled = false;

        this.callback = callback;

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND,
                "Band type", "WE search",
                "Position of the band", getViewType());

        notifySuccess();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ShowMeViewHolder showMeViewHolder = (ShowMeViewHolder) holder;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        ShowMeViewHolder holder = new ShowMeViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.market_last_card, parent, false));

        // The button is wired once per created holder, routing clicks through ClickRouter with
        // this binder, which leaves onBindViewHolder nothing per row to bind.
        holder.showMeButton.setOnClickListener(new ClickRouter(this));

        return holder;
    }

    public static class ShowMeViewHolder extends RecyclerView.ViewHolder {
        public View showMeButton;

        public ShowMeViewHolder(View itemView) {
            super(itemView);
            showMeButton = itemView.findViewById(R.id.show_me);
        }
    }
}
