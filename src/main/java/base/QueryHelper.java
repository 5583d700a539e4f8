package base;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/** The first row of a greenDAO query, ordered by the given properties (" ASC" or " DESC"). */
public class QueryHelper {
    public static Object findFirst(QueryBuilder queryBuilder, String order, Property[] orderBy, int limit) {
        if (order.trim().equalsIgnoreCase("DESC")) {
            queryBuilder.orderDesc(orderBy);
        } else {
            queryBuilder.orderAsc(orderBy);
        }
        List list = queryBuilder.limit(limit).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
