package caselist;

import net.sqlcipher.database.SQLiteDatabase;

/** The case-list store kept in an encrypted SQLite database. */
public class CaseListStore implements CaseListStorage {
    public SQLiteDatabase database;
}
