/*
 * Maps UserVintage objects to USER_VINTAGE rows for greenDAO's AbstractDao and adds two kinds of
 * read on top of the usual ones. Properties ordinals set the shared order of CREATE TABLE columns,
 * cursor offsets and 1-based bind indexes. _queryVintage_UserVintageList lists rows by vintage_id
 * using one cached query that is copied per thread. The deep loaders build a single SELECT that
 * left-joins seven related tables. They then cut each cursor row into the entity's own columns
 * followed by each related table's columns in a fixed order, and pass the related objects to the
 * entity's relation setters.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "USER_VINTAGE".
*/
public class UserVintageDao extends AbstractDao<UserVintage, Long> {

    /**
     * createTable, dropTable and getSelectDeep write the same table name literally, so a rename
     * must touch all of them.
     */
    public static final String TABLENAME = "USER_VINTAGE";

    /**
     * Properties of entity UserVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Local_id is the only primary-key property; Id is an ordinary column.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Vintage_id = new Property(2, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        public final static Property Local_label_id = new Property(4, Long.class, "local_label_id", false, "LOCAL_LABEL_ID");
        public final static Property Price_id = new Property(5, Long.class, "price_id", false, "PRICE_ID");
        public final static Property Review_id = new Property(6, Long.class, "review_id", false, "REVIEW_ID");
        public final static Property Scan_location_id = new Property(7, Long.class, "scan_location_id", false, "SCAN_LOCATION_ID");
        public final static Property Drinking_window_id = new Property(8, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Personal_note = new Property(9, String.class, "personal_note", false, "PERSONAL_NOTE");
        /**
         * Declared as primitive int to match the NOT NULL column, so bindValues binds it without a
         * null check and readEntity reads it without one.
         */
        public final static Property Cellar_count = new Property(10, int.class, "cellar_count", false, "CELLAR_COUNT");
        /**
         * The four dates map to INTEGER columns holding milliseconds since the epoch.
         */
        public final static Property Created_at = new Property(11, Date.class, "created_at", false, "CREATED_AT");
        public final static Property Wishlisted_at = new Property(12, Date.class, "wishlisted_at", false, "WISHLISTED_AT");
        public final static Property Scanned_at = new Property(13, Date.class, "scanned_at", false, "SCANNED_AT");
        public final static Property Cellared_at = new Property(14, Date.class, "cellared_at", false, "CELLARED_AT");
    }

    /**
     * Used to reach the related DAOs in the deep loaders and handed to each attached entity; it
     * stays null with the one-argument constructor, so the deep loaders need the two-argument one.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryVintage_UserVintageList and reused afterwards.
     */
    private Query<UserVintage> Vintage_UserVintageListQuery;

    public UserVintageDao(DaoConfig config) {
        super(config);
    }

    public UserVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCAL_ID uses AUTOINCREMENT, so SQLite does not hand out a deleted row's key again; the
        // UNIQUE on ID still allows many rows whose ID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VINTAGE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER UNIQUE ," + // 1: id
                "\"VINTAGE_ID\" INTEGER ," + // 2: vintage_id
                "\"USER_ID\" INTEGER ," + // 3: user_id
                "\"LOCAL_LABEL_ID\" INTEGER ," + // 4: local_label_id
                "\"PRICE_ID\" INTEGER ," + // 5: price_id
                "\"REVIEW_ID\" INTEGER ," + // 6: review_id
                "\"SCAN_LOCATION_ID\" INTEGER ," + // 7: scan_location_id
                "\"DRINKING_WINDOW_ID\" INTEGER ," + // 8: drinking_window_id
                "\"PERSONAL_NOTE\" TEXT ," + // 9: personal_note
                "\"CELLAR_COUNT\" INTEGER NOT NULL ," + // 10: cellar_count
                "\"CREATED_AT\" INTEGER ," + // 11: created_at
                "\"WISHLISTED_AT\" INTEGER ," + // 12: wishlisted_at
                "\"SCANNED_AT\" INTEGER ," + // 13: scanned_at
                "\"CELLARED_AT\" INTEGER);"); // 14: cellared_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVintage entity) {
        // Clears the previous entity's bindings so that skipped null fields reach the database as
        // NULL instead of keeping old values.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Each index is the property ordinal plus one: local_id at ordinal 0 binds to 1, and
            // cellar_count at ordinal 10 binds to 11.
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(5, local_label_id);
        }
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(6, price_id);
        }
 
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(7, review_id);
        }
 
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(8, scan_location_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(9, drinking_window_id);
        }
 
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            // A null note is left unbound and so stored as NULL.
            stmt.bindString(10, personal_note);
        }
 
        // Bound with no null check, since the field is a primitive int.
        stmt.bindLong(11, entity.getCellar_count());
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // getTime gives milliseconds since the epoch, which readEntity turns back into a Date
            // with new Date(long).
            stmt.bindLong(12, created_at.getTime());
        }
 
        Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(13, wishlisted_at.getTime());
        }
 
        Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(14, scanned_at.getTime());
        }
 
        Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(15, cellared_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVintage entity) {
        // Same bindings for an Android SQLiteStatement; both overloads must keep identical order
        // and indexes.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(5, local_label_id);
        }
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(6, price_id);
        }
 
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(7, review_id);
        }
 
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(8, scan_location_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(9, drinking_window_id);
        }
 
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(10, personal_note);
        }
 
        stmt.bindLong(11, entity.getCellar_count());
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(12, created_at.getTime());
        }
 
        Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(13, wishlisted_at.getTime());
        }
 
        Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(14, scanned_at.getTime());
        }
 
        Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(15, cellared_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(UserVintage entity) {
        super.attachEntity(entity);
        // After the base class step, the entity gets the session that its seven relation getters
        // and its delete, refresh and update shortcuts need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, which starts at offset; in both plain
        // and deep queries this table starts at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserVintage readEntity(Cursor cursor, int offset) {
        // Columns are read by position, so offset+k must be property k; in a deep query this table
        // occupies the first 15 columns.
        UserVintage entity = new UserVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintage_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // local_label_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // price_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // review_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // scan_location_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // drinking_window_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // personal_note
            cursor.getInt(offset + 10), // cellar_count
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // created_at
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // wishlisted_at
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // scanned_at
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)) // cellared_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserVintage entity, int offset) {
        // Refills an existing instance using the same offsets. Its session and cached relations
        // are not touched, and a changed foreign key is reloaded by the matching getter on its
        // next call.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLocal_label_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPrice_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setReview_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setScan_location_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDrinking_window_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPersonal_note(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCellar_count(cursor.getInt(offset + 10));
        entity.setCreated_at(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setWishlisted_at(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setScanned_at(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setCellared_at(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserVintage entity, long rowId) {
        // rowId is the key SQLite assigned, e.g. 27, and is written to local_id; the separate id
        // field is not touched.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserVintage entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVintage entity) {
        // Checks local_id, not id, so an entity with id set but local_id null still counts as
        // having no key.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "userVintageList" to-many relationship of Vintage. */
    public List<UserVintage> _queryVintage_UserVintageList(Long vintage_id) {
        // The query is built once under the DAO's lock with a placeholder value; later calls only
        // reuse it.
        synchronized (this) {
            if (Vintage_UserVintageListQuery == null) {
                QueryBuilder<UserVintage> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Vintage_id.eq(null));
                Vintage_UserVintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for this thread, so setting parameter 0 here
        // does not change the value another thread is using.
        Query<UserVintage> query = Vintage_UserVintageListQuery.forCurrentThread();
        // Parameter 0 replaces the placeholder of the single where condition on vintage_id.
        query.setParameter(0, vintage_id);
        return query.list();
    }

    /**
     * Deep SELECT text, built once by getSelectDeep and reused by loadDeep and queryDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The main table's columns come first under alias T, then each related table in the
            // fixed order T0 to T6. loadCurrentDeep reads them back in the same order, so both
            // must change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getLabelScanDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVintageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getReviewDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getCorrectionsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getPlaceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getDrinkingWindowDao().getAllColumns());
            // LEFT JOINs keep the USER_VINTAGE row when a related row is missing; that table's
            // columns then come back as NULL.
            builder.append(" FROM USER_VINTAGE T");
            builder.append(" LEFT JOIN LABEL_SCAN T0 ON T.\"LOCAL_LABEL_ID\"=T0.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN VINTAGE T1 ON T.\"VINTAGE_ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN PRICE T2 ON T.\"PRICE_ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN REVIEW T3 ON T.\"REVIEW_ID\"=T3.\"LOCAL_ID\"");
            // Corrections is joined on this row's own LOCAL_ID against its USER_VINTAGE_ID column.
            builder.append(" LEFT JOIN CORRECTIONS T4 ON T.\"LOCAL_ID\"=T4.\"USER_VINTAGE_ID\"");
            builder.append(" LEFT JOIN PLACE T5 ON T.\"SCAN_LOCATION_ID\"=T5.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN DRINKING_WINDOW T6 ON T.\"DRINKING_WINDOW_ID\"=T6.\"ID\"");
            // The trailing space lets callers append their WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected UserVintage loadCurrentDeep(Cursor cursor, boolean lock) {
        // The entity's own columns start at 0. lock tells loadCurrent whether to take the identity
        // scope lock itself, which loadAllDeepFromCursor already holds.
        UserVintage entity = loadCurrent(cursor, 0, lock);
        // offset moves past each block of columns: 15 after USER_VINTAGE, then 15 plus the
        // LabelScan column count, and so on.
        int offset = getAllColumns().length;

        LabelScan labelScan = loadCurrentOther(daoSession.getLabelScanDao(), cursor, offset);
        // Each setter also writes the related key back into its foreign key field. If a join found
        // no row and the related DAO yields null, that field becomes null; for corrections, that
        // field is local_id itself.
        entity.setLabelScan(labelScan);
        offset += daoSession.getLabelScanDao().getAllColumns().length;

        Vintage local_vintage = loadCurrentOther(daoSession.getVintageDao(), cursor, offset);
        entity.setLocal_vintage(local_vintage);
        offset += daoSession.getVintageDao().getAllColumns().length;

        Price local_price = loadCurrentOther(daoSession.getPriceDao(), cursor, offset);
        entity.setLocal_price(local_price);
        offset += daoSession.getPriceDao().getAllColumns().length;

        Review local_review = loadCurrentOther(daoSession.getReviewDao(), cursor, offset);
        entity.setLocal_review(local_review);
        offset += daoSession.getReviewDao().getAllColumns().length;

        Corrections local_corrections = loadCurrentOther(daoSession.getCorrectionsDao(), cursor, offset);
        entity.setLocal_corrections(local_corrections);
        offset += daoSession.getCorrectionsDao().getAllColumns().length;

        Place place = loadCurrentOther(daoSession.getPlaceDao(), cursor, offset);
        entity.setPlace(place);
        offset += daoSession.getPlaceDao().getAllColumns().length;

        DrinkingWindow drinkingWindow = loadCurrentOther(daoSession.getDrinkingWindowDao(), cursor, offset);
        // Last block, so offset is not advanced further.
        entity.setDrinkingWindow(drinkingWindow);

        return entity;
    }

    public UserVintage loadDeep(Long key) {
        // Deep loading by key works only for a single-column primary key, which LOCAL_ID is; a
        // null key then returns null without a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder for each primary key column under alias T,
        // here only LOCAL_ID.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed in its string form, since rawQuery takes String arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null, and more than one row throws IllegalStateException, e.g. "count
            // was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load runs outside loadAllDeepFromCursor's identity
            // scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in every case, including the exception above.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a new entity list. Does not close the cursor. */
    public List<UserVintage> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Sized to the row count so the list does not grow while it fills.
        List<UserVintage> list = new ArrayList<UserVintage>(count);

        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole cursor and room is reserved for
                // count rows; each row then loads with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally, so an exception during a row load does not leave the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Wraps loadAllDeepFromCursor for cursors this DAO opened itself and closes them even when
     * loading fails.
     */
    protected List<UserVintage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UserVintage> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joins, so it must carry its own keyword and use the
        // aliases, e.g. WHERE T."USER_ID"=? with one selectionArg filling the placeholder.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
