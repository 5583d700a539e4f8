/*
 * Supplies section decisions and header titles for the wine list by reading the SECTION column of
 * the adapter's cursor. Each lookup moves that shared cursor to the requested row and then back to
 * where it was, so the adapter's own reads are unaffected. A row starts a new section when it is
 * row 0 or when its capitalized section differs from the previous row's.
 */
package app.callbacks3;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.fragments.BaseWineListFragment;

import sections.SectionHeaders;

public class WineSectionHelper implements SectionHeaders.SectionProvider {
    public final BaseWineListFragment fragment;

    public WineSectionHelper(final BaseWineListFragment baseWinesFragment) {
        fragment = baseWinesFragment;
    }

    @Override
    public int getHeaderType(final int position) {
        // Every header uses the same type, 0.
        return 0;
    }

    @Override
    public boolean isNewSection(final int pos) {
        // Position -1 never starts a section.
        if (pos == -1) {
            return false;
        }

        Cursor cursor = fragment.adapter.cursor;
        // The cursor belongs to the adapter, so its position is saved here and restored after the
        // lookup.
        final int restorePos = cursor.getPosition();
        cursor.moveToPosition(pos);

        final String columnName = UserVintageUnified.CustomColumns.SECTION.name();
        String currItem = capitalize(cursor.getString(cursor.getColumnIndex(columnName)));
        String prevItem = currItem;

        // Row 0 has no previous row, so prevItem keeps the current value; the pos == 0 test still
        // makes it a section start.
        if (!cursor.isFirst()) {
            cursor.moveToPrevious();
            prevItem = cursor.getString(cursor.getColumnIndex(columnName));
        }
        cursor.moveToPosition(restorePos);

        // Both sides are capitalized before comparing. For example, "red" after "Red" stays in the
        // same section, while "white" after "red" starts a new one.
        prevItem = capitalize(prevItem);

        //Otherwise it isnt a new section.
        return pos == 0 || currItem == null || !currItem.equals(prevItem);
    }

    @Override
    public CharSequence getSectionHeader(final int pos) {
        // Position -1 has an empty header.
        if (pos == -1) {
            return "";
        }

        Cursor cursor = fragment.adapter.cursor;
        final int restorePos = cursor.getPosition();
        cursor.moveToPosition(pos);
        // The header is the capitalized section text of that row, and an empty section gives "".
        String section = capitalize(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name())));
        cursor.moveToPosition(restorePos);

        return section;
    }

    /**
     * Returns "" for null or empty input; otherwise it upper-cases only the first character with
     * the default locale. For example, "rosé wine" becomes "Rosé wine" and "a" becomes "A".
     */
    public final String capitalize(String src) {
        if (!(TextUtils.isEmpty(src))) {
            StringBuilder dest = new StringBuilder(src.substring(0, 1).toUpperCase());
            dest.append(src.length() > 1 ? src.substring(1) : "");
            src = dest.toString();
        } else {
            src = "";
        }

        return src;
    }
}
