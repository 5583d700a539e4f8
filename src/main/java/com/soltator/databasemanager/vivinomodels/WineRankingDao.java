/*
 * Stores WineRanking objects in the WINE_RANKING table through greenDAO's AbstractDao, with a Long
 * id as the key. Each of the four RankingItem fields is saved as a JSON string. The bind methods
 * serialize with a shared Gson instance, and the read methods deserialize back into RankingItem,
 * with SQL NULL standing for a null field. After an insert, updateKeyAfterInsert copies the new
 * row id into the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.RankingItem;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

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
        /**
         * Declared as String because the column holds the JSON text, not the RankingItem object.
         */
        public final static Property Global = new Property(1, String.class, "global", false, "GLOBAL");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property Region = new Property(3, String.class, "region", false, "REGION");
        public final static Property Winery = new Property(4, String.class, "winery", false, "WINERY");
    }

    /**
     * One Gson instance is shared by every instance of this DAO for both toJson and fromJson.
     * Whatever JSON it writes must remain readable as a RankingItem.
     */
    private static final Gson GSON = new Gson();

    public WineRankingDao(DaoConfig config) {
        super(config);
    }

    public WineRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, which in SQLite aliases the row id, so an insert with a null
        // id lets SQLite choose one.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GLOBAL\" TEXT ," + // 1: global
                "\"COUNTRY\" TEXT ," + // 2: country
                "\"REGION\" TEXT ," + // 3: region
                "\"WINERY\" TEXT);"); // 4: winery
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineRanking entity) {
        // Cleared first so that a null field leaves its parameter NULL rather than keeping the
        // previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        RankingItem global = entity.getGlobal();
        if (global != null) {
            // Serialized to JSON text at bind index 2, which is column 1, because bind indexes
            // start at 1.
            stmt.bindString(2, GSON.toJson(global));
        }
 
        RankingItem country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, GSON.toJson(country));
        }
 
        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, GSON.toJson(region));
        }
 
        RankingItem winery = entity.getWinery();
        if (winery != null) {
            stmt.bindString(5, GSON.toJson(winery));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineRanking entity) {
        // Mirrors the DatabaseStatement overload; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        RankingItem global = entity.getGlobal();
        if (global != null) {
            stmt.bindString(2, GSON.toJson(global));
        }
 
        RankingItem country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, GSON.toJson(country));
        }
 
        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, GSON.toJson(region));
        }
 
        RankingItem winery = entity.getWinery();
        if (winery != null) {
            stmt.bindString(5, GSON.toJson(winery));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineRanking readEntity(Cursor cursor, int offset) {
        WineRanking entity = new WineRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : GSON.fromJson(cursor.getString(offset + 1), RankingItem.class), // global
            cursor.isNull(offset + 2) ? null : GSON.fromJson(cursor.getString(offset + 2), RankingItem.class), // country
            cursor.isNull(offset + 3) ? null : GSON.fromJson(cursor.getString(offset + 3), RankingItem.class), // region
            cursor.isNull(offset + 4) ? null : GSON.fromJson(cursor.getString(offset + 4), RankingItem.class) // winery
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineRanking entity, int offset) {
        // Refreshes an existing instance in place; every field is replaced, so a NULL column
        // clears that field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGlobal(cursor.isNull(offset + 1) ? null : GSON.fromJson(cursor.getString(offset + 1), RankingItem.class));
        entity.setCountry(cursor.isNull(offset + 2) ? null : GSON.fromJson(cursor.getString(offset + 2), RankingItem.class));
        entity.setRegion(cursor.isNull(offset + 3) ? null : GSON.fromJson(cursor.getString(offset + 3), RankingItem.class));
        entity.setWinery(cursor.isNull(offset + 4) ? null : GSON.fromJson(cursor.getString(offset + 4), RankingItem.class));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineRanking entity, long rowId) {
        // Example: if SQLite gives the inserted row id 42, entity.getId() becomes 42 and 42 is
        // returned as the key.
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
        // Needs a non-null entity; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
