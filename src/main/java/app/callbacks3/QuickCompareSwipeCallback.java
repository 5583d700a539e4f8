/*
 * Controls swiping in the quick-compare list. Every row except the last can be swiped away, and
 * drag-to-reorder is refused. After each swipe it removes the row from the fragment's adapter and
 * tells the fragment's callback how many entries remain. When the list becomes empty it clears the
 * scan flag and navigates back.
 */
package app.callbacks3;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuickCompareFragment;

public class QuickCompareSwipeCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Supplies the adapter, recycler view, callback and scan flag that every method here reads or
     * changes.
     */
    public final QuickCompareFragment fragment;

    public QuickCompareSwipeCallback(QuickCompareFragment fragment2, int dragMovementFlags, int swipeFlags) {
        super(dragMovementFlags, swipeFlags);
        this.fragment = fragment2;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int i = QuickCompareFragment.DEFAULT_POSITION;
        // The last item cannot be swiped away
        if (viewHolder.getLayoutPosition() == this.fragment.adapter.getItemCount() - 1) {
            // Returning 0 gives ItemTouchHelper no allowed directions for this row. Every other
            // row keeps the directions passed to the constructor.
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int i = QuickCompareFragment.DEFAULT_POSITION;
        // Returning false means a drag never moves an item, whatever drag flags were given.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        int i1 = QuickCompareFragment.DEFAULT_POSITION;
        int layoutPosition = viewHolder.getLayoutPosition();
        // The layout position is read before removal, so the row the user swiped is the one
        // deleted.
        this.fragment.adapter.removeAt(layoutPosition);
        // The full rebind is delayed by 400 ms so it does not cut short the removal animation
        // started by removeAt.
        this.fragment.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = QuickCompareFragment.DEFAULT_POSITION;
                QuickCompareSwipeCallback.this.fragment.adapter.notifyDataSetChanged();
            }
        }, 400);
        int itemCount = this.fragment.adapter.getItemCount();
        // Example: with 3 rows, a swipe leaves 2, so onModeChanged(1) is called. With 2 rows, a
        // swipe leaves only the unswipeable last row, so it is removed too and onModeChanged(0) is
        // called.
        if (itemCount > 1) {
            this.fragment.callback.onModeChanged(itemCount - 1);
        } else {
            this.fragment.adapter.removeAt(0);
            this.fragment.callback.onModeChanged(0);
        }
        // Reached only after the else branch has emptied the list. Clearing scanPending before
        // onBack lets the fragment leave without a scan still marked as pending.
        if (this.fragment.adapter.getItemCount() == 0) {
            this.fragment.scanPending = false;
            this.fragment.callback.onBack();
        }
    }
}
