/*
 * Maps DbCurrency objects to and from the two-column DB_CURRENCY table for greenDAO's AbstractDao,
 * keyed by the text code rather than a numeric row id. The static methods create or drop the
 * table. The bind methods write an entity's fields into a prepared statement by position, and the
 * read methods build or overwrite an entity from a cursor at a given column offset. Column order
 * must match in Properties, the CREATE statement, binding and reading: code first, name second.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DB_CURRENCY".
*/
public class DbCurrencyDao extends AbstractDao<DbCurrency, String> {

    public static final String TABLENAME = "DB_CURRENCY";

    /**
     * Properties of entity DbCurrency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public DbCurrencyDao(DaoConfig config) {
        super(config);
    }

    public DbCurrencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table succeeds
        // instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CURRENCY\" (" + //
                "\"CODE\" TEXT PRIMARY KEY ," + // 0: code
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CURRENCY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbCurrency entity) {
        // Bindings are cleared first because a null field is skipped rather than bound. Without
        // this, a reused statement would keep the previous entity's value in that slot; cleared
        // slots bind as SQL NULL.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbCurrency entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DbCurrency readEntity(Cursor cursor, int offset) {
        // The offset lets these columns sit inside a wider cursor: with offset 3, code comes from
        // column 3 and name from column 4.
        DbCurrency entity = new DbCurrency( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbCurrency entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(DbCurrency entity, long rowId) {
        // The text code is the key, so the SQLite row id from the insert is ignored and the
        // entity's own code is returned.
        return entity.getCode();
    }

    @Override
    public String getKey(DbCurrency entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbCurrency entity) {
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
