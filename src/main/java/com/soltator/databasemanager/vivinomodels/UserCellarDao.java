/*
 * Maps UserCellar objects to and from the USER_CELLAR table for greenDAO's AbstractDao. It binds
 * fields into statements, reads rows from a cursor and writes the assigned id back after insert.
 * The type enum is stored by name in TEXT, created_at as epoch milliseconds and count as INTEGER.
 * No DaoSession is kept and attachEntity is not overridden, since UserCellar has no relation or
 * active methods.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_CELLAR".
*/
public class UserCellarDao extends AbstractDao<UserCellar, Long> {

    public static final String TABLENAME = "USER_CELLAR";

    /**
     * Properties of entity UserCellar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Local_cellar_id = new Property(1, Long.class, "local_cellar_id", false, "LOCAL_CELLAR_ID");
        /**
         * TEXT property because the column holds the enum constant's name; queries compare against
         * that name.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
        public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
        public final static Property Created_at = new Property(5, Date.class, "created_at", false, "CREATED_AT");
    }

    public UserCellarDao(DaoConfig config) {
        super(config);
    }

    public UserCellarDao(DaoConfig config, DaoSession daoSession) {
        // The session is only handed to the base class; UserCellar has nothing that uses it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CELLAR\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCAL_CELLAR_ID\" INTEGER ," + // 1: local_cellar_id
                "\"TYPE\" TEXT ," + // 2: type
                "\"COUNT\" INTEGER ," + // 3: count
                "\"COMMENT\" TEXT ," + // 4: comment
                "\"CREATED_AT\" INTEGER);"); // 5: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CELLAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCellar entity) {
        // Clearing first makes every skipped null field bind as NULL rather than a value kept from
        // the previous entity. Bind positions 1 to 6 follow the createTable column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(2, local_cellar_id);
        }
 
        CellarHistoryType type = entity.getType();
        if (type != null) {
            // Stored by name, so a constant named X is written as the text X; readEntity looks it
            // up again with valueOf.
            stmt.bindString(3, type.name());
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(4, count);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(6, created_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCellar entity) {
        // Same steps as the DatabaseStatement overload, for a plain Android SQLiteStatement; a
        // change to one must go into both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(2, local_cellar_id);
        }
 
        CellarHistoryType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type.name());
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(4, count);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(6, created_at.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCellar readEntity(Cursor cursor, int offset) {
        // offset points at this entity's first column, and columns offset through offset+5 fill
        // the six fields, with NULL giving null. valueOf throws IllegalArgumentException if TYPE
        // holds text that is not a current constant name.
        UserCellar entity = new UserCellar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // local_cellar_id
            cursor.isNull(offset + 2) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 2)), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCellar entity, int offset) {
        // Refills an existing instance in place, overwriting each field, with null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocal_cellar_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 2)));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserCellar entity, long rowId) {
        // Puts the row id SQLite assigned into the entity so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCellar entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCellar entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks these entities as mutable, so the base class may write an assigned key back into
        // them.
        return true;
    }

}
