/*
 * Maps HelpfulReview entities to the HELPFUL_REVIEW table for greenDAO; each row pairs a wine id
 * with a review id under an autoincrement local key. It creates and drops the table with a
 * separate index on each id, binds the three fields to statement positions, and rebuilds entities
 * from cursor columns. Deep loading joins each row to both its review and its wine with one cached
 * SELECT. It then reads this table's columns, the review's, and the wine's in that order from each
 * cursor row, and attaches the related objects through the entity's setters. The join SQL and
 * entity attachment need the DaoSession given to the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "HELPFUL_REVIEW".
*/
public class HelpfulReviewDao extends AbstractDao<HelpfulReview, Long> {

    public static final String TABLENAME = "HELPFUL_REVIEW";

    /**
     * Properties of entity HelpfulReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are both the cursor offsets in readEntity and, plus one, the bind
         * positions in bindValues.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        /**
         * WineId and ReviewId are primitive long, matching NOT NULL columns; only Local_id is
         * boxed, so it may be null before insert.
         */
        public final static Property WineId = new Property(1, long.class, "wineId", false, "WINE_ID");
        public final static Property ReviewId = new Property(2, long.class, "reviewId", false, "REVIEW_ID");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep read it.
     */
    private DaoSession daoSession;

    private String selectDeep;

    public HelpfulReviewDao(DaoConfig config) {
        super(config);
    }
    
    public HelpfulReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite does not reuse ids of deleted rows when a NULL local id is
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"HELPFUL_REVIEW\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"WINE_ID\" INTEGER NOT NULL ," + // 1: wineId
                "\"REVIEW_ID\" INTEGER NOT NULL );"); // 2: reviewId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_HELPFUL_REVIEW_WINE_ID ON \"HELPFUL_REVIEW\"" +
                " (\"WINE_ID\" ASC);");
        // Both indexes are non-unique, so the same wine and review pair may be stored more than
        // once.
        db.execSQL("CREATE INDEX " + constraint + "IDX_HELPFUL_REVIEW_REVIEW_ID ON \"HELPFUL_REVIEW\"" +
                " (\"REVIEW_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HELPFUL_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HelpfulReview entity) {
        DatabaseStatement statement = stmt;
        // Clearing first keeps a null local_id from picking up the previous entity's binding; it
        // is inserted as NULL, SQLite assigns the key, and updateKeyAfterInsert copies that key
        // back.
        statement.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            statement.bindLong(1, local_id);
        }
        statement.bindLong(2, entity.getWineId());
        statement.bindLong(3, entity.getReviewId());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HelpfulReview entity) {
        // Mirrors the DatabaseStatement overload for the Android statement type; both must keep
        // identical positions.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
        stmt.bindLong(2, entity.getWineId());
        stmt.bindLong(3, entity.getReviewId());
    }

    @Override
    public final void attachEntity(HelpfulReview entity) {
        super.attachEntity(entity);
        // Lets the entity resolve getReview and getWine lazily and run delete, update and refresh
        // through its own DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HelpfulReview readEntity(Cursor cursor, int offset) {
        HelpfulReview entity = new HelpfulReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.getLong(offset + 1), // wineId
            cursor.getLong(offset + 2) // reviewId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HelpfulReview entity, int offset) {
        // Refreshes the ids in place without touching the cached related objects; if an id
        // changes, getReview or getWine sees the mismatch with its resolved key and loads again.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineId(cursor.getLong(offset + 1));
        entity.setReviewId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(HelpfulReview entity, long rowId) {
        // Storing the assigned row id makes hasKey return true afterwards.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HelpfulReview entity) {
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HelpfulReview entity) {
        // This dereferences entity, so unlike getKey a null entity throws NullPointerException.
        return entity.getLocal_id() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** Convenient call for {@link #loadAllDeepFromCursor(Cursor)} that closes the cursor afterwards. */
    public List<HelpfulReview> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** Reads all available data from the given cursor (including to-one and to-many relations if any) and returns a new entity list. Does not close the cursor. */
    public List<HelpfulReview> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<HelpfulReview> list = new ArrayList<HelpfulReview>(count);
        
        // An empty cursor returns an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock covers the whole loop, with room reserved for count rows, so each row
                // is loaded with lock false.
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

    /** Builds the SQL to be reused for "deeply" loading (using joins). */
    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Columns are ordered T, then the review's as T0, then the wine's as T1;
            // loadCurrentDeep steps its offset through the cursor in exactly this order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getReviewDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getWineDao().getAllColumns());
            builder.append(" FROM HELPFUL_REVIEW T");
            // The LEFT JOINs keep a row even when its review or wine row is absent; the missing
            // side's columns come back null.
            builder.append(" LEFT JOIN REVIEW T0 ON T.\"REVIEW_ID\"=T0.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN WINE T1 ON T.\"WINE_ID\"=T1.\"ID\"");
            // The trailing space lets a WHERE clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public HelpfulReview loadCurrentDeep(Cursor cursor, boolean lock) {
        HelpfulReview entity = loadCurrent(cursor, 0, lock);
        // This table has three columns, so the review columns start right after them at index 3.
        int offset = getAllColumns().length;
    
        Review review = loadCurrentOther(daoSession.getReviewDao(), cursor, offset);
        if (review != null) {
            // setReview also copies the review's local id into reviewId and records it as
            // resolved, so a later getReview returns this object without loading it again.
            entity.setReview(review);
        }
        // Skipping the review's column count lands on the first wine column; e.g. with 5 review
        // columns, the wine columns would start at 3 + 5 = 8.
        offset += daoSession.getReviewDao().getAllColumns().length;
    
        Wine wine = loadCurrentOther(daoSession.getWineDao(), cursor, offset);
        if (wine != null) {
            // setWine likewise copies the wine's id into wineId and marks it resolved for getWine.
            entity.setWine(wine);
        }

        return entity;
    }     

    public HelpfulReview loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."LOCAL_ID"=?, which is bound to key.toString().
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null, and a second row throws with the row count; the finally closes
            // the cursor on every path.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Lock is true because no outer identity scope lock is held for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Loads entities deeply using the given WHERE clause and selection arguments. */
    public List<HelpfulReview> queryDeep(String where, String... selectionArg) {
        // where goes straight after the joins, so it needs its own WHERE keyword and the T, T0 or
        // T1 aliases, e.g. queryDeep("WHERE T.\"WINE_ID\"=?", "42"); the cursor is closed after
        // reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
