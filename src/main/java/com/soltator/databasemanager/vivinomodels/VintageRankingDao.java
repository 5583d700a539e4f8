package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VINTAGE_RANKING".
*/
public class VintageRankingDao extends AbstractDao<VintageRanking, Long> {

    public static final String TABLENAME = "VINTAGE_RANKING";

    /**
     * Properties of entity VintageRanking.<br/>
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

    public VintageRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GLOBAL_RANK_ID\" INTEGER ," + // 1: global_rank_id
                "\"COUNTRY_RANK_ID\" INTEGER ," + // 2: country_rank_id
                "\"REGION_RANK_ID\" INTEGER ," + // 3: region_rank_id
                "\"WINERY_RANK_ID\" INTEGER);"); // 4: winery_rank_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageRanking entity) {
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
    protected final void bindValues(SQLiteStatement stmt, VintageRanking entity) {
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
    protected final void attachEntity(VintageRanking entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageRanking readEntity(Cursor cursor, int offset) {
        VintageRanking entity = new VintageRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // global_rank_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // country_rank_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // region_rank_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // winery_rank_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGlobal_rank_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCountry_rank_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRegion_rank_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWinery_rank_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageRanking entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageRanking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
