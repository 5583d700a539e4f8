// Stand-in for the Salesforce Service SDK (com.salesforce.service:service-common), not the real one.
package com.salesforce.android.database;

import async.AsyncResult;
import async.SimpleAsyncResult;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/** Runs read queries on the database; the last query's answer is the result. */
public class ReadTransaction {

    public static class Builder<T> {
        public final List<ReadOperation> queries = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public AsyncResult<T> execute(SQLiteDatabase database) {
            Object result = null;
            try {
                for (ReadOperation query : queries) {
                    result = query.execute(database);
                }
            } catch (Throwable t) {
                return SimpleAsyncResult.error(t);
            }
            return SimpleAsyncResult.of((T) result);
        }
    }
}
