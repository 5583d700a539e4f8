package app.caselist;

import app.database.SqlHelper;

/**
 * SQL text of the case-list queries.
 */
public class QueryText {

    /** The statement begun in prefix, with a "column = ?" condition, then suffix. */
    public static String where(String column, StringBuilder prefix, String suffix) {
        return prefix.append(SqlHelper.whereEquals(column)).append(suffix).toString();
    }
}
