/*
 * Maps CellarHistory objects to the CELLAR_HISTORY table for greenDAO's AbstractDao, keyed by
 * vintage_id. The Properties ordinals, the column order in createTable, the parameter indices in
 * bindValues and the cursor offsets in readEntity all describe the same two-column layout, so a
 * new column has to be added at the same position in each. An insert that leaves the key null gets
 * a rowid from SQLite, which updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "CELLAR_HISTORY".
*/
public class CellarHistoryDao extends AbstractDao<CellarHistory, Long> {

    public static final String TABLENAME = "CELLAR_HISTORY";

    /**
     * Properties of entity CellarHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 together with the primary-key flag marks this as the identity column;
         * VINTAGE_ID is the SQL name used in generated queries.
         */
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
        public final static Property Available = new Property(1, int.class, "available", false, "AVAILABLE");
    }

    public CellarHistoryDao(DaoConfig config) {
        super(config);
    }

    public CellarHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CELLAR_HISTORY\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: vintage_id
                "\"AVAILABLE\" INTEGER NOT NULL);"); // 1: available
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CELLAR_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CellarHistory entity) {
        // Statements are reused across inserts. Clearing first resets every parameter to NULL, so
        // a null key here does not keep the previous entity's value.
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        // A null key stays unbound (NULL), and SQLite then assigns the INTEGER PRIMARY KEY itself
        // as the rowid.
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
 
        stmt.bindLong(2, entity.getAvailable());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CellarHistory entity) {
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
 
        stmt.bindLong(2, entity.getAvailable());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CellarHistory readEntity(Cursor cursor, int offset) {
        CellarHistory entity = new CellarHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintage_id
            cursor.getInt(offset + 1) // available
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CellarHistory entity, int offset) {
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvailable(cursor.getInt(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(CellarHistory entity, long rowId) {
        entity.setVintage_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CellarHistory entity) {
        if(entity != null) {
            return entity.getVintage_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CellarHistory entity) {
        return entity.getVintage_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
