/*
 * Watches the top band's wine list and posts a ScrollEndEvent each time the list stops at its last
 * item: false the first time and true the second time in a row. Stopping anywhere else resets the
 * band's scrollState, so the sequence starts over.
 */
package app.market.sections;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.ScrollEndEvent;

public class TopBandScrollListener extends RecyclerView.OnScrollListener {

    public final TopBand band;
    public final TopBand.TopBandViewHolder holder;

    public TopBandScrollListener(TopBand band, TopBand.TopBandViewHolder holder) {
        this.band = band;
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == TopBand.IDLE_STATE) {
            LinearLayoutManager lm = (LinearLayoutManager) holder.wines.getLayoutManager();
            // Compares against the band adapter's item count. For example, with 10 wines the end
            // is reached when item 9 is the last one visible.
            boolean userScrolledToEnd = lm.findLastVisibleItemPosition() == band.adapter.getItemCount() - 1;
            if (userScrolledToEnd) {
                // In state 2, no further events are posted until the user scrolls away from the
                // end.
                if (band.scrollState == TopBand.IDLE_STATE) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollEndEvent(false));
                    band.scrollState = 1;
                } else if (band.scrollState == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollEndEvent(true));
                    band.scrollState = 2;
                }
            } else {
                band.scrollState = TopBand.IDLE_STATE;
            }
        }
    }
}
