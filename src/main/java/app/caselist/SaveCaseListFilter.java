/*
 * Writes a filter selection's scope and condition into the ListView row whose id matches the list
 * view's id, through SqlHelper.save with an id equality condition. The id is read from the
 * reference when the operation is built. The filter object is read only when execute runs.
 */
package app.caselist;

import android.content.ContentValues;

import app.database.DatabaseWriter;
import app.database.SqlHelper;
import app.filter.FilterSelection;
import app.model.ListViewReference;

import net.sqlcipher.database.SQLiteDatabase;

public class SaveCaseListFilter implements DatabaseWriter.WriteOperation {

    public final String caseListId;
    public final FilterSelection filter;

    public SaveCaseListFilter(ListViewReference caseList, FilterSelection filter) {
        caseListId = caseList.id;
        this.filter = filter;
    }

    @Override
    public void execute(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("id", caseListId);
        values.put("scope", filter.getScope());
        values.put("filter_condition", filter.getFilterCondition());
        SqlHelper.save(
                database,
                "ListView",
                values,
                SqlHelper.whereEquals("id"),
                caseListId);
    }
}
