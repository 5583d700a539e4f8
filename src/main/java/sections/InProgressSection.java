package sections;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdventureLibraryAdapter;

/** The library's group of the adventures the user has started and not finished. */
public class InProgressSection extends AdventureLibraryAdapter.GroupSection {

    public InProgressSection(RecyclerView.Adapter recyclerAdapter, int titleRes) {
        super(recyclerAdapter, titleRes);
    }

    /** Redraws this group's row (it is the library's first row). */
    public void refresh() {
        recyclerAdapter.notifyItemChanged(0);
    }
}
