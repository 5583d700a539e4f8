/*
 * Maps UserRelationship objects to the USER_RELATIONSHIP table for greenDAO's AbstractDao. It also
 * attaches each entity it handles to a DaoSession, so the entity's own delete, refresh and update
 * work. Boolean fields are stored as INTEGER 1 or 0, or NULL for null, and any nonzero value reads
 * back as true. Writing uses bindValues with parameters 1 to 5, and reading uses readKey and
 * readEntity from a column offset. The ID column is the key, which the base class reads with
 * getKey and sets with updateKeyAfterInsert.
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
 * DAO for table "USER_RELATIONSHIP".
*/
public class UserRelationshipDao extends AbstractDao<UserRelationship, Long> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Properties of entity UserRelationship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Flag properties are typed Boolean though their columns are INTEGER; bindValues and
         * readEntity do the conversion.
         */
        public final static Property Follow_requested = new Property(1, Boolean.class, "follow_requested", false, "FOLLOW_REQUESTED");
        public final static Property Is_followed_by_me = new Property(2, Boolean.class, "is_followed_by_me", false, "IS_FOLLOWED_BY_ME");
        public final static Property Is_following_me = new Property(3, Boolean.class, "is_following_me", false, "IS_FOLLOWING_ME");
        public final static Property Ignored_my_follow_request = new Property(4, Boolean.class, "ignored_my_follow_request", false, "IGNORED_MY_FOLLOW_REQUEST");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * attachEntity then hands entities a null session, and they stay detached.
     */
    private DaoSession daoSession;

    public UserRelationshipDao(DaoConfig config) {
        super(config);
    }

    public UserRelationshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite has no boolean column type, so each flag is an INTEGER column holding 1, 0 or
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATIONSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOLLOW_REQUESTED\" INTEGER ," + // 1: follow_requested
                "\"IS_FOLLOWED_BY_ME\" INTEGER ," + // 2: is_followed_by_me
                "\"IS_FOLLOWING_ME\" INTEGER ," + // 3: is_following_me
                "\"IGNORED_MY_FOLLOW_REQUEST\" INTEGER);"); // 4: ignored_my_follow_request
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATIONSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRelationship entity) {
        // Clears earlier parameters so that a null flag is written as NULL, not as the previous
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean follow_requested = entity.getFollow_requested();
        if (follow_requested != null) {
            // true is bound as 1 and false as 0; a null flag leaves the parameter NULL after
            // clearBindings.
            stmt.bindLong(2, follow_requested ? 1L: 0L);
        }
 
        Boolean is_followed_by_me = entity.getIs_followed_by_me();
        if (is_followed_by_me != null) {
            stmt.bindLong(3, is_followed_by_me ? 1L: 0L);
        }
 
        Boolean is_following_me = entity.getIs_following_me();
        if (is_following_me != null) {
            stmt.bindLong(4, is_following_me ? 1L: 0L);
        }
 
        Boolean ignored_my_follow_request = entity.getIgnored_my_follow_request();
        if (ignored_my_follow_request != null) {
            stmt.bindLong(5, ignored_my_follow_request ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRelationship entity) {
        // Same mapping as the DatabaseStatement overload above, for Android's SQLiteStatement;
        // keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean follow_requested = entity.getFollow_requested();
        if (follow_requested != null) {
            stmt.bindLong(2, follow_requested ? 1L: 0L);
        }
 
        Boolean is_followed_by_me = entity.getIs_followed_by_me();
        if (is_followed_by_me != null) {
            stmt.bindLong(3, is_followed_by_me ? 1L: 0L);
        }
 
        Boolean is_following_me = entity.getIs_following_me();
        if (is_following_me != null) {
            stmt.bindLong(4, is_following_me ? 1L: 0L);
        }
 
        Boolean ignored_my_follow_request = entity.getIgnored_my_follow_request();
        if (ignored_my_follow_request != null) {
            stmt.bindLong(5, ignored_my_follow_request ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(UserRelationship entity) {
        // The base class's attach step runs first, then the session is handed to the entity, which
        // fetches this DAO type through getUserRelationshipDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL ID at offset + 0 yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRelationship readEntity(Cursor cursor, int offset) {
        // Each flag column is read with getShort and compared to 0, so any nonzero value, such as
        // 1 or 2, reads as true, 0 as false and NULL as null.
        UserRelationship entity = new UserRelationship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // follow_requested
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_followed_by_me
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // is_following_me
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // ignored_my_follow_request
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRelationship entity, int offset) {
        // In-place form of readEntity, with the same column offsets and conversions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollow_requested(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIs_followed_by_me(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIs_following_me(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIgnored_my_follow_request(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UserRelationship entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, the SQLite row id, so the insert's row id is the new key
        // and is set on the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRelationship entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRelationship entity) {
        // entity must be non-null; true when an id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class treat entities as mutable, as the in-place readEntity and
        // updateKeyAfterInsert need.
        return true;
    }

}
