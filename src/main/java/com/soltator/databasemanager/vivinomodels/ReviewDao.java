/*
 * Maps Review objects to rows of the REVIEW table through greenDAO's AbstractDao. The key is
 * LOCAL_ID, a local autoincrement column, while ID is an ordinary nullable column beside it. For
 * that reason getKey, hasKey, readKey and updateKeyAfterInsert all work on local_id. bindValues
 * writes fields to statement parameters and the two readEntity methods read them back from a
 * cursor. The Properties ordinals, the CREATE TABLE order, the 1-based bind indexes and the cursor
 * offsets describe the same ten columns and must change together. Dates are stored as epoch
 * milliseconds and ratings as REAL, and attachEntity hands each managed Review this DAO's session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REVIEW".
*/
public class ReviewDao extends AbstractDao<Review, Long> {

    public static final String TABLENAME = "REVIEW";

    /**
     * Properties of entity Review.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Local_id is marked as the primary key. Id maps the ID column but is an ordinary
         * property for queries.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Rating = new Property(2, Float.class, "rating", false, "RATING");
        public final static Property Note = new Property(3, String.class, "note", false, "NOTE");
        public final static Property Language = new Property(4, String.class, "language", false, "LANGUAGE");
        public final static Property ActivityId = new Property(5, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
        public final static Property VintageId = new Property(7, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property User_vintage_id = new Property(8, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        /**
         * Date maps to an INTEGER column holding milliseconds, as the bind and read code below
         * converts it.
         */
        public final static Property Created_at = new Property(9, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Null when built with the single-argument constructor; attached entities then get no session,
     * and their relation getters throw.
     */
    private DaoSession daoSession;

    public ReviewDao(DaoConfig config) {
        super(config);
    }

    public ReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out LOCAL_ID values that are not reused, even after rows
        // are deleted. The foreign key columns are plain INTEGER columns with no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"RATING\" REAL ," + // 2: rating
                "\"NOTE\" TEXT ," + // 3: note
                "\"LANGUAGE\" TEXT ," + // 4: language
                "\"ACTIVITY_ID\" INTEGER ," + // 5: activityId
                "\"USER_ID\" INTEGER ," + // 6: userId
                "\"VINTAGE_ID\" INTEGER ," + // 7: vintageId
                "\"USER_VINTAGE_ID\" INTEGER ," + // 8: user_vintage_id
                "\"CREATED_AT\" INTEGER);"); // 9: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Review entity) {
        // Clearing first stops values from a previously bound Review from carrying over into this
        // one: any null field below stays unbound and is stored as NULL.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id leaves parameter 1 unbound, so the insert lets SQLite pick the next
            // key.
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Float rating = entity.getRating();
        if (rating != null) {
            // The Float is widened to double for the REAL column; reading it back with getFloat
            // narrows it again.
            stmt.bindDouble(3, rating);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(5, language);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(6, activityId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(8, vintageId);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(9, user_vintage_id);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as getTime(), milliseconds since the epoch; a Date 1000 ms after the epoch is
            // stored as 1000.
            stmt.bindLong(10, created_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Review entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, and both must
        // bind the same indexes.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Float rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(3, rating);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(4, note);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(5, language);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(6, activityId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(8, vintageId);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(9, user_vintage_id);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(10, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(Review entity) {
        super.attachEntity(entity);
        // After the base attach, gives the Review this DAO's session so it can resolve activity,
        // vintage and user and call delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads LOCAL_ID, the key, from the first column of this entity's part of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Review readEntity(Cursor cursor, int offset) {
        // isNull is checked for each column because the cursor getters return 0 for NULL.
        // created_at turns the stored milliseconds back into a Date.
        Review entity = new Review( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // rating
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // note
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // language
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // activityId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // vintageId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // user_vintage_id
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Review entity, int offset) {
        // Refreshes an existing Review in place, using the same column offsets as the constructor
        // path.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRating(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setNote(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanguage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVintageId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUser_vintage_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCreated_at(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Review entity, long rowId) {
        // Only local_id receives the row id; the separate id field keeps whatever value it had,
        // possibly null.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Review entity) {
        if(entity != null) {
            // Returns local_id, not id, because local_id is the table's key.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Review entity) {
        // A Review with an id but no local_id counts as having no key. Unlike getKey, this needs a
        // non-null entity.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update loaded Review instances in place.
        return true;
    }

}
