/*
 * Handles a debounced tap on a taste search row. It reads the row's category text, table id and
 * name from the adapter's cursor, maps the text to a FilterCategory, looks up any stored user
 * preference by table id, and passes all of these to the adapter's click listener. The cursor is
 * shared with binding, so its position is restored after each read.
 */
package app.explore;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;

import app.core.DebouncedClickListener;
import app.wine.FilterCategory;

public class TasteItemClickListener extends DebouncedClickListener {

    public final TasteSearchAdapter adapter;

    public final TasteSearchAdapter.TasteViewHolder holder;

    public TasteItemClickListener(TasteSearchAdapter adapter, TasteSearchAdapter.TasteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Save the currentPosition so we can revert to it
        Cursor cursor = adapter.cursor;
        int rowId = this.holder.getBindingAdapterPosition();
        // A holder that is no longer bound reports NO_POSITION, and the tap is ignored.
        if (rowId == RecyclerView.NO_POSITION) {
            return;
        }
        int currentPosition = cursor.getPosition();
        cursor.moveToPosition(rowId);
        // Column 1 holds the bare table name that the adapter's queries put into each row.
        String category = cursor.getString(1);
        cursor.moveToPosition(currentPosition);
        FilterCategory filterCategory;
        // Anything other than REGION or GRAPE, including WINE_STYLE, maps to WINE_STYLE.
        switch (category) {
            case "REGION" -> filterCategory = FilterCategory.REGION;
            case "GRAPE" -> filterCategory = FilterCategory.GRAPE;
            default -> filterCategory = FilterCategory.WINE_STYLE;
        }
        int currentPosition1 = adapter.cursor.getPosition();
        adapter.cursor.moveToPosition(this.holder.getBindingAdapterPosition());
        // Column 2 is the table id and column 3 is the name, matching the select order in the
        // adapter's queries.
        long tableId = adapter.cursor.getLong(2);
        String name = adapter.cursor.getString(3);
        adapter.cursor.moveToPosition(currentPosition1);
        UserWinePreference preference = adapter.preferencesById.get(tableId);
        // When the user has no stored preference for this id, the listener receives null for the
        // preference type.
        adapter.listener.onPreferenceClick(filterCategory, tableId, preference != null? preference.getTypeOf(): null, name);
    }
}
