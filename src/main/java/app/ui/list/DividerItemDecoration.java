/*
 * Draws a drawable divider above every list item, and reserves room for it by pushing each item
 * down by the drawable's intrinsic height.
 */
package app.ui.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        // Only the top offset is non-zero, so the first item also gets a gap and a divider above
        // it.
        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int parentWidth = parent.getWidth();
        //iterate over children
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams childLayoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends at the child's top minus its top margin. Top 100, margin 8 and
            // height 2 give bounds from 90 to 92 across the full width.
            int dividerTop = child.getTop() - childLayoutParams.topMargin;
            int dividerBottom = dividerTop - divider.getIntrinsicHeight();

            divider.setBounds(0, dividerBottom, parentWidth, dividerTop);
            divider.draw(c);
        }
    }
}
