/*
 * Records the id for a case list name in the ListView table. It saves the id and the name together
 * into the row matched by case_list_name. CaseListIdQuery reads this id back by the same name.
 */
package app.caselist;

import app.database.DatabaseWriter;
import app.database.SqlHelper;
import app.model.CaseListReference;

import net.sqlcipher.database.SQLiteDatabase;

public class UpdateCaseListId implements DatabaseWriter.WriteOperation {

    public final String caseListName;
    public final String caseListId;

    public UpdateCaseListId(CaseListReference caseList, String caseListId) {
        this.caseListName = caseList.name;
        this.caseListId = caseListId;
    }

    @Override
    public void execute(SQLiteDatabase database) {
        SqlHelper.save(
                database,
                "ListView",
                ValuePairs.of("id", caseListId, "case_list_name", caseListName),
                SqlHelper.whereEquals("case_list_name"),
                caseListName);
    }
}
