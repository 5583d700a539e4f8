/*
 * On every scroll of the presentation list, hides the next button once the last item is fully
 * visible and logs each item the first time it is fully visible. The activity's shownPositions set
 * is the shared record that limits each position to one tracking call.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

public class IxdaTixPresentationScrollListener extends RecyclerView.OnScrollListener {
    public final IxdaTixPresentationActivity activity;

    public final LinearLayoutManager layoutManager;

    public IxdaTixPresentationScrollListener(IxdaTixPresentationActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // The button is only hidden here; nothing in this listener shows it again.
        if (lastVisibleItemPosition == activity.adapter.getItemCount() - 1 && activity.isItemFullyVisible(lastVisibleItemPosition)) {
            ((KenBurnsButton) activity.binding.nextButton).setVisibility(View.GONE);
        }
        final IxdaTixPresentationActivity activity = this.activity;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) activity.binding.recyclerView).getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition2 = layoutManager.findLastVisibleItemPosition();
        // A negative first position means no item is laid out, and a last visible position that is
        // already recorded skips the scan.
        if (firstVisibleItemPosition < 0 || activity.shownPositions.contains(lastVisibleItemPosition2)) {
            return;
        }
        // Example: visible range 2 to 4 with {0, 1, 2} recorded tracks 3 and 4 if each is fully
        // visible, leaving {0, 1, 2, 3, 4}.
        while (firstVisibleItemPosition <= lastVisibleItemPosition2) {
            if (!activity.shownPositions.contains(firstVisibleItemPosition) && activity.isItemFullyVisible(firstVisibleItemPosition)) {
                activity.trackItemShown(firstVisibleItemPosition);
                activity.shownPositions.add(firstVisibleItemPosition);
            }
            ++firstVisibleItemPosition;
        }
    }
}
