/*
 * Maps LatestReview objects to the LATEST_REVIEW table, whose ID is an autoincrement primary key
 * and whose WINE_ID and REVIEW_ID columns are required integers. greenDAO's AbstractDao calls
 * bindValues to fill insert and update statements, readEntity and readKey to build entities from
 * cursor rows, and updateKeyAfterInsert to store the new id. attachEntity hands the session to
 * each entity. LatestReview uses it for its delete, refresh and update shortcuts and to load its
 * Review lazily through the ReviewDao.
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
 * DAO for table "LATEST_REVIEW".
*/
public class LatestReviewDao extends AbstractDao<LatestReview, Long> {

    public static final String TABLENAME = "LATEST_REVIEW";

    /**
     * Properties of entity LatestReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The primitive long type means the field can never be null; an entity whose wineId was
         * never set stores 0.
         */
        public final static Property WineId = new Property(1, long.class, "wineId", false, "WINE_ID");
        public final static Property ReviewId = new Property(2, long.class, "reviewId", false, "REVIEW_ID");
    }

    /**
     * Null when the one-argument constructor is used. attachEntity then leaves entities without a
     * DAO, so their delete, refresh, update and first getReview calls throw DaoException.
     */
    private DaoSession daoSession;

    public LatestReviewDao(DaoConfig config) {
        super(config);
    }

    public LatestReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LATEST_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WINE_ID\" INTEGER NOT NULL ," + // 1: wineId
                "\"REVIEW_ID\" INTEGER NOT NULL);"); // 2: reviewId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATEST_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatestReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // wineId and reviewId are primitives and are always bound, which satisfies the NOT NULL
        // columns. After setReview(null) on the entity, reviewId is 0, and that 0 is stored as is.
        stmt.bindLong(2, entity.getWineId());
 
        stmt.bindLong(3, entity.getReviewId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatestReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getWineId());
 
        stmt.bindLong(3, entity.getReviewId());
    }

    @Override
    protected final void attachEntity(LatestReview entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LatestReview readEntity(Cursor cursor, int offset) {
        // Reads WINE_ID and REVIEW_ID without a NULL check because the table declares them NOT
        // NULL. With offset 0, the three columns are cursor positions 0, 1 and 2.
        LatestReview entity = new LatestReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // wineId
            cursor.getLong(offset + 2) // reviewId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LatestReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineId(cursor.getLong(offset + 1));
        entity.setReviewId(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(LatestReview entity, long rowId) {
        // Keeps the entity's id in step with the rowid SQLite assigned, so hasKey returns true
        // after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LatestReview entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LatestReview entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
