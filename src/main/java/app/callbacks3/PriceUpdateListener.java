/*
 * Redraws a fixed block of feed rows once a price availability result arrives. The response itself
 * is not read; only the stored range is redrawn.
 */
package app.callbacks3;

import app.support2.ExploreResultMapper;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

public final class PriceUpdateListener implements ExploreResultMapper.PriceAvailabilityCallback {
    public final HomeFeedFragment.FeedPrefetchTask owner;
    public final int positionStart;
    public final int itemCount;

    public PriceUpdateListener(HomeFeedFragment.FeedPrefetchTask feedPrefetchTask, int positionStart, int itemCount) {
        this.owner = feedPrefetchTask;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
    }

    @Override public final void onPriceAvailabilityResult(PriceAvailabilityResponse result) {
        HomeFeedFragment.FeedPrefetchTask task = owner;
        int positionStart = this.positionStart;
        int itemCount = this.itemCount;
        // Rows positionStart through positionStart + itemCount - 1 are redrawn; for example, start
        // 10 and count 5 redraw rows 10 to 14.
        task.adapter.notifyItemRangeChanged(positionStart, itemCount);
    }
}
