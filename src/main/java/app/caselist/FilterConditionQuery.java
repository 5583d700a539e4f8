/*
 * Loads the saved filter of a list view, matched by id in the ListView table. It returns a
 * ListViewFilter built from the row's scope and filter_condition columns, the same columns
 * SaveCaseListFilter writes. When no row matches, execute throws AppException. Null column values
 * are passed into ListViewFilter unchanged, and only the first matching row is read.
 */
package app.caselist;

import android.database.Cursor;

import app.database.SqlHelper;
import app.exceptions.AppException;
import app.listview.ListViewFilter;
import app.model.ListViewReference;

import net.sqlcipher.database.SQLiteDatabase;

public class FilterConditionQuery implements com.salesforce.android.database.ReadOperation {

    public final String caseListId;

    public FilterConditionQuery(ListViewReference caseList) {
        caseListId = caseList.id;
    }

    @Override
    public Object execute(SQLiteDatabase database) throws Throwable {
        // Selecting every column lets the code below look up scope and filter_condition by name.
        try (Cursor cursor =
                SqlHelper.rawQuery(
                        database,
                        QueryText.where(
                                "id", new StringBuilder("SELECT * FROM ListView WHERE "), ";"),
                        caseListId)) {
            ListViewFilter filter;

            if (cursor.getCount() == 0) {
                filter = null;
            } else {
                cursor.moveToFirst();
                filter =
                        new ListViewFilter(
                                cursor.getString(cursor.getColumnIndex("scope")),
                                cursor.getString(
                                        cursor.getColumnIndex(
                                                "filter_condition")));
            }

            if (filter == null) {
                throw new AppException();
            }

            return filter;
        }
    }
}
