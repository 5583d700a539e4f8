/*
 * Draws a pinned country header over a RecyclerView backed by RegionAdapter. On each frame it
 * walks the visible children. When a country row (type 1) with open children, or a type 1 or 2 row
 * whose parent has open children, has its top at or above the list's top edge, the header for that
 * country is bound into one reused holder and drawn at the top. The pinned header therefore shows
 * the country whose rows currently fill the top of the list.
 */
package app.explore;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Created on the first draw and reused on every later frame, so only one header view is ever
     * inflated.
     */
    public RegionAdapter.CountryViewHolder headerHolder;

    public StickyHeaderDecoration() {
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (headerHolder == null) {
            headerHolder = new RegionAdapter.CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
        }

        //go over the currently shown items
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            // A child without an adapter position ends the whole pass, so children after it get no
            // header check on this frame.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            RegionAdapter adapter = (RegionAdapter) parent.getAdapter();
            RegionAdapter.RegionRow row = adapter.getItem(adapterPosition);
            if (1 == row.viewType || 2 == row.viewType) {
                // A type 2 row never pins itself; it can only pin its parent in the else branch.
                if (row.openChildCount > 0 && child.getTop() <= 0 && 2 != row.viewType) {
                    RegionAdapter.bindCountryHeader(parent.getContext(), row, headerHolder.regionsInView, headerHolder.countView);
                    drawHeader(c, child, headerHolder.itemView, parent);
                } else {
                    if (row.parent != null && row.parent.openChildCount > 0 && child.getTop() <= 0) {
                        RegionAdapter.bindCountryHeader(parent.getContext(), row.parent, headerHolder.regionsInView, headerHolder.countView);
                        drawHeader(c, child, headerHolder.itemView, parent);
                    }
                }
            }
        }
    }

    /**
     * Measures the header at exactly the parent's width with an unconstrained height, lays it out
     * at the origin, then draws it on a saved canvas that is restored afterwards.
     */
    public final void drawHeader(Canvas c, View child, View headerView, View parent) {
        c.save();

        headerView.measure(
                View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        final int height = headerView.getMeasuredHeight();
        headerView.layout(0, 0, parent.getWidth(), height);
        // Callers only pass children whose top is at most 0. For example, a top of -20 and a
        // height of 100 gives max(0, -120) = 0, so the header is drawn flush with the top.
        c.translate(0, Math.max(0, child.getTop() - height));
        headerView.draw(c);
        c.restore();
    }
}
