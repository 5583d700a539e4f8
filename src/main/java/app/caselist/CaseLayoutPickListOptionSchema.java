/*
 * Builds, once when the class loads, the SQL that creates the CaseLayoutPickListOption table. An
 * option is keyed by its quick action, field, label and value, so the same label and value may
 * appear under different fields. Two foreign keys follow: one to CaseLayout by quick action name,
 * and a composite one to CaseLayoutField.
 */
package app.caselist;

import app.database.SqlHelper;

public final class CaseLayoutPickListOptionSchema {

    public static final String CREATE_TABLE_SQL;

    static {
        StringBuilder sql =
                new StringBuilder(
                                "CREATE TABLE IF NOT EXISTS CaseLayoutPickListOption (case_layout_quick_action_name_fk TEXT NOT NULL, case_layout_field_name_fk TEXT NOT NULL, label TEXT, value TEXT, cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP,")
                        .append(SqlHelper.primaryKey(
                                "case_layout_quick_action_name_fk",
                                "case_layout_field_name_fk",
                                "label",
                                "value"))
                        .append(",");
        SqlHelper.ForeignKey caseLayoutKey =
                new SqlHelper.ForeignKey("case_layout_quick_action_name_fk");
        caseLayoutKey.referencedTable = "CaseLayout";
        caseLayoutKey.referencedColumn = "quickActionName";
        sql.append(caseLayoutKey).append(",");
        // The column string names both columns in the same order as the referenced columns below.
        // That pairs quick action with quick action, and field name with name.
        SqlHelper.ForeignKey caseLayoutFieldKey =
                new SqlHelper.ForeignKey("case_layout_quick_action_name_fk, case_layout_field_name_fk");
        caseLayoutFieldKey.referencedTable = "CaseLayoutField";
        // A field name is unique only within its quick action, so the key names both.
        caseLayoutFieldKey.referencedColumn = "case_layout_quick_action_name_fk, name";
        CREATE_TABLE_SQL = sql.append(caseLayoutFieldKey).append(");").toString();
    }
}
