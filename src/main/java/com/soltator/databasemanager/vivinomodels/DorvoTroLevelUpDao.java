/*
 * Maps DorvoTroLevelUp objects to the WINE_STYLE_LEVEL_UP table, which has an auto-incremented ID,
 * two nullable Long columns and an animated flag kept as an INTEGER. bindValues writes the four
 * fields to statement indexes 1 to 4. readEntity reads them back from cursor columns offset to
 * offset + 3; both follow the column order of Properties and createTable. The Boolean flag is the
 * one field that changes form along the way: it becomes 1 or 0 in the database and is compared
 * against zero when read back.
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
 * DAO for table "WINE_STYLE_LEVEL_UP".
*/
public class DorvoTroLevelUpDao extends AbstractDao<DorvoTroLevelUp, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL_UP";

    /**
     * Properties of entity DorvoTroLevelUp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Level_id = new Property(2, Long.class, "level_id", false, "LEVEL_ID");
        /**
         * Declared Boolean although the column is INTEGER; bindValues and readEntity do the
         * conversion by hand.
         */
        public final static Property Animated = new Property(3, Boolean.class, "animated", false, "ANIMATED");
    }

    public DorvoTroLevelUpDao(DaoConfig config) {
        super(config);
    }

    public DorvoTroLevelUpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so a deleted row's
        // id is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL_UP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STYLE_ID\" INTEGER ," + // 1: style_id
                "\"LEVEL_ID\" INTEGER ," + // 2: level_id
                "\"ANIMATED\" INTEGER);"); // 3: animated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL_UP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DorvoTroLevelUp entity) {
        // Clearing first makes any null field skipped below bind as SQL NULL instead of a value
        // from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
 
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(3, level_id);
        }
 
        Boolean animated = entity.getAnimated();
        if (animated != null) {
            // true binds 1 and false binds 0; a null flag is left unbound and stored as NULL.
            stmt.bindLong(4, animated ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DorvoTroLevelUp entity) {
        // Must stay identical to the DatabaseStatement overload, including the 1/0 mapping of
        // animated.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
 
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(3, level_id);
        }
 
        Boolean animated = entity.getAnimated();
        if (animated != null) {
            stmt.bindLong(4, animated ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DorvoTroLevelUp readEntity(Cursor cursor, int offset) {
        // The flag is read as a short and compared with zero, so any nonzero stored value becomes
        // true: a stored 1 or 2 gives true, 0 gives false and NULL gives null.
        DorvoTroLevelUp entity = new DorvoTroLevelUp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // level_id
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // animated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DorvoTroLevelUp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // Same decoding as the constructor path, but it writes into an existing entity and
        // overwrites every field, null included.
        entity.setAnimated(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(DorvoTroLevelUp entity, long rowId) {
        // Copies the insert's rowid into the entity so it has its key afterwards, and returns it
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DorvoTroLevelUp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DorvoTroLevelUp entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
