/*
 * Persists WineExplorerSearch objects in one SQLite table through greenDAO's AbstractDao, keyed by
 * a Long id. The Properties table, the CREATE TABLE statement, both bindValues overloads and both
 * readEntity overloads describe the same 21 columns in the same order. bindValues writes field k
 * to statement parameter k+1, and the readers take field k from cursor column offset+k. List
 * fields pass through one shared Gson instance as JSON text in both directions, and booleans
 * become 1 or 0. After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.WineType;
import java.util.ArrayList;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE_EXPLORER_SEARCH".
*/
public class WineExplorerSearchDao extends AbstractDao<WineExplorerSearch, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WINE_EXPLORER_SEARCH";

    /**
     * Properties of entity WineExplorerSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the cursor offset used in readEntity
         * and is one less than the bind index used in bindValues. Id is the only property flagged
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The list-valued properties are declared String because their columns hold JSON text.
         * Query conditions built from them therefore compare against the whole JSON string, such
         * as [3,7], not against individual elements.
         */
        public final static Property Wine_types = new Property(1, String.class, "wine_types", false, "WINE_TYPES");
        public final static Property Country_codes = new Property(2, String.class, "country_codes", false, "COUNTRY_CODES");
        public final static Property Grape_ids = new Property(3, String.class, "grape_ids", false, "GRAPE_IDS");
        public final static Property Region_ids = new Property(4, String.class, "region_ids", false, "REGION_IDS");
        public final static Property Wine_style_ids = new Property(5, String.class, "wine_style_ids", false, "WINE_STYLE_IDS");
        public final static Property Food_pairing_ids = new Property(6, String.class, "food_pairing_ids", false, "FOOD_PAIRING_IDS");
        public final static Property Bottle_size_ids = new Property(7, String.class, "bottle_size_ids", false, "BOTTLE_SIZE_IDS");
        public final static Property Wine_years = new Property(8, String.class, "wine_years", false, "WINE_YEARS");
        public final static Property Price_range_minimum = new Property(9, Float.class, "price_range_minimum", false, "PRICE_RANGE_MINIMUM");
        public final static Property Price_range_maximum = new Property(10, Float.class, "price_range_maximum", false, "PRICE_RANGE_MAXIMUM");
        public final static Property Currency = new Property(11, String.class, "currency", false, "CURRENCY");
        public final static Property Average_rating = new Property(12, Float.class, "average_rating", false, "AVERAGE_RATING");
        public final static Property Acidity = new Property(13, Integer.class, "acidity", false, "ACIDITY");
        public final static Property Intensity = new Property(14, Integer.class, "intensity", false, "INTENSITY");
        public final static Property Fizziness = new Property(15, Integer.class, "fizziness", false, "FIZZINESS");
        public final static Property Sweetness = new Property(16, Integer.class, "sweetness", false, "SWEETNESS");
        public final static Property Tannin = new Property(17, Integer.class, "tannin", false, "TANNIN");
        /**
         * Declared Boolean but stored in an INTEGER column as 0 or 1.
         */
        public final static Property Wsa = new Property(18, Boolean.class, "wsa", false, "WSA");
        public final static Property Wsa_year = new Property(19, Integer.class, "wsa_year", false, "WSA_YEAR");
        public final static Property Natural = new Property(20, Boolean.class, "natural", false, "NATURAL");
    }

    /**
     * Gson keeps no per-call state, so one static instance serves every list conversion in both
     * directions for all DAO instances.
     */
    private static final Gson GSON = new Gson();

    public WineExplorerSearchDao(DaoConfig config) {
        super(config);
    }

    public WineExplorerSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals. ID is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so an insert with a null id lets SQLite assign the next row id. All names
        // are double-quoted, which also lets keyword-like names such as NATURAL serve as columns.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_EXPLORER_SEARCH\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WINE_TYPES\" TEXT ," + // 1: wine_types
                "\"COUNTRY_CODES\" TEXT ," + // 2: country_codes
                "\"GRAPE_IDS\" TEXT ," + // 3: grape_ids
                "\"REGION_IDS\" TEXT ," + // 4: region_ids
                "\"WINE_STYLE_IDS\" TEXT ," + // 5: wine_style_ids
                "\"FOOD_PAIRING_IDS\" TEXT ," + // 6: food_pairing_ids
                "\"BOTTLE_SIZE_IDS\" TEXT ," + // 7: bottle_size_ids
                "\"WINE_YEARS\" TEXT ," + // 8: wine_years
                "\"PRICE_RANGE_MINIMUM\" REAL ," + // 9: price_range_minimum
                "\"PRICE_RANGE_MAXIMUM\" REAL ," + // 10: price_range_maximum
                "\"CURRENCY\" TEXT ," + // 11: currency
                "\"AVERAGE_RATING\" REAL ," + // 12: average_rating
                "\"ACIDITY\" INTEGER ," + // 13: acidity
                "\"INTENSITY\" INTEGER ," + // 14: intensity
                "\"FIZZINESS\" INTEGER ," + // 15: fizziness
                "\"SWEETNESS\" INTEGER ," + // 16: sweetness
                "\"TANNIN\" INTEGER ," + // 17: tannin
                "\"WSA\" INTEGER ," + // 18: wsa
                "\"WSA_YEAR\" INTEGER ," + // 19: wsa_year
                "\"NATURAL\" INTEGER);"); // 20: natural
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_EXPLORER_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineExplorerSearch entity) {
        // Every parameter is reset to NULL first. Each null field below is skipped rather than
        // bound, so without this reset a reused statement would keep the previous entity's value
        // in that slot.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so field k goes to parameter k+1, with id at 1. A null id
        // leaves its parameter NULL, which lets SQLite pick the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Lists are written as JSON text. For example, grape_ids [3, 7] binds the string [3,7],
        // and an empty list binds [] rather than NULL.
        ArrayList<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            stmt.bindString(2, GSON.toJson(wine_types));
        }
 
        ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(3, GSON.toJson(country_codes));
        }
 
        ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(4, GSON.toJson(grape_ids));
        }
 
        ArrayList<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(5, GSON.toJson(region_ids));
        }
 
        ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(6, GSON.toJson(wine_style_ids));
        }
 
        ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(7, GSON.toJson(food_pairing_ids));
        }
 
        ArrayList<Long> bottle_size_ids = entity.getBottle_size_ids();
        if (bottle_size_ids != null) {
            stmt.bindString(8, GSON.toJson(bottle_size_ids));
        }
 
        ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(9, GSON.toJson(wine_years));
        }
 
        // Floats are widened to double for the REAL column. readEntity narrows them back with
        // getFloat, which yields the original float.
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(10, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(11, price_range_maximum);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(12, currency);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(13, average_rating);
        }
 
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(14, acidity);
        }
 
        Integer intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindLong(15, intensity);
        }
 
        Integer fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindLong(16, fizziness);
        }
 
        Integer sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindLong(17, sweetness);
        }
 
        Integer tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindLong(18, tannin);
        }
 
        // Booleans are stored as 1 for true and 0 for false.
        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(19, wsa ? 1L: 0L);
        }
 
        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(20, wsa_year);
        }
 
        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(21, natural ? 1L: 0L);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. Any change to the columns or their encoding has to be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineExplorerSearch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        ArrayList<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            stmt.bindString(2, GSON.toJson(wine_types));
        }
 
        ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(3, GSON.toJson(country_codes));
        }
 
        ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(4, GSON.toJson(grape_ids));
        }
 
        ArrayList<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(5, GSON.toJson(region_ids));
        }
 
        ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(6, GSON.toJson(wine_style_ids));
        }
 
        ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(7, GSON.toJson(food_pairing_ids));
        }
 
        ArrayList<Long> bottle_size_ids = entity.getBottle_size_ids();
        if (bottle_size_ids != null) {
            stmt.bindString(8, GSON.toJson(bottle_size_ids));
        }
 
        ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(9, GSON.toJson(wine_years));
        }
 
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(10, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(11, price_range_maximum);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(12, currency);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(13, average_rating);
        }
 
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(14, acidity);
        }
 
        Integer intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindLong(15, intensity);
        }
 
        Integer fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindLong(16, fizziness);
        }
 
        Integer sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindLong(17, sweetness);
        }
 
        Integer tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindLong(18, tannin);
        }
 
        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(19, wsa ? 1L: 0L);
        }
 
        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(20, wsa_year);
        }
 
        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(21, natural ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; the isNull check turns a NULL column into a null
        // key instead of a primitive default.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineExplorerSearch readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing all 21 columns positionally to the full constructor, so
        // this argument order must match both the constructor parameters and the column order.
        // Each column is checked with isNull first, so SQL NULL becomes a null field. JSON columns
        // are parsed with a TypeToken so element types survive; for example, the text [3,7] at
        // offset+3 becomes an ArrayList<Long> holding 3 and 7. Malformed JSON makes Gson throw,
        // which aborts the read.
        WineExplorerSearch entity = new WineExplorerSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : GSON.<ArrayList<WineType>>fromJson(cursor.getString(offset + 1), new TypeToken<ArrayList<WineType>>() {}.getType()), // wine_types
            cursor.isNull(offset + 2) ? null : GSON.<ArrayList<String>>fromJson(cursor.getString(offset + 2), new TypeToken<ArrayList<String>>() {}.getType()), // country_codes
            cursor.isNull(offset + 3) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 3), new TypeToken<ArrayList<Long>>() {}.getType()), // grape_ids
            cursor.isNull(offset + 4) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 4), new TypeToken<ArrayList<Long>>() {}.getType()), // region_ids
            cursor.isNull(offset + 5) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 5), new TypeToken<ArrayList<Long>>() {}.getType()), // wine_style_ids
            cursor.isNull(offset + 6) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 6), new TypeToken<ArrayList<Long>>() {}.getType()), // food_pairing_ids
            cursor.isNull(offset + 7) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 7), new TypeToken<ArrayList<Long>>() {}.getType()), // bottle_size_ids
            cursor.isNull(offset + 8) ? null : GSON.<ArrayList<Integer>>fromJson(cursor.getString(offset + 8), new TypeToken<ArrayList<Integer>>() {}.getType()), // wine_years
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // price_range_minimum
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // price_range_maximum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // currency
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // average_rating
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // acidity
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // intensity
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // fizziness
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // sweetness
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // tannin
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // wsa
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // wsa_year
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0 // natural
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineExplorerSearch entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same decoding as the
        // constructing readEntity. A NULL column sets its field to null rather than leaving the
        // old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_types(cursor.isNull(offset + 1) ? null : GSON.<ArrayList<WineType>>fromJson(cursor.getString(offset + 1), new TypeToken<ArrayList<WineType>>() {}.getType()));
        entity.setCountry_codes(cursor.isNull(offset + 2) ? null : GSON.<ArrayList<String>>fromJson(cursor.getString(offset + 2), new TypeToken<ArrayList<String>>() {}.getType()));
        entity.setGrape_ids(cursor.isNull(offset + 3) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 3), new TypeToken<ArrayList<Long>>() {}.getType()));
        entity.setRegion_ids(cursor.isNull(offset + 4) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 4), new TypeToken<ArrayList<Long>>() {}.getType()));
        entity.setWine_style_ids(cursor.isNull(offset + 5) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 5), new TypeToken<ArrayList<Long>>() {}.getType()));
        entity.setFood_pairing_ids(cursor.isNull(offset + 6) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 6), new TypeToken<ArrayList<Long>>() {}.getType()));
        entity.setBottle_size_ids(cursor.isNull(offset + 7) ? null : GSON.<ArrayList<Long>>fromJson(cursor.getString(offset + 7), new TypeToken<ArrayList<Long>>() {}.getType()));
        entity.setWine_years(cursor.isNull(offset + 8) ? null : GSON.<ArrayList<Integer>>fromJson(cursor.getString(offset + 8), new TypeToken<ArrayList<Integer>>() {}.getType()));
        entity.setPrice_range_minimum(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setPrice_range_maximum(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setCurrency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAverage_rating(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setAcidity(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIntensity(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setFizziness(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSweetness(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTannin(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // Any nonzero stored value reads as true, so the 1 and 0 written by bindValues come back
        // as true and false.
        entity.setWsa(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setWsa_year(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setNatural(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(WineExplorerSearch entity, long rowId) {
        // Copies the SQLite row id into the entity so it is keyed after insert; for example, the
        // first insert into a fresh table gets id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineExplorerSearch entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineExplorerSearch entity) {
        // True once the id is set, either by the caller or by updateKeyAfterInsert. Unlike getKey,
        // this dereferences the entity without a null check, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows by key.
        return true;
    }

}
