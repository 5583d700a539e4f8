/*
 * Tracks two one-time reading milestones on an editorial article list: scrolling at least one
 * screen height and reaching the last item. Each milestone sets a flag held on the activity and
 * sends one analytics event tagged with the campaign id. Because the flags live on the activity, a
 * milestone already recorded there is not sent again. Once both flags are set, the listener
 * removes itself from the RecyclerView.
 */
package app.listeners;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import io.AnalyticsTracker;

public class MerchandizingScrollListener extends RecyclerView.OnScrollListener {
    public final EditorialArticleActivity activity;
    public final MerchandizingCampaign campaign;
    public final DisplayMetrics metrics;

    public MerchandizingScrollListener(EditorialArticleActivity editorialArticleActivity, DisplayMetrics displayMetrics, MerchandizingCampaign merchandizingCampaign) {
        this.activity = editorialArticleActivity;
        this.metrics = displayMetrics;
        this.campaign = merchandizingCampaign;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int i2) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int i2, int i3) {
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
        // The scroll offset is compared with the display height in pixels. On a 2,000-pixel-tall
        // screen, the event fires once the list has scrolled 2,000 pixels.
        if (!this.activity.scrolledOnePageTracked.get() && recyclerView.computeVerticalScrollOffset() >= this.metrics.heightPixels) {
            this.activity.scrolledOnePageTracked.set(true);
            AnalyticsTracker.getInstance().track(analyticsEvent, "Band type", "Today-editorial", "Action", "Scroll 1 page", "Article ID", this.campaign.config.campaignId);
        }
        if (!this.activity.reachedBottomTracked.get()) {
            // When the visible child count plus the first visible position reaches the item count,
            // the last item is on screen. For example, 5 children from position 15 in a 20-item
            // list gives 20 >= 20.
            if (this.activity.layoutManager.getChildCount() + this.activity.layoutManager.findFirstVisibleItemPosition() >= this.activity.layoutManager.getItemCount()) {
                this.activity.reachedBottomTracked.set(true);
                AnalyticsTracker.getInstance().track(analyticsEvent, "Band type", "Today-editorial", "Action", "Reach bottom", "Article ID", this.campaign.config.campaignId);
            }
        }
        // After both milestones there is nothing left to track, so removing the listener stops
        // further per-scroll checks.
        if (this.activity.scrolledOnePageTracked.get() && this.activity.reachedBottomTracked.get()) {
            recyclerView.removeOnScrollListener(this);
        }
    }
}
