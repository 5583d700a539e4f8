/*
 * Maps UserNotification entities to and from the USER_NOTIFICATION table for greenDAO. Each
 * property's ordinal fixes the column order in createTable, the one-based bind index in bindValues
 * and the cursor offset in readEntity. Two conversions happen along the way: the category enum is
 * stored as its constant name and read back with valueOf, and created_at is stored as epoch
 * milliseconds. The DAO has no deep join; the entity fetches related rows lazily through the
 * session attached here.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_NOTIFICATION".
*/
public class UserNotificationDao extends AbstractDao<UserNotification, Long> {

    public static final String TABLENAME = "USER_NOTIFICATION";

    /**
     * Properties of entity UserNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, which also serves as the key of the entity's two
         * relations.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property Created_at = new Property(3, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Left null by the one-argument constructor; attached entities then cannot resolve their
     * relations.
     */
    private DaoSession daoSession;

    public UserNotificationDao(DaoConfig config) {
        super(config);
    }

    public UserNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_NOTIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY\" TEXT ," + // 1: category
                "\"MESSAGE\" TEXT ," + // 2: message
                "\"CREATED_AT\" INTEGER);"); // 3: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserNotification entity) {
        // Cleared first so a reused statement does not keep the previous row's values; null fields
        // stay unbound and are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            // Stores the constant's name, so renaming an enum constant leaves older rows
            // unreadable by valueOf.
            stmt.bindString(2, category.name());
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as epoch milliseconds: a Date one second past the epoch is stored as 1000.
            stmt.bindLong(4, created_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserNotification entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement; the two
        // must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category.name());
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(4, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(UserNotification entity) {
        super.attachEntity(entity);
        // Without this the entity cannot lazily load its relations or use delete, refresh and
        // update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserNotification readEntity(Cursor cursor, int offset) {
        // If a stored category name has no matching enum constant, valueOf throws
        // IllegalArgumentException and the whole row fails to load.
        UserNotification entity = new UserNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : NotificationCategory.valueOf(cursor.getString(offset + 1)), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserNotification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : NotificationCategory.valueOf(cursor.getString(offset + 1)));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserNotification entity, long rowId) {
        // Writes the rowid SQLite assigned into id, which is also the key the relations resolve
        // from.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserNotification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserNotification entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
