package decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the sections of the profile list: a gap of 8dp below every row but the last.
 */
public class ProfileItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public ProfileItemDecoration(Context context) {
        this.gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = gap;
        }
    }
}
