/*
 * Maps DorvoTroRelated objects to and from WINE_STYLE_RELATED rows for greenDAO's AbstractDao,
 * keyed by the Long id. For writes, bindValues puts each non-null field into a statement parameter
 * by position. For reads, readKey and the two readEntity methods take columns by position from a
 * cursor, starting at a given offset. After an insert, updateKeyAfterInsert stores the new row id
 * on the object, and getKey and hasKey then report it.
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
 * DAO for table "WINE_STYLE_RELATED".
*/
public class DorvoTroRelatedDao extends AbstractDao<DorvoTroRelated, Long> {

    public static final String TABLENAME = "WINE_STYLE_RELATED";

    /**
     * Properties of entity DorvoTroRelated.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based position: readEntity reads it as offset + n, and
         * the bind index is n + 1. The true flag marks the primary key, so Style_id at position 1
         * is bound as parameter 2 and read from offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Related_id = new Property(2, Long.class, "related_id", false, "RELATED_ID");
    }

    public DorvoTroRelatedDao(DaoConfig config) {
        super(config);
    }

    public DorvoTroRelatedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite never reuse the ids of deleted
        // rows. With ifNotExists false, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_RELATED\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STYLE_ID\" INTEGER ," + // 1: style_id
                "\"RELATED_ID\" INTEGER);"); // 2: related_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_RELATED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DorvoTroRelated entity) {
        // Resets every parameter to NULL first, so a field skipped below for being null is written
        // as NULL rather than a value left from an earlier bind on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
 
        Long related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindLong(3, related_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DorvoTroRelated entity) {
        // Same binding as the DatabaseStatement overload, but for Android's statement type; the
        // two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
 
        Long related_id = entity.getRelated_id();
        if (related_id != null) {
            stmt.bindLong(3, related_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 3 the key
        // comes from column 3, style_id from 4 and related_id from 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DorvoTroRelated readEntity(Cursor cursor, int offset) {
        DorvoTroRelated entity = new DorvoTroRelated( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // related_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DorvoTroRelated entity, int offset) {
        // Writes every field, including null for a NULL column, so no earlier value on the object
        // survives the refill.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRelated_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(DorvoTroRelated entity, long rowId) {
        // rowId is the value SQLite assigned to the row. Because ID is an INTEGER PRIMARY KEY, it
        // is an alias of that row id, so rowId is also the new ID.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DorvoTroRelated entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DorvoTroRelated entity) {
        // Dereferences entity, so unlike getKey it must not be given null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
