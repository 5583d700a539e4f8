/*
 * Maps NotificationStatus to the two-column NOTIFICATION_STATUS table: an id key and a nullable
 * read flag stored as 0 or 1. bindValues writes slots 1 and 2, readEntity reads offset+0 and
 * offset+1, and attachEntity hands each entity the session so that its delete, refresh and update
 * can reach this DAO.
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
 * DAO for table "NOTIFICATION_STATUS".
*/
public class NotificationStatusDao extends AbstractDao<NotificationStatus, Long> {

    public static final String TABLENAME = "NOTIFICATION_STATUS";

    /**
     * Properties of entity NotificationStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Read = new Property(1, Boolean.class, "read", false, "READ");
    }

    /**
     * Null when the config-only constructor is used; entities attached then get no DAO and their
     * active methods throw DaoException.
     */
    private DaoSession daoSession;

    public NotificationStatusDao(DaoConfig config) {
        super(config);
    }

    public NotificationStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a row id when it is
        // left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_STATUS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"READ\" INTEGER);"); // 1: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationStatus entity) {
        // Clearing first means a null id or read flag leaves its slot unbound, and it is stored as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean read = entity.getRead();
        if (read != null) {
            // true is stored as 1, false as 0.
            stmt.bindLong(2, read ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationStatus entity) {
        // Mirror of the DatabaseStatement version, for SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(2, read ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(NotificationStatus entity) {
        // The superclass attach runs first, then the entity receives the session and resolves its
        // DAO from it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationStatus readEntity(Cursor cursor, int offset) {
        // Any nonzero READ value becomes true and NULL becomes null, so a row (3, 0) gives id 3
        // and read false.
        NotificationStatus entity = new NotificationStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // read
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRead(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationStatus entity, long rowId) {
        // Copies the insert's row id into the entity, so later update or delete calls can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationStatus entity) {
        // Throws NullPointerException on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
