/*
 * Maps ItemCount objects to the ITEM_COUNT table, a set of integer counts keyed by a text KEY.
 * Unlike the Long-keyed DAOs, the key comes from the caller: updateKeyAfterInsert ignores the
 * SQLite row id and returns the key already on the entity. bindValues, readKey and both readEntity
 * methods use the column order KEY, then COUNT.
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
 * DAO for table "ITEM_COUNT".
*/
public class ItemCountDao extends AbstractDao<ItemCount, String> {

    public static final String TABLENAME = "ITEM_COUNT";

    /**
     * Properties of entity ItemCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * KEY is the primary key (true) and a String, which is why the DAO's key type parameter is
         * String.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Count = new Property(1, int.class, "count", false, "COUNT");
    }

    public ItemCountDao(DaoConfig config) {
        super(config);
    }

    public ItemCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY is not an alias for the row id, so SQLite never fills KEY in by
        // itself on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_COUNT\" (" + //
                "\"KEY\" TEXT PRIMARY KEY ," + // 0: key
                "\"COUNT\" INTEGER NOT NULL);"); // 1: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_COUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemCount entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        // The int count is widened to long because statements bind integers as long; readEntity
        // reads it back with getInt.
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemCount entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the text key at the given offset, mapping a NULL column to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ItemCount readEntity(Cursor cursor, int offset) {
        ItemCount entity = new ItemCount( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.getInt(offset + 1) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemCount entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(ItemCount entity, long rowId) {
        // rowId is not used: in a TEXT-keyed table the row id is separate from KEY, so the
        // entity's own key is returned unchanged.
        return entity.getKey();
    }

    @Override
    public String getKey(ItemCount entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemCount entity) {
        // An entity with a null key counts as unkeyed; the entity itself must not be null here.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
