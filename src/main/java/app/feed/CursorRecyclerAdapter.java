/*
 * Abstract RecyclerView adapter backed by a database Cursor: subclasses implement bindCursor, and
 * onBindViewHolder moves the cursor to the position before calling it. Item count and ids come
 * straight from the cursor and fall back to 0 whenever it is missing, closed or flagged invalid. A
 * DataSetObserver on the current cursor keeps cursorValid in step with the cursor's change and
 * invalidation events and refreshes the list on each. swapCursor moves that observer to the new
 * cursor and returns the old one, while changeCursor also closes it.
 */
package app.feed;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.BaseColumns;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The one observer instance is unregistered from the old cursor and registered on the new one
     * whenever swapCursor runs.
     */
    public final DataSetObserver changeObserver;

    public int rowIdColumn;

    public boolean cursorValid;

    public Cursor cursor;

    public CursorRecyclerAdapter(Cursor cursor) {
        this.cursor = cursor;
        cursorValid = (cursor != null);
        // getColumnIndex yields -1 when there is no _id column, whereas swapCursor uses
        // getColumnIndexOrThrow and fails at once.
        rowIdColumn = cursorValid ? cursor.getColumnIndex(BaseColumns._ID) : -1;
        this.changeObserver = new CursorObserver();

        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(this.changeObserver);
        }
    }

    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);

        if (old != null) {
            // changeCursor closes the replaced cursor itself; callers of swapCursor get the old
            // cursor back and must close it themselves.
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        if (cursorValid && cursor != null && !cursor.isClosed()) {
            return cursor.getCount();
        }

        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (cursorValid && cursor != null && !cursor.isClosed()) {
            // moveToPosition returns false for an out-of-range position, and id 0 is reported in
            // that case.
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(rowIdColumn);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor returns null, so changeCursor does not close the cursor that
        // is still in use.
        if (newCursor == cursor) {
            return null;
        }

        Cursor oldCursor = cursor;
        if (cursor != null && changeObserver != null) {
            cursor.unregisterDataSetObserver(changeObserver);
        }

        cursor = newCursor;
        if (cursor != null) {
            if (changeObserver != null) {
                cursor.registerDataSetObserver(changeObserver);
            }
            rowIdColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            cursorValid = true;
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            cursorValid = false;
            notifyDataSetChanged();
        }

        return oldCursor;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // getItemCount reports 0 while the cursor is invalid, so RecyclerView has no positions to
        // bind in that state.
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindCursor(viewHolder, cursor);
    }

    public abstract void bindCursor(VH viewHolder, Cursor cursor);

    public class CursorObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            cursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            cursorValid = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Stable ids are always turned on, whatever argument is passed, and getItemId supplies
        // each row's _id value.
        super.setHasStableIds(true);
    }
}
