/*
 * Supplies section headers for the taste profile search list from the adapter's cursor, where
 * column 1 holds a row type. A row starts a section when it is the first row or when its type's
 * title differs from the row above. The header's title and icon also come from that type, and the
 * title reads as the popular variant unless the adapter is expanded. Every lookup moves the shared
 * cursor and then returns it to its earlier position.
 */
package app.callbacks;

import android.database.Cursor;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;

import to.HeaderDecoration;

public class TasteProfileHeaderAdapter implements HeaderDecoration.Callbacks {
    public final TasteProfileSearchActivity activity;

    public TasteProfileHeaderAdapter(TasteProfileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Position -1 is treated as no item, so it is never a header.
        if (itemPosition == -1) return false;

        String sectionTitle;
        String nextSectionTitle;
        Cursor cursor = this.activity.adapter.cursor;
        int oldPosition = cursor.getPosition();
        cursor.moveToPosition(itemPosition);
        sectionTitle = getSectionTitle(cursor);
        // The first row has no row above it, so its own title stands in, and the position check
        // below still makes it a header.
        if (!cursor.isFirst()) {
            cursor.moveToPrevious();
            nextSectionTitle = getSectionTitle(cursor);
            // The cursor is restored so the adapter's own reads are not left on another row.
            cursor.moveToPosition(oldPosition);
        } else {
            nextSectionTitle = sectionTitle;
            cursor.moveToPosition(oldPosition);
        }

        // Titles are compared, not raw types, so an unknown type next to WINE_STYLE gets the same
        // title and does not split the section. For example, rows WINE_STYLE then GRAPE put a
        // header at position 1.
        if (itemPosition == 0 || !sectionTitle.equals(nextSectionTitle)) {
            return true;
        }

        return false;
    }

    @Override
    public CharSequence getHeaderTitle(int itemPosition) {
        if (itemPosition == -1) {
            return "";
        }

        String sectionTitle;
        Cursor cursor = this.activity.adapter.cursor;
        int oldPosition = cursor.getPosition();
        cursor.moveToPosition(itemPosition);
        sectionTitle = getSectionTitle(cursor);
        cursor.moveToPosition(oldPosition);

        return sectionTitle;
    }

    @Override
    public int getHeaderIcon(int itemPosition) {
        int icon;
        if (itemPosition == -1) {
            return 0;
        }
        Cursor cursor = this.activity.adapter.cursor;
        int oldPosition = cursor.getPosition();
        cursor.moveToPosition(itemPosition);
        String type = cursor.getString(1);

        // Any unknown type falls back to the style icon.
        switch(type) {
            case "WINE_STYLE":
                icon = R.drawable.ic_category_fill_16;
                break;
            case "GRAPE":
                icon = R.drawable.ic_grape_fill_16;
                break;
            case "REGION":
                icon = R.drawable.ic_location_fill_16;
                break;
            default:
                icon = R.drawable.ic_category_fill_16;
        }

        cursor.moveToPosition(oldPosition);

        return icon;
    }

    /**
     * Expects the cursor to be on the row already. A null type in column 1 makes the String switch
     * throw NullPointerException.
     */
    public final String getSectionTitle(Cursor cursor) {
        String type = cursor.getString(1);
        boolean isExpanded = this.activity.adapter.expanded;
        int titleId;
        switch (type) {
            case "WINE_STYLE":
                titleId = isExpanded ? R.string.styles : R.string.popular_styles;
                break;
            case "GRAPE":
                titleId = isExpanded ? R.string.Grapes : R.string.popular_grapes;
                break;
            case "REGION":
                titleId = isExpanded ? R.string.regions : R.string.popular_regions;
                break;
            default:
                titleId = isExpanded ? R.string.styles : R.string.popular_styles;
        }
        return activity.getString(titleId);
    }
}
