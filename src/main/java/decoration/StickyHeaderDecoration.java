/*
 * Reserves room above each section-start row and paints a coloured band with the section title
 * there, drawing over the rows after they are drawn. getItemOffsets opens the gap and onDrawOver
 * fills it. With sticky set, the section of the first visible row also gets a header pinned at the
 * top.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

/**
 * Draws a section header band above the rows the callback names as section starts; when sticky,
 * the header of the section at the top stays drawn at the top of the list.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Tells where sections start and how their headers look. */
    public interface Callback {
        boolean isHeaderPosition(int itemPosition);

        SpannableString getHeaderText(int itemPosition);

        ColorSet getHeaderColor(int headerPosition);

        int getHeaderOffset(int headerPosition);
    }

    public final int headerHeight;
    public final boolean sticky;
    public final Callback callback;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyHeaderDecoration(int headerHeight, boolean sticky, Callback callback) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callback = callback;
        text.setTextSize(headerHeight / 2f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && callback.isHeaderPosition(position)) {
            // The inset is the band plus the extra offset. With headerHeight 48 and an offset of
            // 8, the row sits 56 pixels down; the band is drawn at the row top minus 48, so the 8
            // pixels lie above it.
            outRect.top = headerHeight + callback.getHeaderOffset(position);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int topDrawn = Integer.MIN_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (callback.isHeaderPosition(position)) {
                int top = child.getTop() - headerHeight;
                // When sticky and the first visible row is itself a header, its band is clamped to
                // 0 so it stays at the list top instead of scrolling off; a top of -20 is drawn at
                // 0.
                drawHeader(canvas, parent, position, sticky && i == 0 ? Math.max(0, top) : top);
                topDrawn = Math.max(topDrawn, top);
            } else if (sticky && i == 0) {
                // the section the first visible row belongs to keeps its header at the top
                int start = position;
                // Walks back to the nearest header position. It stops at 0 even when 0 is not a
                // header, and then draws the header for position 0.
                while (start > 0 && !callback.isHeaderPosition(start)) {
                    start--;
                }
                drawHeader(canvas, parent, start, 0);
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int position, int top) {
        ColorSet colors = callback.getHeaderColor(position);
        // bright and bold are colour resource ids resolved against the list's context. The band
        // spans the width inside the horizontal padding.
        background.setColor(ContextCompat.getColor(parent.getContext(), colors.bright));
        text.setColor(ContextCompat.getColor(parent.getContext(), colors.bold));
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, background);
        SpannableString title = callback.getHeaderText(position);
        if (title != null) {
            // The baseline sits at 70% of the band, 33.6 pixels into a 48-pixel band, with text
            // half the band tall.
            canvas.drawText(title.toString(), parent.getPaddingLeft(), top + headerHeight * 0.7f, text);
        }
    }
}
