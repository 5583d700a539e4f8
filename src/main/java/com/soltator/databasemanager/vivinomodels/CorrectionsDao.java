/*
 * Stores Corrections records, keyed by userVintageId, in the seven-column CORRECTIONS table
 * through greenDAO's AbstractDao. The Properties ordinals 0 to 6, the createTable column order,
 * the bindValues parameter indices 1 to 7 and the readEntity cursor offsets form one layout, so a
 * field added or moved must change in all of them. Each non-key field is an optional string or
 * Integer, written as NULL when absent. The DAO hands its DaoSession to each entity it attaches,
 * which lets Corrections lazily load its grape list through GrapeDao and run delete, refresh and
 * update on itself.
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
 * DAO for table "CORRECTIONS".
*/
public class CorrectionsDao extends AbstractDao<Corrections, Long> {

    public static final String TABLENAME = "CORRECTIONS";

    /**
     * Properties of entity Corrections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The statement parameter is this ordinal plus one, and the cursor column is offset plus
         * this ordinal. So USER_VINTAGE_ID, at ordinal 0, binds as parameter 1 and is read from
         * offset + 0.
         */
        public final static Property UserVintageId = new Property(0, Long.class, "userVintageId", true, "USER_VINTAGE_ID");
        public final static Property Wine_name = new Property(1, String.class, "wine_name", false, "WINE_NAME");
        public final static Property Winery_name = new Property(2, String.class, "winery_name", false, "WINERY_NAME");
        public final static Property Region_name = new Property(3, String.class, "region_name", false, "REGION_NAME");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property Vintage_year = new Property(5, String.class, "vintage_year", false, "VINTAGE_YEAR");
        /**
         * Integer rather than int, so an unknown wine type round-trips as NULL instead of 0.
         */
        public final static Property Wine_type_id = new Property(6, Integer.class, "wine_type_id", false, "WINE_TYPE_ID");
    }

    /**
     * Only the two-argument constructor sets this. Otherwise attached entities get a null session,
     * and their grape-list loading and active operations throw DaoException.
     */
    private DaoSession daoSession;

    public CorrectionsDao(DaoConfig config) {
        super(config);
    }

    public CorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_VINTAGE_ID is a plain INTEGER PRIMARY KEY without AUTOINCREMENT. A row inserted
        // with a null key therefore takes SQLite's next rowid, which may reuse a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTIONS\" (" + //
                "\"USER_VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: userVintageId
                "\"WINE_NAME\" TEXT ," + // 1: wine_name
                "\"WINERY_NAME\" TEXT ," + // 2: winery_name
                "\"REGION_NAME\" TEXT ," + // 3: region_name
                "\"COUNTRY\" TEXT ," + // 4: country
                "\"VINTAGE_YEAR\" TEXT ," + // 5: vintage_year
                "\"WINE_TYPE_ID\" INTEGER);"); // 6: wine_type_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Corrections entity) {
        // Reused statements keep earlier bindings. Clearing resets all seven parameters to NULL,
        // so each null field skipped below ends up NULL in the row.
        stmt.clearBindings();
 
        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(1, userVintageId);
        }
 
        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(2, wine_name);
        }
 
        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(3, winery_name);
        }
 
        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(4, region_name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(6, vintage_year);
        }
 
        Integer wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // The Integer is widened to long for binding, and SQLite stores it in the INTEGER
            // column.
            stmt.bindLong(7, wine_type_id);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, and the parameter
     * indices must match in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Corrections entity) {
        stmt.clearBindings();
 
        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(1, userVintageId);
        }
 
        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(2, wine_name);
        }
 
        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(3, winery_name);
        }
 
        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(4, region_name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
 
        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(6, vintage_year);
        }
 
        Integer wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(7, wine_type_id);
        }
    }

    @Override
    protected final void attachEntity(Corrections entity) {
        // The base attach runs first, then the session is handed over so the entity's getGrapeList
        // can query GrapeDao by its userVintageId.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Corrections readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset; with offset 0, column 6 becomes wine_type_id. Each
        // column is NULL-checked, so an empty column yields null rather than a default value.
        Corrections entity = new Corrections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userVintageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // wine_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // winery_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // region_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vintage_year
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // wine_type_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Corrections entity, int offset) {
        // Overwrites every field of an existing entity in place, including the key. It uses the
        // same column positions as the constructor-based readEntity.
        entity.setUserVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWinery_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVintage_year(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWine_type_id(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Corrections entity, long rowId) {
        // Copies the insert's rowid into the key. An entity inserted with a null userVintageId and
        // given rowid 40, for example, afterwards reports 40.
        entity.setUserVintageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Corrections entity) {
        if(entity != null) {
            return entity.getUserVintageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Corrections entity) {
        return entity.getUserVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
