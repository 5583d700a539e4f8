/*
 * Persists VintageTopListRanking rows in the VINTAGE_TOP_LIST_RANKING table through greenDAO. Each
 * row holds its own key, a vintage id, a top-list id and a rank, all INTEGER, bound and read by
 * fixed column position. attachEntity hands this DAO's DaoSession to each entity greenDAO
 * attaches, so the entity can resolve its TopList and delete, refresh or update itself.
 * _queryVintage_VintageTopListRankingList serves the vintage-to-rankings list. It builds a query
 * filtered on VINTAGE_ID on first use, caches it, and binds the vintage id again on every call.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "VINTAGE_TOP_LIST_RANKING".
*/
public class VintageTopListRankingDao extends AbstractDao<VintageTopListRanking, Long> {

    public static final String TABLENAME = "VINTAGE_TOP_LIST_RANKING";

    /**
     * Properties of entity VintageTopListRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor offsets in readEntity and, plus one, the bind indexes
         * in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Vintage_id = new Property(1, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Top_list_id = new Property(2, Long.class, "top_list_id", false, "TOP_LIST_ID");
        public final static Property Rank = new Property(3, Integer.class, "rank", false, "RANK");
    }

    /**
     * Stays null when the one-argument constructor is used. Entities attached then get a null
     * session, and their relation getters and delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built lazily and reused for every call. It is read and assigned only inside
     * synchronized(this), so one thread builds it.
     */
    private Query<VintageTopListRanking> Vintage_VintageTopListRankingListQuery;

    public VintageTopListRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageTopListRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike an ID that is just INTEGER PRIMARY KEY, AUTOINCREMENT makes SQLite never reuse a
        // key, even one freed by deleting the highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_TOP_LIST_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VINTAGE_ID\" INTEGER ," + // 1: vintage_id
                "\"TOP_LIST_ID\" INTEGER ," + // 2: top_list_id
                "\"RANK\" INTEGER);"); // 3: rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_TOP_LIST_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageTopListRanking entity) {
        // Null fields are skipped below, so clearing prevents a reused statement from writing the
        // previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(2, vintage_id);
        }
 
        Long top_list_id = entity.getTop_list_id();
        if (top_list_id != null) {
            stmt.bindLong(3, top_list_id);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            // The Integer rank is widened to long for binding and read back with getInt.
            stmt.bindLong(4, rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageTopListRanking entity) {
        // Must match the DatabaseStatement overload exactly, since greenDAO may use either
        // statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(2, vintage_id);
        }
 
        Long top_list_id = entity.getTop_list_id();
        if (top_list_id != null) {
            stmt.bindLong(3, top_list_id);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
    }

    /**
     * Gives the entity this DAO's session; without it, the entity's TopList getter and its delete,
     * refresh and update methods throw DaoException.
     */
    @Override
    protected final void attachEntity(VintageTopListRanking entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity in the cursor, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageTopListRanking readEntity(Cursor cursor, int offset) {
        // Builds a detached entity; the session is given later through attachEntity, not here.
        VintageTopListRanking entity = new VintageTopListRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vintage_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // top_list_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageTopListRanking entity, int offset) {
        // Overwrites all four fields of an existing entity, for refresh; NULL columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintage_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTop_list_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageTopListRanking entity, long rowId) {
        // Stores the key SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageTopListRanking entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageTopListRanking entity) {
        // Reads entity without a null check, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "vintageTopListRankingList" to-many relationship of Vintage. */
    public List<VintageTopListRanking> _queryVintage_VintageTopListRankingList(Long vintage_id) {
        // Locking on the DAO makes the check and the build atomic, so concurrent first calls build
        // the shared query once.
        synchronized (this) {
            if (Vintage_VintageTopListRankingListQuery == null) {
                QueryBuilder<VintageTopListRanking> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which each call fills with
                // setParameter before running.
                queryBuilder.where(Properties.Vintage_id.eq(null));
                Vintage_VintageTopListRankingListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb other threads using the cached query.
        Query<VintageTopListRanking> query = Vintage_VintageTopListRankingListQuery.forCurrentThread();
        query.setParameter(0, vintage_id);
        // Runs the query each time it is called and returns all rows with that VINTAGE_ID; any
        // caching of the list is left to the caller.
        return query.list();
    }

}
