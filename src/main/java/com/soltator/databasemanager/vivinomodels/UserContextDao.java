/*
 * Maps UserContext objects to and from the two-column USER_CONTEXT table for greenDAO's
 * AbstractDao. Both fields are stored as INTEGER, nulls become NULL and back, and the id SQLite
 * assigns on insert is written into the entity. No DaoSession is kept, as UserContext has no
 * relation or active methods.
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
 * DAO for table "USER_CONTEXT".
*/
public class UserContextDao extends AbstractDao<UserContext, Long> {

    public static final String TABLENAME = "USER_CONTEXT";

    /**
     * Properties of entity UserContext.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Like_id = new Property(1, Long.class, "like_id", false, "LIKE_ID");
    }

    public UserContextDao(DaoConfig config) {
        super(config);
    }

    public UserContextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT, so an unbound id is filled from the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CONTEXT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LIKE_ID\" INTEGER);"); // 1: like_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CONTEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserContext entity) {
        // Clearing first lets a null id or like_id bind as NULL instead of a leftover value.
        // Positions 1 and 2 match the createTable column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long like_id = entity.getLike_id();
        if (like_id != null) {
            stmt.bindLong(2, like_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserContext entity) {
        // Same binding for a plain Android SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long like_id = entity.getLike_id();
        if (like_id != null) {
            stmt.bindLong(2, like_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserContext readEntity(Cursor cursor, int offset) {
        // Reads id at offset and like_id at offset+1, turning NULL columns into null fields.
        UserContext entity = new UserContext( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // like_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserContext entity, int offset) {
        // Overwrites both fields of an existing instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLike_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserContext entity, long rowId) {
        // Stores the assigned row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserContext entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserContext entity) {
        // Expects a non-null entity; a null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
