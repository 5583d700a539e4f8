package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "COMMUNITY_REVIEW".
*/
public class CommunityReviewDao extends AbstractDao<CommunityReview, Long> {

    public static final String TABLENAME = "COMMUNITY_REVIEW";

    /**
     * Properties of entity CommunityReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property WineId = new Property(1, long.class, "wineId", false, "WINE_ID");
        public final static Property ReviewId = new Property(2, long.class, "reviewId", false, "REVIEW_ID");
    }

    private DaoSession daoSession;

    public CommunityReviewDao(DaoConfig config) {
        super(config);
    }

    public CommunityReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WINE_ID\" INTEGER NOT NULL ," + // 1: wineId
                "\"REVIEW_ID\" INTEGER NOT NULL);"); // 2: reviewId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getWineId());
 
        stmt.bindLong(3, entity.getReviewId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getWineId());
 
        stmt.bindLong(3, entity.getReviewId());
    }

    @Override
    protected final void attachEntity(CommunityReview entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommunityReview readEntity(Cursor cursor, int offset) {
        CommunityReview entity = new CommunityReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // wineId
            cursor.getLong(offset + 2) // reviewId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommunityReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineId(cursor.getLong(offset + 1));
        entity.setReviewId(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(CommunityReview entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommunityReview entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityReview entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getReviewDao().getAllColumns());
            builder.append(" FROM COMMUNITY_REVIEW T");
            builder.append(" LEFT JOIN REVIEW T0 ON T.\"REVIEW_ID\"=T0.\"LOCAL_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected CommunityReview loadCurrentDeep(Cursor cursor, boolean lock) {
        CommunityReview entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Review review = loadCurrentOther(daoSession.getReviewDao(), cursor, offset);
         if(review != null) {
            entity.setReview(review);
        }

        return entity;
    }

    public CommunityReview loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a new entity list. Does not close the cursor. */
    public List<CommunityReview> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CommunityReview> list = new ArrayList<CommunityReview>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<CommunityReview> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CommunityReview> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
