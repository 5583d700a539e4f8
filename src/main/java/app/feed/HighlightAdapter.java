/*
 * Shows a fixed number of rows from one layout. The row at the selected position gets one
 * background resource and every other row gets another.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class HighlightAdapter extends RecyclerView.Adapter<HighlightAdapter.ItemHolder> {
    /**
     * Starts at 0, so the first row is highlighted until another position is set.
     */
    public int selectedPosition = 0;
    public int layoutId;
    public int selectedBackground;
    public int normalBackground;
    public int count;

    public HighlightAdapter(int layoutId, int selectedBackground, int normalBackground, int count) {
        this.layoutId = layoutId;
        this.selectedBackground = selectedBackground;
        this.normalBackground = normalBackground;
        this.count = count;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Any value is stored, but only a value in 0..count-1 triggers a full rebind. Any other
        // value takes effect only when rows are next bound.
        if (this.selectedPosition >= 0 && this.selectedPosition < count) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Both branches set a background so a recycled holder never keeps an old highlight.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(selectedBackground);
        } else {
            holder.itemView.setBackgroundResource(normalBackground);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

}
