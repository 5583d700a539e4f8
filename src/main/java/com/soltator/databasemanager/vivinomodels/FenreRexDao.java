/*
 * Converts FenreRex objects to and from WINE_FACTS rows for greenDAO's AbstractDao, keyed by the
 * Long id. The nineteen fields map by position: Properties ordinal n is cursor column offset + n
 * and statement parameter n + 1. bindValues writes each non-null field with a type-specific bind,
 * turning Boolean into 1 or 0 and Float into double. The readEntity methods read the same
 * positions back and rebuild nulls from NULL columns. After an insert, updateKeyAfterInsert puts
 * the new row id on the object, and getKey and hasKey then report it.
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
 * DAO for table "WINE_FACTS".
*/
public class FenreRexDao extends AbstractDao<FenreRex, Long> {

    /**
     * Same name as in the CREATE and DROP statements below; changing one without the others would
     * point them at different tables.
     */
    public static final String TABLENAME = "WINE_FACTS";

    /**
     * Properties of entity FenreRex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with true marks the primary key, read at cursor offset + 0 and bound as
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * String properties map to TEXT columns and are read with getString.
         */
        public final static Property Sweetness = new Property(1, String.class, "sweetness", false, "SWEETNESS");
        /**
         * Float properties map to REAL columns; alcohol is ordinal 2, so it is bound as parameter
         * 3 and read from offset + 2.
         */
        public final static Property Alcohol = new Property(2, Float.class, "alcohol", false, "ALCOHOL");
        public final static Property Production_size_bottles = new Property(3, Integer.class, "production_size_bottles", false, "PRODUCTION_SIZE_BOTTLES");
        /**
         * Boolean properties map to INTEGER columns that hold 1 or 0.
         */
        public final static Property Oak_aged = new Property(4, Boolean.class, "oak_aged", false, "OAK_AGED");
        public final static Property Residual_sugar_grams_per_liter = new Property(5, Float.class, "residual_sugar_grams_per_liter", false, "RESIDUAL_SUGAR_GRAMS_PER_LITER");
        public final static Property Ph = new Property(6, Float.class, "ph", false, "PH");
        public final static Property Acidity_grams_per_liter = new Property(7, Float.class, "acidity_grams_per_liter", false, "ACIDITY_GRAMS_PER_LITER");
        public final static Property Non_alcoholic = new Property(8, Boolean.class, "non_alcoholic", false, "NON_ALCOHOLIC");
        public final static Property Certified_biodynamic = new Property(9, Boolean.class, "certified_biodynamic", false, "CERTIFIED_BIODYNAMIC");
        public final static Property Certified_organic = new Property(10, Boolean.class, "certified_organic", false, "CERTIFIED_ORGANIC");
        public final static Property Vegan_friendly = new Property(11, Boolean.class, "vegan_friendly", false, "VEGAN_FRIENDLY");
        public final static Property Kosher = new Property(12, Boolean.class, "kosher", false, "KOSHER");
        public final static Property Mevushal = new Property(13, Boolean.class, "mevushal", false, "MEVUSHAL");
        public final static Property Contains_milk_allergens = new Property(14, Boolean.class, "contains_milk_allergens", false, "CONTAINS_MILK_ALLERGENS");
        public final static Property Contains_egg_allergens = new Property(15, Boolean.class, "contains_egg_allergens", false, "CONTAINS_EGG_ALLERGENS");
        /**
         * Ordinals 8 to 16 are all Boolean, bound at parameters 9 to 17.
         */
        public final static Property Contains_added_sulfites = new Property(16, Boolean.class, "contains_added_sulfites", false, "CONTAINS_ADDED_SULFITES");
        public final static Property Closure = new Property(17, String.class, "closure", false, "CLOSURE");
        /**
         * Ordinal 18 is the last. A new column would take ordinal 19, bind index 20 and a matching
         * constructor argument in FenreRex.
         */
        public final static Property Ean = new Property(18, String.class, "ean", false, "EAN");
    }

    public FenreRexDao(DaoConfig config) {
        super(config);
    }

    public FenreRexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if WINE_FACTS already exists; with true,
        // creation does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Plain INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may give a new row an id that
        // a deleted row once had. The declared types are REAL for Float and INTEGER for both
        // Integer and Boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_FACTS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SWEETNESS\" TEXT ," + // 1: sweetness
                "\"ALCOHOL\" REAL ," + // 2: alcohol
                "\"PRODUCTION_SIZE_BOTTLES\" INTEGER ," + // 3: production_size_bottles
                "\"OAK_AGED\" INTEGER ," + // 4: oak_aged
                "\"RESIDUAL_SUGAR_GRAMS_PER_LITER\" REAL ," + // 5: residual_sugar_grams_per_liter
                "\"PH\" REAL ," + // 6: ph
                "\"ACIDITY_GRAMS_PER_LITER\" REAL ," + // 7: acidity_grams_per_liter
                "\"NON_ALCOHOLIC\" INTEGER ," + // 8: non_alcoholic
                "\"CERTIFIED_BIODYNAMIC\" INTEGER ," + // 9: certified_biodynamic
                "\"CERTIFIED_ORGANIC\" INTEGER ," + // 10: certified_organic
                "\"VEGAN_FRIENDLY\" INTEGER ," + // 11: vegan_friendly
                "\"KOSHER\" INTEGER ," + // 12: kosher
                "\"MEVUSHAL\" INTEGER ," + // 13: mevushal
                "\"CONTAINS_MILK_ALLERGENS\" INTEGER ," + // 14: contains_milk_allergens
                "\"CONTAINS_EGG_ALLERGENS\" INTEGER ," + // 15: contains_egg_allergens
                "\"CONTAINS_ADDED_SULFITES\" INTEGER ," + // 16: contains_added_sulfites
                "\"CLOSURE\" TEXT ," + // 17: closure
                "\"EAN\" TEXT);"); // 18: ean
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_FACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FenreRex entity) {
        // Every parameter is reset to NULL first, so any field skipped below for being null goes
        // in as NULL instead of a value left by an earlier bind on this statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(2, sweetness);
        }
 
        Float alcohol = entity.getAlcohol();
        if (alcohol != null) {
            // bindDouble widens the Float exactly; for example, 13.5f is bound as 13.5.
            stmt.bindDouble(3, alcohol);
        }
 
        Integer production_size_bottles = entity.getProduction_size_bottles();
        if (production_size_bottles != null) {
            // The Integer widens to long, and readEntity reads it back with getInt.
            stmt.bindLong(4, production_size_bottles);
        }
 
        Boolean oak_aged = entity.getOak_aged();
        if (oak_aged != null) {
            // true is stored as 1 and false as 0. A null skips the bind and leaves NULL, so the
            // three states stay distinct.
            stmt.bindLong(5, oak_aged ? 1L: 0L);
        }
 
        Float residual_sugar_grams_per_liter = entity.getResidual_sugar_grams_per_liter();
        if (residual_sugar_grams_per_liter != null) {
            // Same Float-to-double widening as alcohol.
            stmt.bindDouble(6, residual_sugar_grams_per_liter);
        }
 
        Float ph = entity.getPh();
        if (ph != null) {
            // ph is bound like the other Float fields, with no range enforced.
            stmt.bindDouble(7, ph);
        }
 
        Float acidity_grams_per_liter = entity.getAcidity_grams_per_liter();
        if (acidity_grams_per_liter != null) {
            stmt.bindDouble(8, acidity_grams_per_liter);
        }
 
        Boolean non_alcoholic = entity.getNon_alcoholic();
        if (non_alcoholic != null) {
            // Each Boolean flag from here to parameter 17 follows the oak_aged rule of 1, 0 or
            // NULL.
            stmt.bindLong(9, non_alcoholic ? 1L: 0L);
        }
 
        Boolean certified_biodynamic = entity.getCertified_biodynamic();
        if (certified_biodynamic != null) {
            stmt.bindLong(10, certified_biodynamic ? 1L: 0L);
        }
 
        Boolean certified_organic = entity.getCertified_organic();
        if (certified_organic != null) {
            stmt.bindLong(11, certified_organic ? 1L: 0L);
        }
 
        Boolean vegan_friendly = entity.getVegan_friendly();
        if (vegan_friendly != null) {
            stmt.bindLong(12, vegan_friendly ? 1L: 0L);
        }
 
        Boolean kosher = entity.getKosher();
        if (kosher != null) {
            stmt.bindLong(13, kosher ? 1L: 0L);
        }
 
        Boolean mevushal = entity.getMevushal();
        if (mevushal != null) {
            stmt.bindLong(14, mevushal ? 1L: 0L);
        }
 
        Boolean contains_milk_allergens = entity.getContains_milk_allergens();
        if (contains_milk_allergens != null) {
            // The allergen and sulfite flags use the same encoding, so a null stays distinct from
            // false.
            stmt.bindLong(15, contains_milk_allergens ? 1L: 0L);
        }
 
        Boolean contains_egg_allergens = entity.getContains_egg_allergens();
        if (contains_egg_allergens != null) {
            stmt.bindLong(16, contains_egg_allergens ? 1L: 0L);
        }
 
        Boolean contains_added_sulfites = entity.getContains_added_sulfites();
        if (contains_added_sulfites != null) {
            stmt.bindLong(17, contains_added_sulfites ? 1L: 0L);
        }
 
        String closure = entity.getClosure();
        if (closure != null) {
            // Strings are bound as text without trimming or checks.
            stmt.bindString(18, closure);
        }
 
        String ean = entity.getEan();
        if (ean != null) {
            // Parameter 19 is the last; the statement expects exactly these 19 positions in
            // Properties order.
            stmt.bindString(19, ean);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FenreRex entity) {
        // Identical bindings for Android's SQLiteStatement type. This overload and the
        // DatabaseStatement one must be changed together, or the two statement paths would write
        // different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(2, sweetness);
        }
 
        Float alcohol = entity.getAlcohol();
        if (alcohol != null) {
            stmt.bindDouble(3, alcohol);
        }
 
        Integer production_size_bottles = entity.getProduction_size_bottles();
        if (production_size_bottles != null) {
            stmt.bindLong(4, production_size_bottles);
        }
 
        Boolean oak_aged = entity.getOak_aged();
        if (oak_aged != null) {
            stmt.bindLong(5, oak_aged ? 1L: 0L);
        }
 
        Float residual_sugar_grams_per_liter = entity.getResidual_sugar_grams_per_liter();
        if (residual_sugar_grams_per_liter != null) {
            stmt.bindDouble(6, residual_sugar_grams_per_liter);
        }
 
        Float ph = entity.getPh();
        if (ph != null) {
            stmt.bindDouble(7, ph);
        }
 
        Float acidity_grams_per_liter = entity.getAcidity_grams_per_liter();
        if (acidity_grams_per_liter != null) {
            stmt.bindDouble(8, acidity_grams_per_liter);
        }
 
        Boolean non_alcoholic = entity.getNon_alcoholic();
        if (non_alcoholic != null) {
            stmt.bindLong(9, non_alcoholic ? 1L: 0L);
        }
 
        Boolean certified_biodynamic = entity.getCertified_biodynamic();
        if (certified_biodynamic != null) {
            stmt.bindLong(10, certified_biodynamic ? 1L: 0L);
        }
 
        Boolean certified_organic = entity.getCertified_organic();
        if (certified_organic != null) {
            stmt.bindLong(11, certified_organic ? 1L: 0L);
        }
 
        Boolean vegan_friendly = entity.getVegan_friendly();
        if (vegan_friendly != null) {
            stmt.bindLong(12, vegan_friendly ? 1L: 0L);
        }
 
        Boolean kosher = entity.getKosher();
        if (kosher != null) {
            stmt.bindLong(13, kosher ? 1L: 0L);
        }
 
        Boolean mevushal = entity.getMevushal();
        if (mevushal != null) {
            stmt.bindLong(14, mevushal ? 1L: 0L);
        }
 
        Boolean contains_milk_allergens = entity.getContains_milk_allergens();
        if (contains_milk_allergens != null) {
            stmt.bindLong(15, contains_milk_allergens ? 1L: 0L);
        }
 
        Boolean contains_egg_allergens = entity.getContains_egg_allergens();
        if (contains_egg_allergens != null) {
            stmt.bindLong(16, contains_egg_allergens ? 1L: 0L);
        }
 
        Boolean contains_added_sulfites = entity.getContains_added_sulfites();
        if (contains_added_sulfites != null) {
            stmt.bindLong(17, contains_added_sulfites ? 1L: 0L);
        }
 
        String closure = entity.getClosure();
        if (closure != null) {
            stmt.bindString(18, closure);
        }
 
        String ean = entity.getEan();
        if (ean != null) {
            stmt.bindString(19, ean);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, 0 for a plain query;
        // with offset 5, the id comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FenreRex readEntity(Cursor cursor, int offset) {
        // Builds a new object through the 19-argument constructor. Each column is tested with
        // isNull before reading, so NULL becomes null rather than 0, 0.0 or false.
        FenreRex entity = new FenreRex( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sweetness
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // alcohol
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // production_size_bottles
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // oak_aged
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // residual_sugar_grams_per_liter
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // ph
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // acidity_grams_per_liter
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // non_alcoholic
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // certified_biodynamic
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // certified_organic
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // vegan_friendly
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // kosher
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // mevushal
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // contains_milk_allergens
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // contains_egg_allergens
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // contains_added_sulfites
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // closure
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // ean
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FenreRex entity, int offset) {
        // Refills an existing object in place and writes every field, so a NULL column clears a
        // value the object already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSweetness(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getFloat narrows the stored REAL, so a value written from a Float comes back equal.
        entity.setAlcohol(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        // getInt reads the INTEGER column; values bound from an Integer always fit its range.
        entity.setProduction_size_bottles(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // getShort(...) != 0 turns 1 into true and 0 into false, and any other nonzero integer
        // also reads as true.
        entity.setOak_aged(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setResidual_sugar_grams_per_liter(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setPh(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setAcidity_grams_per_liter(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setNon_alcoholic(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCertified_biodynamic(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCertified_organic(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setVegan_friendly(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setKosher(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setMevushal(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setContains_milk_allergens(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setContains_egg_allergens(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setContains_added_sulfites(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        // closure and ean come back exactly as bound, since TEXT columns keep strings unchanged.
        entity.setClosure(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEan(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(FenreRex entity, long rowId) {
        // rowId is the row id SQLite returned for the insert. Because ID is an INTEGER PRIMARY
        // KEY, it aliases that row id, so this value is the row's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FenreRex entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FenreRex entity) {
        // Dereferences entity, so a null argument throws NullPointerException; a false result
        // means the object has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // A constant; no field or argument changes it.
        return true;
    }

}
