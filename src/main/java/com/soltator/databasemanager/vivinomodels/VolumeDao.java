/*
 * Maps Volume entities to the VOLUME table through greenDAO, with two TEXT columns after the ID
 * key and no value conversion. Writing binds parameters 1 to 3, and reading takes cursor columns
 * offset+0 to offset+2. The column order in Properties, createTable, bindValues and readEntity
 * must therefore stay the same. The key SQLite assigns on insert is copied into the entity.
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
 * DAO for table "VOLUME".
*/
public class VolumeDao extends AbstractDao<Volume, Long> {

    public static final String TABLENAME = "VOLUME";

    /**
     * Properties of entity Volume.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 equal the readEntity offsets and, plus one, the bind indexes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Short_name = new Property(2, String.class, "short_name", false, "SHORT_NAME");
    }

    public VolumeDao(DaoConfig config) {
        super(config);
    }

    public VolumeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so an insert that leaves ID unbound lets SQLite choose the
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"VOLUME\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SHORT_NAME\" TEXT);"); // 2: short_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOLUME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Volume entity) {
        // Null fields are not bound, so clearing keeps a reused statement from carrying over the
        // previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Strings are bound unchanged, so an empty name is stored as empty text, distinct from
            // NULL.
            stmt.bindString(2, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(3, short_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Volume entity) {
        // Same binding as the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(3, short_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column in the cursor, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Volume readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field; text is taken as is.
        Volume entity = new Volume( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // short_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Volume entity, int offset) {
        // Refills an existing entity in place, for refresh; NULL columns clear the matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShort_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Volume entity, long rowId) {
        // rowId is the key SQLite assigned; storing it lets the entity be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Volume entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Volume entity) {
        // A null entity here throws NullPointerException, since there is no check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
