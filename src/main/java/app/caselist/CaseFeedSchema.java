/*
 * Builds, once when the class loads, the SQL that creates the CaseFeedElement table. It has a
 * fixed column list, a composite primary key over id, case_id_fk and community_id_fk, and foreign
 * keys to CaseRecord, Community and Actor.
 */
package app.caselist;

import app.database.SqlHelper;

public final class CaseFeedSchema {

    public static final String CREATE_TABLE_SQL;

    static {
        // The column text ends with a comma and space, so the primary key clause from SqlHelper
        // follows directly. Each later clause is preceded by an appended comma.
        StringBuilder sql =
                new StringBuilder(
                                "CREATE TABLE IF NOT EXISTS CaseFeedElement (id TEXT NOT NULL, case_id_fk TEXT NOT NULL, community_id_fk TEXT, actor_id_fk TEXT, type TEXT, body_text TEXT, is_rich_text INTEGER DEFAULT 0 NOT NULL,visibility TEXT, url TEXT, photo_url TEXT, created_on INTEGER, last_modified_on INTEGER, cached_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ")
                        .append(SqlHelper.primaryKey("id",
                                "case_id_fk",
                                "community_id_fk"))
                        .append(",");
        SqlHelper.ForeignKey caseRecordKey = new SqlHelper.ForeignKey("case_id_fk");
        caseRecordKey.referencedTable = "CaseRecord";
        caseRecordKey.referencedColumn = "id";
        sql.append(caseRecordKey).append(",");
        SqlHelper.ForeignKey communityKey = new SqlHelper.ForeignKey("community_id_fk");
        communityKey.referencedTable = "Community";
        communityKey.referencedColumn = "id";
        sql.append(communityKey).append(",");
        SqlHelper.ForeignKey actorKey = new SqlHelper.ForeignKey("actor_id_fk");
        actorKey.referencedTable = "Actor";
        actorKey.referencedColumn = "id";
        // The last foreign key is followed by the closing parenthesis instead of a comma, so the
        // clause list has no trailing separator.
        CREATE_TABLE_SQL = sql.append(actorKey).append(");").toString();
    }
}
