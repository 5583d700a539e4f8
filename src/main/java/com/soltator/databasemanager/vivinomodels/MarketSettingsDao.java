/*
 * Maps MarketSettings objects to MARKET_SETTINGS rows for greenDAO's AbstractDao. Unlike the
 * numeric-keyed tables, the key is the country_code string, so the row id from an insert is never
 * used as the key. The two Boolean flags are written to INTEGER columns as 1 or 0 and read back as
 * true for any nonzero value, with NULL kept as null both ways. Properties ordinals, 1-based bind
 * indices and cursor offsets from 0 all follow the order country_code, has_vc, has_deals.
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
 * DAO for table "MARKET_SETTINGS".
*/
public class MarketSettingsDao extends AbstractDao<MarketSettings, String> {

    public static final String TABLENAME = "MARKET_SETTINGS";

    /**
     * Properties of entity MarketSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Country_code = new Property(0, String.class, "country_code", true, "COUNTRY_CODE");
        public final static Property Has_vc = new Property(1, Boolean.class, "has_vc", false, "HAS_VC");
        public final static Property Has_deals = new Property(2, Boolean.class, "has_deals", false, "HAS_DEALS");
    }

    public MarketSettingsDao(DaoConfig config) {
        super(config);
    }

    public MarketSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_SETTINGS\" (" + //
                "\"COUNTRY_CODE\" TEXT PRIMARY KEY ," + // 0: country_code
                "\"HAS_VC\" INTEGER ," + // 1: has_vc
                "\"HAS_DEALS\" INTEGER);"); // 2: has_deals
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketSettings entity) {
        // Null fields below are skipped, so earlier bindings are cleared first to make them NULL
        // instead of leaking into this row.
        stmt.clearBindings();
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(1, country_code);
        }
 
        Boolean has_vc = entity.getHas_vc();
        if (has_vc != null) {
            // true binds 1 and false binds 0; a null flag is left unbound and so stored as NULL.
            stmt.bindLong(2, has_vc ? 1L: 0L);
        }
 
        Boolean has_deals = entity.getHas_deals();
        if (has_deals != null) {
            stmt.bindLong(3, has_deals ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketSettings entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(1, country_code);
        }
 
        Boolean has_vc = entity.getHas_vc();
        if (has_vc != null) {
            stmt.bindLong(2, has_vc ? 1L: 0L);
        }
 
        Boolean has_deals = entity.getHas_deals();
        if (has_deals != null) {
            stmt.bindLong(3, has_deals ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MarketSettings readEntity(Cursor cursor, int offset) {
        // Flags are decoded with getShort(...) != 0, so a stored 1, or any other nonzero number
        // such as 2, reads as true and only 0 reads as false.
        MarketSettings entity = new MarketSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // country_code
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // has_vc
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // has_deals
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketSettings entity, int offset) {
        // Overwrites all three fields in place; NULL columns reset the matching field to null.
        entity.setCountry_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHas_vc(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setHas_deals(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected final String updateKeyAfterInsert(MarketSettings entity, long rowId) {
        // The rowId is ignored because COUNTRY_CODE is a TEXT key, not an alias of the row id; the
        // key stays whatever the entity already held.
        return entity.getCountry_code();
    }

    @Override
    public String getKey(MarketSettings entity) {
        if(entity != null) {
            return entity.getCountry_code();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketSettings entity) {
        // A settings object without a country code counts as having no key.
        return entity.getCountry_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
