/*
 * Maps UserStatistics objects to rows of USER_STATISTICS and back for greenDAO's AbstractDao.
 * Properties fixes each field's ordinal. That ordinal is the column's position in CREATE TABLE and
 * its cursor offset in readEntity, and ordinal plus one is its statement index in bindValues, so
 * these must change together. An insert with a null id lets SQLite assign the row id, which
 * updateKeyAfterInsert copies back into the entity. attachEntity then hands the entity the session
 * it needs for its relation and its delete, refresh and update shortcuts.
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
 * DAO for table "USER_STATISTICS".
*/
public class UserStatisticsDao extends AbstractDao<UserStatistics, Long> {

    /**
     * createTable and dropTable write this same table name literally, so a rename must touch all
     * three.
     */
    public static final String TABLENAME = "USER_STATISTICS";

    /**
     * Properties of entity UserStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set to true; the last argument is the column name used
         * in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Followers_count = new Property(1, Integer.class, "followers_count", false, "FOLLOWERS_COUNT");
        public final static Property Followings_count = new Property(2, Integer.class, "followings_count", false, "FOLLOWINGS_COUNT");
        public final static Property Ratings_count = new Property(3, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Activity_stories_count = new Property(4, Integer.class, "activity_stories_count", false, "ACTIVITY_STORIES_COUNT");
        public final static Property User_vintages_count = new Property(5, Integer.class, "user_vintages_count", false, "USER_VINTAGES_COUNT");
        public final static Property Wishlist_count = new Property(6, Integer.class, "wishlist_count", false, "WISHLIST_COUNT");
    }

    /**
     * Kept only to be handed to each attached entity; it is null when the one-argument constructor
     * is used.
     */
    private DaoSession daoSession;

    public UserStatisticsDao(DaoConfig config) {
        super(config);
    }

    public UserStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so a row
        // inserted with a NULL id gets a fresh number.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOLLOWERS_COUNT\" INTEGER ," + // 1: followers_count
                "\"FOLLOWINGS_COUNT\" INTEGER ," + // 2: followings_count
                "\"RATINGS_COUNT\" INTEGER ," + // 3: ratings_count
                "\"ACTIVITY_STORIES_COUNT\" INTEGER ," + // 4: activity_stories_count
                "\"USER_VINTAGES_COUNT\" INTEGER ," + // 5: user_vintages_count
                "\"WISHLIST_COUNT\" INTEGER);"); // 6: wishlist_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStatistics entity) {
        // SQLite keeps earlier bindings on a reused statement until they are cleared. Without this
        // step a null field would inherit the previous entity's value. After clearing, every
        // skipped parameter is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, the Property ordinal plus one: id at ordinal 0 binds
            // to 1 and wishlist_count at ordinal 6 binds to 7.
            stmt.bindLong(1, id);
        }
 
        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            // Integer values are widened to long for binding; readEntity narrows them back with
            // getInt.
            stmt.bindLong(2, followers_count);
        }
 
        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(3, followings_count);
        }
 
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
 
        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            stmt.bindLong(5, activity_stories_count);
        }
 
        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(6, user_vintages_count);
        }
 
        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(7, wishlist_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStatistics entity) {
        // Same binding as the Database overload, but for a raw Android SQLiteStatement; the two
        // bodies must keep identical order and indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            stmt.bindLong(2, followers_count);
        }
 
        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(3, followings_count);
        }
 
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }
 
        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            stmt.bindLong(5, activity_stories_count);
        }
 
        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(6, user_vintages_count);
        }
 
        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(7, wishlist_count);
        }
    }

    @Override
    protected final void attachEntity(UserStatistics entity) {
        super.attachEntity(entity);
        // After the base class step, the entity receives the session that its relation getter and
        // its delete, refresh and update calls depend on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, 0 for plain queries; a NULL
        // key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserStatistics readEntity(Cursor cursor, int offset) {
        // Arguments are read by position, so offset+k must be column k of CREATE TABLE: with
        // offset 0 the wishlist count comes from cursor column 6.
        UserStatistics entity = new UserStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // followers_count
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // followings_count
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ratings_count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // activity_stories_count
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // user_vintages_count
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // wishlist_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserStatistics entity, int offset) {
        // Refills an existing instance using the same offsets. Its session and cached relation are
        // not touched, and a changed id is picked up by the relation getter on its next call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollowers_count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFollowings_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRatings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setActivity_stories_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUser_vintages_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWishlist_count(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserStatistics entity, long rowId) {
        // rowId is the id SQLite assigned, e.g. 12 for a row inserted with a null id; writing it
        // back gives the entity the key that later calls by key need.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserStatistics entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserStatistics entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
