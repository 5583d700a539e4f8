/*
 * Reads the label stored in the ListView table for a case list, found by its name, as a database
 * read operation. A missing row, a null label and an empty label all end in AppException. When
 * several rows match, the first row the cursor yields is used.
 */
package app.caselist;

import android.database.Cursor;

import app.database.SqlHelper;
import app.exceptions.AppException;
import app.model.CaseListReference;

import net.sqlcipher.database.SQLiteDatabase;

public class CaseListLabelQuery implements com.salesforce.android.database.ReadOperation {

    public final String caseListName;

    public CaseListLabelQuery(CaseListReference caseList) {
        caseListName = caseList.name;
    }

    @Override
    public Object execute(SQLiteDatabase database) throws Throwable {
        try (Cursor cursor =
                SqlHelper.rawQuery(
                        database,
                        QueryText.where(
                                "case_list_name",
                                new StringBuilder("SELECT label FROM ListView WHERE "),
                                ";"),
                        caseListName)) {
            String caseListLabel;

            if (cursor.getCount() == 0) {
                caseListLabel = null;
            } else {
                cursor.moveToFirst();
                caseListLabel =
                        cursor.getString(cursor.getColumnIndex("label"));
            }

            // An empty label is handled like a missing row, so a caller never receives a blank
            // label.
            if (caseListLabel == null || caseListLabel.isEmpty()) {
                throw new AppException();
            }

            return caseListLabel;
        }
    }
}
