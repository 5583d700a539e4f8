/*
 * Maps ActivityStatistics entities to rows of the ACTIVITY_STATISTICS table, each holding an id
 * and two integer counts. bindValues writes each non-null field to a statement parameter, numbered
 * from 1, and readEntity reads the columns back from the same positions, starting at a cursor
 * offset. After an insert, updateKeyAfterInsert copies the SQLite row id into the entity.
 * attachEntity gives entities the session so that their own delete, refresh and update can reach
 * this DAO.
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
 * DAO for table "ACTIVITY_STATISTICS".
*/
public class ActivityStatisticsDao extends AbstractDao<ActivityStatistics, Long> {

    public static final String TABLENAME = "ACTIVITY_STATISTICS";

    /**
     * Properties of entity ActivityStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity; ID
         * is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Likes_count = new Property(1, Integer.class, "likes_count", false, "LIKES_COUNT");
        public final static Property Comments_count = new Property(2, Integer.class, "comments_count", false, "COMMENTS_COUNT");
    }

    /**
     * Null when the DAO is built with the one-argument constructor; entities attached by such a
     * DAO get no session.
     */
    private DaoSession daoSession;

    public ActivityStatisticsDao(DaoConfig config) {
        super(config);
    }

    public ActivityStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring ID as INTEGER PRIMARY KEY makes it an alias of the SQLite row id, so rows
        // inserted without an id get one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LIKES_COUNT\" INTEGER ," + // 1: likes_count
                "\"COMMENTS_COUNT\" INTEGER);"); // 2: comments_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityStatistics entity) {
        // Clearing stops a null count from inheriting the previous entity's value on a reused
        // statement; unbound parameters store NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer likes_count = entity.getLikes_count();
        if (likes_count != null) {
            // The Integer is widened to long, and an SQLite INTEGER column holds it unchanged.
            stmt.bindLong(2, likes_count);
        }
 
        Integer comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindLong(3, comments_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityStatistics entity) {
        // Mirrors the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer likes_count = entity.getLikes_count();
        if (likes_count != null) {
            stmt.bindLong(2, likes_count);
        }
 
        Integer comments_count = entity.getComments_count();
        if (comments_count != null) {
            stmt.bindLong(3, comments_count);
        }
    }

    @Override
    protected final void attachEntity(ActivityStatistics entity) {
        super.attachEntity(entity);
        // Needed by ActivityStatistics.delete, refresh and update, which throw while no session is
        // attached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ActivityStatistics readEntity(Cursor cursor, int offset) {
        // The counts are read with getInt; a NULL column gives a null Integer, not 0.
        ActivityStatistics entity = new ActivityStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // likes_count
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // comments_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityStatistics entity, int offset) {
        // Fills an existing instance instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLikes_count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setComments_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ActivityStatistics entity, long rowId) {
        // Example: if the insert is assigned row id 3, that becomes both the entity's id and its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ActivityStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityStatistics entity) {
        // A null id means the entity has not been inserted yet; the entity itself must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
