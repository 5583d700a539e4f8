/*
 * Records a label for a case list name in ListView by saving the label and name through
 * SqlHelper.save with a case_list_name match. CaseListLabelQuery reads it back and throws if it
 * was stored null or empty.
 */
package app.caselist;

import app.database.DatabaseWriter;
import app.database.SqlHelper;
import app.model.CaseListReference;

import net.sqlcipher.database.SQLiteDatabase;

public class UpdateCaseListLabel implements DatabaseWriter.WriteOperation {

    public final String caseListName;
    public final String label;

    public UpdateCaseListLabel(CaseListReference caseList, String label) {
        this.caseListName = caseList.name;
        this.label = label;
    }

    @Override
    public void execute(SQLiteDatabase database) {
        SqlHelper.save(
                database,
                "ListView",
                ValuePairs.of("label", label, "case_list_name", caseListName),
                SqlHelper.whereEquals("case_list_name"),
                caseListName);
    }
}
