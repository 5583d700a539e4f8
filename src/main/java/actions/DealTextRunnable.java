/*
 * Builds the note text for a deal row. It looks up the row's vintage, then its price by vintage
 * id, then the cached deal by price id. It formats the offer end as a time relative to now and
 * posts the finished string back to the note view. Any missing link in that chain ends the run
 * early, and the note is left as it was.
 */
package actions;

import android.text.format.DateUtils;

import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.othermodels.PromoPageInformation;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.explore.ExploreResultsAdapter;
import holders.VintageViewHolder;
import soltator.web.app.R;

/**
 * Adds to a deal row's offer title when the offer ends (read off the main thread from the deal
 * cache) and posts the text to the row's note, if the row still shows the same wine.
 */
public class DealTextRunnable implements Runnable {
    public final ExploreResultsAdapter adapter;
    public final VintageViewHolder holder;

    public DealTextRunnable(ExploreResultsAdapter adapter, VintageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The position is read when the run starts. The holder may be rebound to another wine
        // before the posted block runs, which is why that block reads the position again.
        final Vintage vintage = adapter.getVintageAt(holder.getAdapterPosition());
        if (vintage == null || adapter.prices == null) {
            return;
        }
        PriceAvailabilityResponse.Price price = adapter.prices.get(vintage.getId());
        DealResponse deal = price != null ? VintageListAdapter.dealCache.get(price.id) : null;
        if (deal == null || deal.price == null || deal.price.deal == null || deal.price.deal.promo_page_information == null) {
            return;
        }
        PromoPageInformation info = deal.price.deal.promo_page_information;
        if (info.offer_title == null || info.offer_end_date == null) {
            return;
        }
        // HOUR_IN_MILLIS is the smallest unit shown, so an end that is less than an hour away is
        // still expressed in hours, not minutes.
        CharSequence ends = DateUtils.getRelativeTimeSpanString(info.offer_end_date.getTime(), System.currentTimeMillis(),
                DateUtils.HOUR_IN_MILLIS);
        final String text = adapter.activity.getString(R.string.deal_offer_ends, info.offer_title, ends);
        // The text is set on the view's thread only if the holder's current position still maps to
        // an equal vintage. A recycled holder now showing another wine keeps its own note.
        holder.note.post(() -> {
            if (vintage.equals(adapter.getVintageAt(holder.getAdapterPosition()))) {
                holder.note.setText(text);
            }
        });
    }
}
