// Stand-in for the Salesforce Service SDK (com.salesforce.service:service-common), not the real one.
package com.salesforce.android.database;

import net.sqlcipher.database.SQLiteDatabase;

/** One query of a read transaction: it reads the database and returns what it found. */
public interface ReadOperation {
    Object execute(SQLiteDatabase database) throws Throwable;
}
