package app.listeners;

import dao.Property;
import query.QueryBuilder;

public final class CallHelper {
    /**
     * Sets the selection and the distinct flag on the given builder in place, then builds from it.
     */
    public static Object invokeCall(QueryBuilder queryBuilder, String column, Property[] fields, int distinct) {
        queryBuilder.select(column, fields);
        queryBuilder.distinct = distinct;
        return queryBuilder.build();
    }
}
