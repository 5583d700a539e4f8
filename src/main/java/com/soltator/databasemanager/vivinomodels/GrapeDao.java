/*
 * Maps Grape entities to the GRAPE table and back, turning the Boolean field into a 0/1 integer on
 * write and keeping null for any missing column. It also serves three to-many relations: the grape
 * lists of Vintage, Wine and Corrections, each through its own link table. A joined query is built
 * once per relation under this DAO's lock, cached in a field, and rerun on each call with the
 * owner's id as its only parameter. The three cached queries are independent, so building one does
 * not affect the others.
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
 * DAO for table "GRAPE".
*/
public class GrapeDao extends AbstractDao<Grape, Long> {

    public static final String TABLENAME = "GRAPE";

    /**
     * Properties of entity Grape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Has_detailed_info = new Property(2, Boolean.class, "has_detailed_info", false, "HAS_DETAILED_INFO");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
    }

    /**
     * Each query field starts null and is set once by its _query method; after that, the same
     * built query serves every owner id.
     */
    private Query<Grape> Vintage_GrapeListQuery;
    private Query<Grape> Wine_GrapeListQuery;
    private Query<Grape> Corrections_GrapeListQuery;

    public GrapeDao(DaoConfig config) {
        super(config);
    }

    public GrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HAS_DETAILED_INFO is declared INTEGER because SQLite has no boolean type; bindValues and
        // readEntity convert between Boolean and 0/1.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"HAS_DETAILED_INFO\" INTEGER ," + // 2: has_detailed_info
                "\"WINES_COUNT\" INTEGER);"); // 3: wines_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Grape entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean has_detailed_info = entity.getHas_detailed_info();
        if (has_detailed_info != null) {
            // A true flag is stored as 1 and false as 0. A null flag is left unbound, so the
            // column stays NULL and an unknown value is kept apart from false.
            stmt.bindLong(3, has_detailed_info ? 1L: 0L);
        }
 
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Grape entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Boolean has_detailed_info = entity.getHas_detailed_info();
        if (has_detailed_info != null) {
            stmt.bindLong(3, has_detailed_info ? 1L: 0L);
        }
 
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Grape readEntity(Cursor cursor, int offset) {
        // The flag column is read with getShort and compared to 0, so a stored 1 gives true, 0
        // gives false, and NULL stays null. wines_count likewise stays null for NULL instead of
        // becoming 0.
        Grape entity = new Grape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // has_detailed_info
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // wines_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Grape entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHas_detailed_info(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Grape entity, long rowId) {
        // Records the row id SQLite chose when the id was null. With a plain INTEGER PRIMARY KEY,
        // the id of a deleted row may be given out again.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Grape entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Grape entity) {
        // A null id marks a grape not yet stored; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Vintage. */
    public List<Grape> _queryVintage_GrapeList(Long vintageId) {
        synchronized (this) {
            // The null check and the build both happen inside the lock, so two threads calling at
            // once still create only one query. The eq value given on this first build only seeds
            // parameter 0.
            if (Vintage_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                queryBuilder.join(GrapeToVintage.class, GrapeToVintageDao.Properties.GrapeId)
                    .where(GrapeToVintageDao.Properties.VintageId.eq(vintageId));
                Vintage_GrapeListQuery = queryBuilder.build();
            }
        }
        Query<Grape> query = Vintage_GrapeListQuery.forCurrentThread();
        query.setParameter(0, vintageId);
        // Lists grapes whose id matches the GrapeId of a GrapeToVintage row whose VintageId is the
        // given id. A later call with 12 sets parameter 0 to 12, even if the query was first built
        // for 3.
        return query.list();
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Wine. */
    public List<Grape> _queryWine_GrapeList(Long wineId) {
        synchronized (this) {
            if (Wine_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                queryBuilder.join(GrapeToWine.class, GrapeToWineDao.Properties.GrapeId)
                    .where(GrapeToWineDao.Properties.WineId.eq(wineId));
                Wine_GrapeListQuery = queryBuilder.build();
            }
        }
        // Same pattern through GrapeToWine. Each thread's copy gets its own wine id as parameter
        // 0, so lookups for different wines on different threads do not overwrite each other.
        Query<Grape> query = Wine_GrapeListQuery.forCurrentThread();
        query.setParameter(0, wineId);
        return query.list();
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Corrections. */
    public List<Grape> _queryCorrections_GrapeList(Long correctionsId) {
        synchronized (this) {
            // Built from GrapeToCorrections, joined on its GrapeId and filtered on its
            // CorrectionsId, in the same way as the Vintage and Wine lookups.
            if (Corrections_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                queryBuilder.join(GrapeToCorrections.class, GrapeToCorrectionsDao.Properties.GrapeId)
                    .where(GrapeToCorrectionsDao.Properties.CorrectionsId.eq(correctionsId));
                Corrections_GrapeListQuery = queryBuilder.build();
            }
        }
        Query<Grape> query = Corrections_GrapeListQuery.forCurrentThread();
        query.setParameter(0, correctionsId);
        return query.list();
    }

}
