/*
 * Maps PriceAvailability objects to the PRICE_AVAILABILITY table for greenDAO's AbstractDao and
 * adds deep loading that fetches the linked MarketPrice and Median in the same query. Plain reads
 * and writes follow one layout, with Property ordinals, createTable column order, bind indexes
 * (ordinal plus one) and cursor offsets kept in step, and the currency stored as its code string.
 * The deep path builds a cached SELECT with two LEFT JOINs, then splits each joined row into three
 * entities by column counts; it reads the session's other DAOs, so it needs the two-argument
 * constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "PRICE_AVAILABILITY".
*/
public class PriceAvailabilityDao extends AbstractDao<PriceAvailability, Long> {

    public static final String TABLENAME = "PRICE_AVAILABILITY";

    /**
     * Properties of entity PriceAvailability.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property VintageId = new Property(0, Long.class, "vintageId", true, "VINTAGE_ID");
        /**
         * Typed String because the column holds the currency code rather than a Currency object.
         */
        public final static Property Currency = new Property(1, String.class, "currency", false, "CURRENCY");
        public final static Property Market_price_id = new Property(2, Long.class, "market_price_id", false, "MARKET_PRICE_ID");
        public final static Property Median_id = new Property(3, Long.class, "median_id", false, "MEDIAN_ID");
    }

    /**
     * Null unless the two-argument constructor was used; the deep-loading methods dereference it.
     */
    private DaoSession daoSession;

    public PriceAvailabilityDao(DaoConfig config) {
        super(config);
    }

    public PriceAvailabilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VINTAGE_ID is INTEGER PRIMARY KEY without AUTOINCREMENT: it aliases the row id, so a
        // supplied vintageId is stored as given and a null one gets a row id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_AVAILABILITY\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: vintageId
                "\"CURRENCY\" TEXT ," + // 1: currency
                "\"MARKET_PRICE_ID\" INTEGER ," + // 2: market_price_id
                "\"MEDIAN_ID\" INTEGER);"); // 3: median_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_AVAILABILITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceAvailability entity) {
        // Cleared first so fields left null are written as NULL rather than keeping a previous
        // entity's bindings.
        stmt.clearBindings();
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            // Only the code string is stored, e.g. EUR, and readEntity rebuilds the Currency from
            // it.
            stmt.bindString(2, currency.getCurrencyCode());
        }
 
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(3, market_price_id);
        }
 
        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(4, median_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceAvailability entity) {
        stmt.clearBindings();
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(2, currency.getCurrencyCode());
        }
 
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(3, market_price_id);
        }
 
        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(4, median_id);
        }
    }

    @Override
    protected final void attachEntity(PriceAvailability entity) {
        super.attachEntity(entity);
        // Gives each attached entity the session its lazy relation getters and active operations
        // need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PriceAvailability readEntity(Cursor cursor, int offset) {
        // Currency.getInstance throws IllegalArgumentException for a stored code the platform does
        // not recognise, so such a row fails to load instead of yielding null.
        PriceAvailability entity = new PriceAvailability( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintageId
            cursor.isNull(offset + 1) ? null : Currency.getInstance(cursor.getString(offset + 1)), // currency
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // market_price_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // median_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PriceAvailability entity, int offset) {
        entity.setVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same column mapping as the constructor form, used to refill an existing instance.
        entity.setCurrency(cursor.isNull(offset + 1) ? null : Currency.getInstance(cursor.getString(offset + 1)));
        entity.setMarket_price_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMedian_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(PriceAvailability entity, long rowId) {
        // The row id is the key; e.g. inserting with a null vintageId that SQLite stores as row 40
        // sets vintageId to 40.
        entity.setVintageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PriceAvailability entity) {
        if(entity != null) {
            return entity.getVintageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriceAvailability entity) {
        // Expects a non-null entity; a null vintageId reports it as keyless.
        return entity.getVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and reused, since the column lists of all three tables are fixed.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns go in the order PRICE_AVAILABILITY, MARKET_PRICE, MEDIAN, which is the order
            // loadCurrentDeep consumes them by offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMarketPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMedianDao().getAllColumns());
            builder.append(" FROM PRICE_AVAILABILITY T");
            // LEFT JOINs keep a row whose ids are null or point at no row; its joined columns then
            // come back as NULL.
            builder.append(" LEFT JOIN MARKET_PRICE T0 ON T.\"MARKET_PRICE_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN MEDIAN T1 ON T.\"MEDIAN_ID\"=T1.\"ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected PriceAvailability loadCurrentDeep(Cursor cursor, boolean lock) {
        PriceAvailability entity = loadCurrent(cursor, 0, lock);
        // Related columns start right after this table's four; e.g. if MarketPrice has 3 columns,
        // MarketPrice is read from offset 4 and Median from offset 7.
        int offset = getAllColumns().length;

        // When no MarketPrice matched, the joined columns are NULL and loadCurrentOther yields
        // null; setMarketPrice then also sets market_price_id to null on the loaded entity.
        MarketPrice marketPrice = loadCurrentOther(daoSession.getMarketPriceDao(), cursor, offset);
        entity.setMarketPrice(marketPrice);
        offset += daoSession.getMarketPriceDao().getAllColumns().length;

        Median median = loadCurrentOther(daoSession.getMedianDao(), cursor, offset);
        entity.setMedian(median);

        return entity;
    }

    public PriceAvailability loadDeep(Long key) {
        // Deep loading by key works only with a single primary-key column; a null key returns null
        // without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Restricts to the primary key with a ? placeholder, filled from keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null; more than one row throws IllegalStateException with the count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally so the early return and exception paths also release the cursor.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a new entity list. Does not close the cursor. */
    public List<PriceAvailability> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<PriceAvailability> list = new ArrayList<PriceAvailability>(count);

        // An empty cursor yields an empty list and never touches the identity scope.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock false because the batch lock above is already held.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocked in finally so an exception on one row does not leave the scope
                    // locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<PriceAvailability> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PriceAvailability> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT and its trailing space, so it must
        // start with a clause keyword such as WHERE, refer to columns through the T, T0 or T1
        // aliases, and take values through ? placeholders matched by selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
