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
 * DAO for table "WINE_RANKING".
*/
public class WineRankingDao extends AbstractDao<WineRanking, Long> {

    public static final String TABLENAME = "WINE_RANKING";

    /**
     * Properties of entity WineRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Global_rank_id = new Property(1, Long.class, "global_rank_id", false, "GLOBAL_RANK_ID");
        public final static Property Country_rank_id = new Property(2, Long.class, "country_rank_id", false, "COUNTRY_RANK_ID");
        public final static Property Region_rank_id = new Property(3, Long.class, "region_rank_id", false, "REGION_RANK_ID");
        public final static Property Winery_rank_id = new Property(4, Long.class, "winery_rank_id", false, "WINERY_RANK_ID");
    }

    private DaoSession daoSession;

    public WineRankingDao(DaoConfig config) {
        super(config);
    }

    public WineRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GLOBAL_RANK_ID\" INTEGER ," + // 1: global_rank_id
                "\"COUNTRY_RANK_ID\" INTEGER ," + // 2: country_rank_id
                "\"REGION_RANK_ID\" INTEGER ," + // 3: region_rank_id
                "\"WINERY_RANK_ID\" INTEGER);"); // 4: winery_rank_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineRanking entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long global_rank_id = entity.getGlobal_rank_id();
        if (global_rank_id != null) {
            stmt.bindLong(2, global_rank_id);
        }
 
        Long country_rank_id = entity.getCountry_rank_id();
        if (country_rank_id != null) {
            stmt.bindLong(3, country_rank_id);
        }
 
        Long region_rank_id = entity.getRegion_rank_id();
        if (region_rank_id != null) {
            stmt.bindLong(4, region_rank_id);
        }
 
        Long winery_rank_id = entity.getWinery_rank_id();
        if (winery_rank_id != null) {
            stmt.bindLong(5, winery_rank_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineRanking entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long global_rank_id = entity.getGlobal_rank_id();
        if (global_rank_id != null) {
            stmt.bindLong(2, global_rank_id);
        }
 
        Long country_rank_id = entity.getCountry_rank_id();
        if (country_rank_id != null) {
            stmt.bindLong(3, country_rank_id);
        }
 
        Long region_rank_id = entity.getRegion_rank_id();
        if (region_rank_id != null) {
            stmt.bindLong(4, region_rank_id);
        }
 
        Long winery_rank_id = entity.getWinery_rank_id();
        if (winery_rank_id != null) {
            stmt.bindLong(5, winery_rank_id);
        }
    }

    @Override
    protected final void attachEntity(WineRanking entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineRanking readEntity(Cursor cursor, int offset) {
        WineRanking entity = new WineRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // global_rank_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // country_rank_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // region_rank_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // winery_rank_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGlobal_rank_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCountry_rank_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRegion_rank_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWinery_rank_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineRanking entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineRanking entity) {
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
            SqlUtils.appendColumns(builder, "T0", daoSession.getRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getRankingDao().getAllColumns());
            builder.append(" FROM WINE_RANKING T");
            builder.append(" LEFT JOIN RANKING T0 ON T.\"GLOBAL_RANK_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN RANKING T1 ON T.\"COUNTRY_RANK_ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN RANKING T2 ON T.\"REGION_RANK_ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN RANKING T3 ON T.\"WINERY_RANK_ID\"=T3.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected WineRanking loadCurrentDeep(Cursor cursor, boolean lock) {
        WineRanking entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Ranking global = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        entity.setGlobal(global);
        offset += daoSession.getRankingDao().getAllColumns().length;

        Ranking country = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        entity.setCountry(country);
        offset += daoSession.getRankingDao().getAllColumns().length;

        Ranking region = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        entity.setRegion(region);
        offset += daoSession.getRankingDao().getAllColumns().length;

        Ranking winery = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        entity.setWinery(winery);

        return entity;
    }

    public WineRanking loadDeep(Long key) {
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
    public List<WineRanking> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<WineRanking> list = new ArrayList<WineRanking>(count);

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

    protected List<WineRanking> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<WineRanking> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
