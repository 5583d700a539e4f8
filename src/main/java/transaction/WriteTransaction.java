/*
 * Runs a list of write operations inside one SQLCipher transaction and reports the outcome as an
 * AsyncResult instead of throwing. The Builder gathers operations in its own list and hands that
 * list to a new WriteTransaction when executed.
 */
package transaction;

import app.database.DatabaseWriter;

import async.AsyncResult;
import async.SimpleAsyncResult;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Runs write operations in one database transaction: all of them are kept, or none when one fails.
 */
public class WriteTransaction {
    public final List<DatabaseWriter.WriteOperation> operations;

    public WriteTransaction(List<DatabaseWriter.WriteOperation> operations) {
        this.operations = operations;
    }

    public AsyncResult<Void> execute(SQLiteDatabase database) {
        database.beginTransaction();
        try {
            for (DatabaseWriter.WriteOperation operation : operations) {
                operation.execute(database);
            }
            // Marked only after every operation has run, so if one throws, endTransaction in the
            // finally block rolls all of them back.
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            // The finally block still closes the transaction before this error result is returned.
            return SimpleAsyncResult.error(e);
        } finally {
            database.endTransaction();
        }
        return SimpleAsyncResult.empty();
    }

    public static class Builder {
        public final List<DatabaseWriter.WriteOperation> operations = new ArrayList<>();

        public AsyncResult<Void> execute(SQLiteDatabase database) {
            return new WriteTransaction(operations).execute(database);
        }
    }
}
