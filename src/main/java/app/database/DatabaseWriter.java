package app.database;

import net.sqlcipher.database.SQLiteDatabase;

/** Writes to the encrypted case-list store. */
public class DatabaseWriter {

    /** One write, run inside the caller's transaction. */
    public interface WriteOperation {
        void execute(SQLiteDatabase database);
    }
}
