/*
 * Builds, once when the class loads, the SQL that creates the CaseLayoutField table. A field is
 * keyed by quick action name and field name together, so one field name can recur under different
 * quick actions.
 */
package app.caselist;

import app.database.SqlHelper;

public final class CaseLayoutFieldSchema {

    public static final String CREATE_TABLE_SQL;

    static {
        StringBuilder sql =
                new StringBuilder(
                                "CREATE TABLE IF NOT EXISTS CaseLayoutField (case_layout_quick_action_name_fk TEXT NOT NULL, name TEXT NOT NULL, label TEXT, type TEXT, is_required INTEGER DEFAULT 0 NOT NULL,is_read_only INTEGER DEFAULT 0 NOT NULL,is_hidden INTEGER DEFAULT 0 NOT NULL,max_length INTEGER,default_value TEXT,cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP,")
                        .append(SqlHelper.primaryKey(
                                "case_layout_quick_action_name_fk",
                                "name"))
                        .append(",");
        SqlHelper.ForeignKey caseLayoutKey =
                new SqlHelper.ForeignKey("case_layout_quick_action_name_fk");
        caseLayoutKey.referencedTable = "CaseLayout";
        caseLayoutKey.referencedColumn = "quickActionName";
        // The only foreign key is the last clause, so it gets the closing parenthesis and
        // semicolon rather than a comma.
        CREATE_TABLE_SQL = sql.append(caseLayoutKey).append(");").toString();
    }
}
