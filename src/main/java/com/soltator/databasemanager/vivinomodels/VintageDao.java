/*
 * Maps Vintage objects to the VINTAGE table for greenDAO's AbstractDao: it creates and drops the
 * table, binds the seven fields to statement positions, and builds entities from cursor columns
 * starting at a given offset. The column order is shared by Properties, createTable, bindValues
 * and readEntity, so all of them must change together. Next to the plain single-table loads it
 * offers a deep path that joins seven related tables in one SELECT and hands each related block of
 * columns to the matching DAO. A cached query lists the vintages of one wine.
 */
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "VINTAGE".
*/
public class VintageDao extends AbstractDao<Vintage, Long> {

    public static final String TABLENAME = "VINTAGE";

    /**
     * Properties of entity Vintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the cursor column positions within this entity's block and one less
         * than the statement bind positions; the true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Wine_id = new Property(1, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Drinking_window_id = new Property(5, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Winemaker = new Property(6, String.class, "winemaker", false, "WINEMAKER");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and all deep-loading methods read it,
     * so those need that constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryWine_VintageList call and reused by later calls.
     */
    private Query<Vintage> Wine_VintageListQuery;

    public VintageDao(DaoConfig config) {
        super(config);
    }

    public VintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID declared INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with a null id
        // gets a generated key, which updateKeyAfterInsert then writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINE_ID\" INTEGER ," + // 1: wine_id
                "\"YEAR\" TEXT ," + // 2: year
                "\"NAME\" TEXT ," + // 3: name
                "\"IMAGE_ID\" TEXT ," + // 4: image_id
                "\"DRINKING_WINDOW_ID\" INTEGER ," + // 5: drinking_window_id
                "\"WINEMAKER\" TEXT);"); // 6: winemaker
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vintage entity) {
        // clearBindings sets every parameter to NULL, so a field skipped below is stored as NULL
        // rather than keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // Bind positions are 1-based and follow column order: ID is 1, WINE_ID 2 and so on up to
        // WINEMAKER at 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(2, wine_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(6, drinking_window_id);
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(7, winemaker);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vintage entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android statement; the two
        // must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(2, wine_id);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(6, drinking_window_id);
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(7, winemaker);
        }
    }

    @Override
    protected final void attachEntity(Vintage entity) {
        super.attachEntity(entity);
        // Hands each entity the session so its lazy relation getters and its update, delete and
        // refresh work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, hence offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vintage readEntity(Cursor cursor, int offset) {
        // Reads the columns in order starting at offset, which is above zero when this entity's
        // columns follow others in a joined row; SQL NULL becomes a null field.
        Vintage entity = new Vintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wine_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // drinking_window_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // winemaker
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vintage entity, int offset) {
        // Overwrites every field of an existing instance in place, setting null where a column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDrinking_window_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setWinemaker(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Vintage entity, long rowId) {
        // Stores the row id SQLite produced as the entity's key and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vintage entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vintage entity) {
        // A null id means the entity has no key yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run updates for this entity.
        return true;
    }

    /** Internal query to resolve the "vintageList" to-many relationship of Wine. */
    public List<Vintage> _queryWine_VintageList(Long wine_id) {
        // The lock only guards building the shared query once.
        synchronized (this) {
            if (Wine_VintageListQuery == null) {
                QueryBuilder<Vintage> queryBuilder = queryBuilder();
                // eq(null) puts a placeholder parameter in the query; the actual wine id is set on
                // each call below.
                queryBuilder.where(Properties.Wine_id.eq(null));
                Wine_VintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread instance, so setting its parameter does not disturb
        // other threads using the same query.
        Query<Vintage> query = Wine_VintageListQuery.forCurrentThread();
        query.setParameter(0, wine_id);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built on first use and cached, since the column lists do not change.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column blocks are appended in the order T, T0 to T6; loadCurrentDeep reads them back
            // in that same order by column counts, so the two must change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWineDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPriceAvailabilityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getVintageStatisticsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getVintageRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getFenreRexDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getDrinkingWindowDao().getAllColumns());
            // Left joins keep vintages that have no related row; the columns of a missing row come
            // back NULL.
            builder.append(" FROM VINTAGE T");
            builder.append(" LEFT JOIN WINE T0 ON T.\"WINE_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN PRICE_AVAILABILITY T1 ON T.\"ID\"=T1.\"VINTAGE_ID\"");
            builder.append(" LEFT JOIN VINTAGE_STATISTICS T2 ON T.\"ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN VINTAGE_RANKING T3 ON T.\"ID\"=T3.\"ID\"");
            builder.append(" LEFT JOIN WINE_IMAGE T4 ON T.\"IMAGE_ID\"=T4.\"LOCATION\"");
            // The FenreRex columns come from the WINE_FACTS table, joined on ID.
            builder.append(" LEFT JOIN WINE_FACTS T5 ON T.\"ID\"=T5.\"ID\"");
            builder.append(" LEFT JOIN DRINKING_WINDOW T6 ON T.\"DRINKING_WINDOW_ID\"=T6.\"ID\"");
            // The trailing space lets a WHERE clause be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Vintage loadCurrentDeep(Cursor cursor, boolean lock) {
        // The vintage's own columns start at position 0 of the joined row.
        Vintage entity = loadCurrent(cursor, 0, lock);
        // Related blocks start after the vintage's seven columns, so the Wine block begins at
        // offset 7.
        int offset = getAllColumns().length;

        Wine local_wine = loadCurrentOther(daoSession.getWineDao(), cursor, offset);
        // Going through the relation setter also records the resolved key, so later getLocal_wine
        // calls reuse this object without a query.
        entity.setLocal_wine(local_wine);
        // Moves the offset past the Wine columns to the next block; each later step does the same
        // with its own column count.
        offset += daoSession.getWineDao().getAllColumns().length;

        PriceAvailability priceAvailability = loadCurrentOther(daoSession.getPriceAvailabilityDao(), cursor, offset);
        entity.setPriceAvailability(priceAvailability);
        offset += daoSession.getPriceAvailabilityDao().getAllColumns().length;

        VintageStatistics local_statistics = loadCurrentOther(daoSession.getVintageStatisticsDao(), cursor, offset);
        entity.setLocal_statistics(local_statistics);
        offset += daoSession.getVintageStatisticsDao().getAllColumns().length;

        VintageRanking vintageRanking = loadCurrentOther(daoSession.getVintageRankingDao(), cursor, offset);
        entity.setVintageRanking(vintageRanking);
        offset += daoSession.getVintageRankingDao().getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setWineImage(wineImage);
        offset += daoSession.getWineImageDao().getAllColumns().length;

        FenreRex fenreRex = loadCurrentOther(daoSession.getFenreRexDao(), cursor, offset);
        entity.setFenreRex(fenreRex);
        offset += daoSession.getFenreRexDao().getAllColumns().length;

        DrinkingWindow drinkingWindow = loadCurrentOther(daoSession.getDrinkingWindowDao(), cursor, offset);
        // This is the last block, so the offset is not moved further.
        entity.setDrinkingWindow(drinkingWindow);

        return entity;
    }

    public Vintage loadDeep(Long key) {
        // Requires the table to have exactly one primary-key column.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a placeholder on T's key column, filled by the key below.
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
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a new entity list. Does not close the cursor. */
    public List<Vintage> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Pre-sizes the list to the row count.
        List<Vintage> list = new ArrayList<Vintage>(count);

        // An empty cursor gives an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and room reserved for count
                // entries, so each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope from staying locked when a row fails to
                // load.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor, even when loading throws.
     */
    protected List<Vintage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Vintage> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must start with its own keyword
        // such as WHERE and name columns through the aliases T and T0 to T6; selectionArg fills
        // its placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
