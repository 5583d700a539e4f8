/*
 * Reads and replaces the stored fields of one form layout, with the request's path as the key that
 * ties each CaseLayoutField row to its layout. CaseLayoutQuery collects the matching rows, in the
 * order the cursor gives them, into a CaseLayoutRecord. SaveCaseLayout first deletes every row of
 * that path and then saves one row per field, so a save replaces the layout instead of merging
 * into it. Both classes copy the path out of the request when they are built.
 */
package caselist;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.DatabaseWriter;
import app.database.SqlHelper;

import com.salesforce.android.database.ReadOperation;

import java.util.ArrayList;
import java.util.List;

import model.CaseLayoutRecord;

import net.sqlcipher.database.SQLiteDatabase;

import params.CaseLayoutRequest;

/**
 * The stored form layouts, one CaseLayoutField row a field, keyed by the layout's REST path.
 */
public final class CaseLayoutQueries {
    private CaseLayoutQueries() {
    }

    public static class CaseLayoutQuery implements ReadOperation {
        public final String path;

        public CaseLayoutQuery(CaseLayoutRequest request) {
            this.path = request.path;
        }

        @Override
        public Object execute(SQLiteDatabase database) {
            List<CaseLayoutRecord.Field> fields = new ArrayList<>();
            // The path is a bound argument, not part of the SQL text; a path with no rows gives a
            // record with an empty field list, not null.
            try (Cursor cursor = SqlHelper.rawQuery(database,
                    "SELECT * FROM CaseLayoutField WHERE case_layout_quick_action_name_fk = ?", path)) {
                while (cursor.moveToNext()) {
                    // is_required is written as 1 or 0 by SaveCaseLayout, and any nonzero value
                    // reads back as required.
                    fields.add(new CaseLayoutRecord.Field(CaseListQueries.text(cursor, "name"), CaseListQueries.text(cursor, "label"),
                            CaseListQueries.text(cursor, "type"), cursor.getInt(cursor.getColumnIndex("is_required")) != 0));
                }
            }
            return new CaseLayoutRecord(path, fields);
        }
    }

    public static class SaveCaseLayout implements DatabaseWriter.WriteOperation {
        public final String path;
        public final CaseLayoutRecord record;

        public SaveCaseLayout(CaseLayoutRequest request, CaseLayoutRecord record) {
            this.path = request.path;
            this.record = record;
        }

        @Override
        public void execute(SQLiteDatabase database) {
            // Deleting first drops fields the new layout no longer has; without it a removed field
            // would still be read back by CaseLayoutQuery.
            database.delete("CaseLayoutField", "case_layout_quick_action_name_fk = ?", new String[]{path});
            for (CaseLayoutRecord.Field field : record.fields) {
                ContentValues values = new ContentValues();
                values.put("case_layout_quick_action_name_fk", path);
                values.put("name", field.name);
                values.put("label", field.label);
                values.put("type", field.type);
                values.put("is_required", field.required ? 1 : 0);
                // The row condition pairs the path with the field name; after the delete above no
                // row of this path is left, so this condition only matters if one layout lists the
                // same field name twice.
                SqlHelper.save(database, "CaseLayoutField", values,
                        "case_layout_quick_action_name_fk = ? AND name = ?", path, field.name);
            }
        }
    }
}
