/*
 * Maps OtherFollowers to the OTHER_FOLLOWERS table: the follow flag becomes an INTEGER 0 or 1, and
 * the request status enum becomes TEXT holding its constant name. bindValues fills slots 1 to 3
 * and readEntity reads offset+0 to offset+2, in the same order as the Properties ordinals.
 * Entities get no session here, since this class does not override attachEntity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "OTHER_FOLLOWERS".
*/
public class OtherFollowersDao extends AbstractDao<OtherFollowers, Long> {

    public static final String TABLENAME = "OTHER_FOLLOWERS";

    /**
     * Properties of entity OtherFollowers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Is_follow = new Property(1, Boolean.class, "is_follow", false, "IS_FOLLOW");
        /**
         * String.class because the enum is kept as its name in a TEXT column.
         */
        public final static Property Request_status = new Property(2, String.class, "request_status", false, "REQUEST_STATUS");
    }

    public OtherFollowersDao(DaoConfig config) {
        super(config);
    }

    public OtherFollowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER PRIMARY KEY, so a NULL id on insert lets SQLite assign the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_FOLLOWERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_FOLLOW\" INTEGER ," + // 1: is_follow
                "\"REQUEST_STATUS\" TEXT);"); // 2: request_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_FOLLOWERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherFollowers entity) {
        // Clears bindings from the previous use; null fields below are then left unbound and
        // stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean is_follow = entity.getIs_follow();
        if (is_follow != null) {
            // true becomes 1 and false becomes 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(2, is_follow ? 1L: 0L);
        }
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            // The stored text must stay a valid constant name, because readEntity restores it with
            // valueOf.
            stmt.bindString(3, request_status.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherFollowers entity) {
        // Same mapping as the DatabaseStatement variant, for SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean is_follow = entity.getIs_follow();
        if (is_follow != null) {
            stmt.bindLong(2, is_follow ? 1L: 0L);
        }
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(3, request_status.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OtherFollowers readEntity(Cursor cursor, int offset) {
        // A REQUEST_STATUS text that matches no constant makes valueOf throw
        // IllegalArgumentException and fails the load; a NULL gives null.
        OtherFollowers entity = new OtherFollowers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // is_follow
            cursor.isNull(offset + 2) ? null : RequestStatusType.valueOf(cursor.getString(offset + 2)) // request_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OtherFollowers entity, int offset) {
        // Overwrites all three fields in place from the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_follow(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setRequest_status(cursor.isNull(offset + 2) ? null : RequestStatusType.valueOf(cursor.getString(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(OtherFollowers entity, long rowId) {
        // The insert's row id becomes the id, so row 5 sets id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OtherFollowers entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OtherFollowers entity) {
        // Dereferences entity, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
