package paging;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/** A list adapter over paged lists: submitList hands it the next list, and only the changes are redrawn. */
public abstract class PagedAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final PagedDiffer<T> differ;

    public PagedAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        differ = new PagedDiffer<>(this, diffCallback);
    }

    public void submitList(PagedItems<T> pagedList) {
        differ.submitList(pagedList);
    }

    @Override
    public int getItemCount() {
        return differ.getItemCount();
    }
}
