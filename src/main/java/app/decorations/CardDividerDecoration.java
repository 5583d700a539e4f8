package app.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Leaves a gap of the given dp between the cards of a list (none above the first). */
public class CardDividerDecoration extends RecyclerView.ItemDecoration {
    public final int gapPx;

    public CardDividerDecoration(Context context, int gapDp) {
        this.gapPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapDp, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = gapPx;
        }
    }
}
