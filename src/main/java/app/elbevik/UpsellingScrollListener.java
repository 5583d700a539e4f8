/*
 * Scroll listener that shows or hides the sticky action bar of an upselling fragment. Only for
 * upselling type 3 is visibility worked out: the bar shows once the first row of the action
 * section has scrolled up to or past a threshold built from the header height and two dimensions.
 * Every other type keeps the bar hidden on each scroll.
 */
package app.elbevik;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.elbevik.UpsellingFragment;

public class UpsellingScrollListener extends RecyclerView.OnScrollListener {

    public final UpsellingFragment fragment;
    public final LinearLayoutManager manager;

    public UpsellingScrollListener(UpsellingFragment fragment, LinearLayoutManager manager) {

        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        boolean makeVisible = false;
        if (fragment.upsellingType == 3) {
            int firstVisible = manager.findFirstVisibleItemPosition();
            int topStripItem = fragment.adapter.getSectionPosition(fragment.actionSection, 0);
            View useSection = manager.findViewByPosition(topStripItem);
            // When the first visible position is at or beyond the action section's first row, that
            // row has reached the top, so the bar shows without any measuring.
            if (firstVisible >= topStripItem) {
                makeVisible = true;
            } else if (useSection != null) {
                int useSectionAbsTop = useSection.getTop();
                makeVisible = useSectionAbsTop <= fragment.headerHeight
                        - (int) fragment.getResources().getDimension(R.dimen.upselling_negative_margin)
                        + (int) fragment.getResources().getDimension(R.dimen.upselling_action_top_padding);
            }
        }
        // Alpha and visibility are set together each time, so the bar is never left GONE at alpha
        // 1 or visible at alpha 0.
        if (makeVisible) {
            fragment.stickyActionBar.setAlpha(1);
            fragment.stickyActionBar.setVisibility(View.VISIBLE);
        } else {
            fragment.stickyActionBar.setAlpha(0);
            fragment.stickyActionBar.setVisibility(View.GONE);
        }
    }
}
