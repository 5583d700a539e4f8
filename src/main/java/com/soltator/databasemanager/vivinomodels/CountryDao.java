/*
 * Maps Country objects to and from the COUNTRY table as a greenDAO AbstractDao; the base class
 * supplies the generic load, insert, update and delete operations and calls the hooks defined
 * here. Properties and createTable fix the column order. bindValues writes fields to statement
 * parameters 1 to 6, and readEntity reads cursor columns offset+0 to offset+5, in that same order.
 * The key is the text CODE column, so updateKeyAfterInsert, getKey and hasKey all use getCode
 * rather than the SQLite row id. When the DAO is built with a session, attachEntity hands that
 * session to each entity it attaches.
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
 * DAO for table "COUNTRY".
*/
public class CountryDao extends AbstractDao<Country, String> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must equal the column positions used by createTable, by bindValues (ordinal +
         * 1) and by readEntity (offset + ordinal). Code is the only property flagged as primary
         * key; ID is a plain column despite its name.
         */
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
        public final static Property Regions_count = new Property(4, Integer.class, "regions_count", false, "REGIONS_COUNT");
        public final static Property Largest_region_id = new Property(5, Long.class, "largest_region_id", false, "LARGEST_REGION_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to each
     * entity, which leaves the entity unable to use its active methods.
     */
    private DaoSession daoSession;

    public CountryDao(DaoConfig config) {
        super(config);
    }

    public CountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY\" (" + //
                "\"CODE\" TEXT PRIMARY KEY ," + // 0: code
                "\"ID\" INTEGER ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"WINES_COUNT\" INTEGER ," + // 3: wines_count
                "\"REGIONS_COUNT\" INTEGER ," + // 4: regions_count
                "\"LARGEST_REGION_ID\" INTEGER);"); // 5: largest_region_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Country entity) {
        // Clearing first matters because null fields are skipped below. Without it, a value bound
        // for the previous entity would remain in that parameter instead of NULL.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            // The Integer is unboxed and widened to long because bindLong is the integer binding;
            // the same applies to parameter 5.
            stmt.bindLong(4, wines_count);
        }
 
        Integer regions_count = entity.getRegions_count();
        if (regions_count != null) {
            stmt.bindLong(5, regions_count);
        }
 
        Long largest_region_id = entity.getLargest_region_id();
        if (largest_region_id != null) {
            stmt.bindLong(6, largest_region_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Country entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
        // must bind the same fields to the same parameter numbers.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }
 
        Integer regions_count = entity.getRegions_count();
        if (regions_count != null) {
            stmt.bindLong(5, regions_count);
        }
 
        Long largest_region_id = entity.getLargest_region_id();
        if (largest_region_id != null) {
            stmt.bindLong(6, largest_region_id);
        }
    }

    @Override
    protected final void attachEntity(Country entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, so its getLargestRegion, delete, refresh and update
        // can work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key comes from
        // column offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL column becomes a null field rather
        // than a primitive value from getLong, getInt or getString.
        Country entity = new Country( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // wines_count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // regions_count
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // largest_region_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        // Overwrites every field of an existing entity in place, the key included, using the same
        // column positions as the constructing readEntity.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRegions_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLargest_region_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(Country entity, long rowId) {
        // The SQLite rowId is ignored because the key is the code the entity already carries. An
        // entity inserted with a null code therefore keeps a null key.
        return entity.getCode();
    }

    @Override
    public String getKey(Country entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // A null entity throws NullPointerException here, whereas getKey returns null for it.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
