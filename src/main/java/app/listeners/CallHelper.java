package app.listeners;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public final class CallHelper {
    /**
     * Orders the builder by the given properties (" ASC" or " DESC"), limits it and returns its one row.
     */
    public static Object invokeCall(QueryBuilder queryBuilder, String column, Property[] fields, int distinct) {
        if (" DESC".equals(column)) queryBuilder.orderDesc(fields); else queryBuilder.orderAsc(fields);
        queryBuilder.limit(distinct);
        return queryBuilder.unique();
    }

    /** The first row of the builder ordered by the given properties (" ASC" or " DESC"). */
    public static Object uniqueOrdered(QueryBuilder queryBuilder, String column, Property[] fields, int limit) {
        return invokeCall(queryBuilder, column, fields, limit);
    }
}
