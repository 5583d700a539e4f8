/*
 * Maps UserRatedGrape objects to the USER_RATED_GRAPE table for the greenDAO AbstractDao base
 * class. The key is GRAPE_ID, the second column, so readKey, getKey, hasKey and
 * updateKeyAfterInsert work on grapeId, while USER_ID is an ordinary required column. bindValues
 * writes parameters 1 to 5 and readEntity reads offset+0 to offset+4, both in the column order of
 * createTable.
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
 * DAO for table "USER_RATED_GRAPE".
*/
public class UserRatedGrapeDao extends AbstractDao<UserRatedGrape, Long> {

    public static final String TABLENAME = "USER_RATED_GRAPE";

    /**
     * Properties of entity UserRatedGrape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        /**
         * Flagged as the key (true) although its ordinal is 1, so the key is not the first column
         * of a row.
         */
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", true, "GRAPE_ID");
        public final static Property LevelId = new Property(2, Long.class, "levelId", false, "LEVEL_ID");
        public final static Property RatingsAverage = new Property(3, Float.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property RatingsCount = new Property(4, Integer.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    public UserRatedGrapeDao(DaoConfig config) {
        super(config);
    }

    public UserRatedGrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GRAPE_ID alone is the primary key, so the table holds at most one row per grape id
        // whatever the USER_ID; a second row with the same grape id conflicts on the key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_GRAPE\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"GRAPE_ID\" INTEGER PRIMARY KEY ," + // 1: grapeId
                "\"LEVEL_ID\" INTEGER ," + // 2: levelId
                "\"RATINGS_AVERAGE\" REAL ," + // 3: ratingsAverage
                "\"RATINGS_COUNT\" INTEGER);"); // 4: ratingsCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedGrape entity) {
        stmt.clearBindings();
 
        // userId is a primitive long, so it is bound with no null check; an entity made with the
        // empty constructor writes 0.
        stmt.bindLong(1, entity.getUserId());
 
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(3, levelId);
        }
 
        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            // The Float is widened to double for the REAL column: 3.7f is stored as
            // 3.700000047683716, and getFloat on read narrows it back to exactly 3.7f.
            stmt.bindDouble(4, ratingsAverage);
        }
 
        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            stmt.bindLong(5, ratingsCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedGrape entity) {
        stmt.clearBindings();
 
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; parameter indexes
        // and conversions must stay identical in both.
        stmt.bindLong(1, entity.getUserId());
 
        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(3, levelId);
        }
 
        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            stmt.bindDouble(4, ratingsAverage);
        }
 
        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            stmt.bindLong(5, ratingsCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the second column, so it is read at offset + 1; a NULL GRAPE_ID gives a
        // null key.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    @Override
    public UserRatedGrape readEntity(Cursor cursor, int offset) {
        // USER_ID is read with getLong without an isNull check, relying on the NOT NULL
        // constraint; the other four columns map NULL to a null field.
        UserRatedGrape entity = new UserRatedGrape( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // grapeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // levelId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // ratingsAverage
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // ratingsCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRatedGrape entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor form above.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevelId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRatingsAverage(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setRatingsCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserRatedGrape entity, long rowId) {
        // GRAPE_ID is an INTEGER PRIMARY KEY and so stands for the SQLite row id; the insert's row
        // id is therefore stored as grapeId, not userId.
        entity.setGrapeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRatedGrape entity) {
        if(entity != null) {
            return entity.getGrapeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRatedGrape entity) {
        // Requires a non-null entity; true when grapeId is set.
        return entity.getGrapeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
