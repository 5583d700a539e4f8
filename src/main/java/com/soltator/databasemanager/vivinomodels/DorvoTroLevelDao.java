/*
 * Maps DorvoTroLevel objects to the three-column WINE_STYLE_LEVEL table. bindValues writes id,
 * name and thresholds_ratings_count into statement indexes 1 to 3. readEntity reads them back from
 * cursor columns offset to offset + 2, so these methods, Properties and createTable must keep one
 * column order. Every column may be null, and a null id lets SQLite choose the key, which
 * updateKeyAfterInsert then copies into the entity.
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
 * DAO for table "WINE_STYLE_LEVEL".
*/
public class DorvoTroLevelDao extends AbstractDao<DorvoTroLevel, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL";

    /**
     * Properties of entity DorvoTroLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Thresholds_ratings_count = new Property(2, Integer.class, "thresholds_ratings_count", false, "THRESHOLDS_RATINGS_COUNT");
    }

    public DorvoTroLevelDao(DaoConfig config) {
        super(config);
    }

    public DorvoTroLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER PRIMARY KEY, so a NULL id on insert gets a new rowid from SQLite,
        // and rowids of deleted rows may be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"THRESHOLDS_RATINGS_COUNT\" INTEGER);"); // 2: thresholds_ratings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DorvoTroLevel entity) {
        // Clearing first makes any null field skipped below bind as SQL NULL instead of keeping a
        // value from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer thresholds_ratings_count = entity.getThresholds_ratings_count();
        if (thresholds_ratings_count != null) {
            stmt.bindLong(3, thresholds_ratings_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DorvoTroLevel entity) {
        // Must stay identical to the DatabaseStatement overload above; this one takes Android's
        // SQLiteStatement directly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer thresholds_ratings_count = entity.getThresholds_ratings_count();
        if (thresholds_ratings_count != null) {
            stmt.bindLong(3, thresholds_ratings_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DorvoTroLevel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, so SQL NULL becomes a Java null. For
        // example, with offset 3 the name is read from column 4 and the threshold from column 5.
        DorvoTroLevel entity = new DorvoTroLevel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // thresholds_ratings_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DorvoTroLevel entity, int offset) {
        // Overwrites every field of the existing entity, null included, using the same offsets as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThresholds_ratings_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(DorvoTroLevel entity, long rowId) {
        // The rowid from the insert becomes the entity's id and is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DorvoTroLevel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DorvoTroLevel entity) {
        // An entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
