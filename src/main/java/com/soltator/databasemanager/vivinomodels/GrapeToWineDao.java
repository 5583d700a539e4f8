/*
 * Maps GrapeToWine objects to the GRAPE_TO_WINE table for greenDAO's AbstractDao, keyed by a Long
 * ID. Table setup and removal go through the static methods. Writes go through bindValues, and
 * reads go through readKey and the two readEntity methods. Properties, the CREATE TABLE text, the
 * bind indexes and the cursor offsets all use the order ID, GRAPE_ID, WINE_ID and must be kept in
 * step.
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
 * DAO for table "GRAPE_TO_WINE".
*/
public class GrapeToWineDao extends AbstractDao<GrapeToWine, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE";

    /**
     * Properties of entity GrapeToWine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 matches ID's cursor offset and the CREATE TABLE order; true marks it as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GrapeId = new Property(1, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property WineId = new Property(2, long.class, "wineId", false, "WINE_ID");
    }

    public GrapeToWineDao(DaoConfig config) {
        super(config);
    }

    public GrapeToWineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out a new ID whenever the inserted ID is NULL, never one
        // that an earlier row used.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GRAPE_ID\" INTEGER NOT NULL ," + // 1: grapeId
                "\"WINE_ID\" INTEGER NOT NULL);"); // 2: wineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToWine entity) {
        // Clearing is required because the id binding below may be skipped, and a stale id would
        // otherwise be reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is not bound, so the insert stores NULL and lets the database choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getGrapeId());
 
        stmt.bindLong(3, entity.getWineId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToWine entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getGrapeId());
 
        stmt.bindLong(3, entity.getWineId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToWine readEntity(Cursor cursor, int offset) {
        // Only ID is null-checked; GRAPE_ID and WINE_ID are NOT NULL columns read straight with
        // getLong.
        GrapeToWine entity = new GrapeToWine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // grapeId
            cursor.getLong(offset + 2) // wineId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToWine entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.getLong(offset + 1));
        entity.setWineId(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToWine entity, long rowId) {
        // Copies the inserted row id into the entity; ID is an INTEGER PRIMARY KEY, so the two are
        // the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToWine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToWine entity) {
        // Requires a non-null entity, unlike getKey; a null id means the object has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that stored rows of this entity can be updated by key.
        return true;
    }

}
