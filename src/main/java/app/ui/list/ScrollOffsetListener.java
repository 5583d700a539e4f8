/*
 * Keeps a running vertical scroll offset by adding each scroll's dy; restoreState reloads it from
 * a saved Bundle.
 */
package app.ui.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollOffsetListener extends RecyclerView.OnScrollListener {
    public int scrollOffsetY = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollOffsetY += dy;
    }

    public void restoreState(Bundle savedInstanceState) {
        // The bundle must not be null; a missing key gives 0.
        scrollOffsetY = savedInstanceState.getInt("scroll_position_y_state");
    }
}
