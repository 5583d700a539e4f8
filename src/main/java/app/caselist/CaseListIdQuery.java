/*
 * Reads the id stored in the ListView table for a case list, found by its name, as a database read
 * operation. If no row matches, or the stored id is null or empty, execute throws AppException
 * instead of returning. When several rows match, the first row the cursor yields is used.
 */
package app.caselist;

import android.database.Cursor;

import app.database.SqlHelper;
import app.exceptions.AppException;
import app.model.CaseListReference;

import net.sqlcipher.database.SQLiteDatabase;

public class CaseListIdQuery implements com.salesforce.android.database.ReadOperation {

    public final String caseListName;

    public CaseListIdQuery(CaseListReference caseList) {
        caseListName = caseList.name;
    }

    @Override
    public Object execute(SQLiteDatabase database) throws Throwable {
        // The try-with-resources block closes the cursor on both the return path and the throw
        // path.
        try (Cursor cursor =
                SqlHelper.rawQuery(
                        database,
                        QueryText.where(
                                "case_list_name",
                                new StringBuilder("SELECT id FROM ListView WHERE "),
                                ";"),
                        caseListName)) {
            String caseListId;

            if (cursor.getCount() == 0) {
                caseListId = null;
            } else {
                cursor.moveToFirst();
                caseListId = cursor.getString(
                        cursor.getColumnIndex("id"));
            }

            if (caseListId == null || caseListId.isEmpty()) {
                throw new AppException();
            }

            return caseListId;
        }
    }
}
