/*
 * Appends the aliased column to the given builder and returns a new StringBuilder holding only
 * tableStatic.
 */
package app.core;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

public final class QueryBuilder {

    public static StringBuilder appendColumn(String columnName, UserVintageUnified.CustomColumns tableAlias, StringBuilder s, String tableStatic) {
    s.append(UserVintageQueries.columnAlias(columnName, tableAlias));
    return new StringBuilder().append(tableStatic);
  }
}
