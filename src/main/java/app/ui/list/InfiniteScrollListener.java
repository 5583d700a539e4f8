/*
 * Adds load-more paging to the scroll-offset tracker. It asks for more items once forward
 * scrolling comes within threshold items of the list end. It fires once, and loadingEnabled then
 * stays false until the caller sets it back to true.
 */
package app.ui.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollListener extends ScrollOffsetListener {
    public final LinearLayoutManager layoutManager;
    public boolean loadingEnabled = true;
    public OnLoadMoreListener loadMoreListener;
    public int threshold;

    public InfiniteScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (loadMoreListener != null && loadingEnabled) {
            boolean forward = layoutManager.canScrollVertically() ? dy > 0 : dx > 0;
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = firstVisibleItem + recyclerView.getChildCount();
            int itemCount = layoutManager.getItemCount();
            // With itemCount 20 and threshold 3 it triggers once the computed last index exceeds
            // 16, for example first visible 10 with 7 children.
            if (forward && lastVisibleItem > itemCount - 1 - threshold) {
                loadMoreListener.onLoadMore();
                loadingEnabled = false;
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
