/*
 * Scroll listener for one editorial row's wine list. When scrolling stops, it saves the first
 * visible index for the row. If the last item is visible, it posts ScrollEndEvent(false), then
 * ScrollEndEvent(true) on the next stop at the end. It posts nothing more until a stop away from
 * the end resets the stage. While scrolling, it fades the row's description.
 */
package app.market.sections;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import events.ScrollEndEvent;

public class TopListScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Sum of horizontal scroll since this listener was created. onBindViewHolder adds a new
     * listener on each bind, so the sum restarts at 0.
     */
    public float totalScrolled = 0;
    public final int position;
    public final EditorialSection.TopListViewHolder holder;
    public final EditorialSection section;

    public TopListScrollListener(EditorialSection section, EditorialSection.TopListViewHolder holder, int position) {
        this.section = section;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (holder.wines.getAdapter() != null) {
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                section.positions.put(position, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                int lastVisibleItemPosition = ((LinearLayoutManager) holder.wines.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisibleItemPosition == holder.wines.getAdapter().getItemCount() - 1) {
                    // The first and the second time the end is reached post different events
                    if (section.loadMoreState == 0) {
                        EventBus.getDefault().post(new ScrollEndEvent(false));
                        section.loadMoreState = 1;
                    } else if (section.loadMoreState == 1) {
                        EventBus.getDefault().post(new ScrollEndEvent(true));
                        section.loadMoreState = 2;
                    }
                } else {
                    section.loadMoreState = 0;
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fades out the description while the wines are scrolled
        totalScrolled += dx;
        // Alpha falls with distance, down to fully transparent. A 400 px wide description gets
        // alpha 0.75 after 100 px of scroll and alpha 0 after 400 px or more; scrolling back
        // lowers the sum and restores it.
        float percentage = Math.min(totalScrolled / holder.descriptionGroup.getWidth(), 1);
        holder.descriptionGroup.setAlpha(1 - percentage);
        holder.descriptionGroup.getWidth();
    }
}
