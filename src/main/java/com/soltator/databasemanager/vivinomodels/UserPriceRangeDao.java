/*
 * Maps UserPriceRange objects to and from the USER_PRICE_RANGE SQLite table for the greenDAO
 * AbstractDao base class, which drives inserts, queries and updates through the overridden hooks.
 * Table creation and removal are static, so they can run on a Database before any DAO exists.
 * Writing goes through bindValues, which fills statement parameters 1 to 4 in column order.
 * Reading goes through readKey and readEntity, which take the same columns starting at a
 * caller-given offset. The key is the ID column, which the base class reads with getKey and sets
 * after insert with updateKeyAfterInsert.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Currency;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_PRICE_RANGE".
*/
public class UserPriceRangeDao extends AbstractDao<UserPriceRange, Long> {

    public static final String TABLENAME = "USER_PRICE_RANGE";

    /**
     * Properties of entity UserPriceRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, whether it is the key, and column
         * name; ordinals must match the column order in createTable and the cursor offsets used by
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as String because the column holds the currency code text, while the entity
         * field is a Currency object.
         */
        public final static Property Currency_code = new Property(1, String.class, "currency_code", false, "CURRENCY_CODE");
        public final static Property From_amount = new Property(2, Integer.class, "from_amount", false, "FROM_AMOUNT");
        public final static Property To_amount = new Property(3, Integer.class, "to_amount", false, "TO_AMOUNT");
    }

    public UserPriceRangeDao(DaoConfig config) {
        super(config);
    }

    public UserPriceRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PRICE_RANGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENCY_CODE\" TEXT ," + // 1: currency_code
                "\"FROM_AMOUNT\" INTEGER ," + // 2: from_amount
                "\"TO_AMOUNT\" INTEGER);"); // 3: to_amount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PRICE_RANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPriceRange entity) {
        // Clears parameters left from an earlier entity on a reused statement, so a null field
        // below stays NULL rather than keeping a stale value.
        stmt.clearBindings();
 
        // Parameter indexes are 1-based, one above the Property ordinals; a null id leaves ID
        // NULL, so SQLite assigns a fresh row id to an inserted row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Only the code text is bound, so a euro Currency is written as EUR.
        Currency currency_code = entity.getCurrency_code();
        if (currency_code != null) {
            stmt.bindString(2, currency_code.getCurrencyCode());
        }
 
        Integer from_amount = entity.getFrom_amount();
        if (from_amount != null) {
            stmt.bindLong(3, from_amount);
        }
 
        Integer to_amount = entity.getTo_amount();
        if (to_amount != null) {
            stmt.bindLong(4, to_amount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPriceRange entity) {
        // Same binding as the DatabaseStatement overload above, here for Android's
        // SQLiteStatement; the two overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Currency currency_code = entity.getCurrency_code();
        if (currency_code != null) {
            stmt.bindString(2, currency_code.getCurrencyCode());
        }
 
        Integer from_amount = entity.getFrom_amount();
        if (from_amount != null) {
            stmt.bindLong(3, from_amount);
        }
 
        Integer to_amount = entity.getTo_amount();
        if (to_amount != null) {
            stmt.bindLong(4, to_amount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which allows rows that
        // carry several entities' columns; a NULL ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPriceRange readEntity(Cursor cursor, int offset) {
        // Column offset+1 holds the currency code; Currency.getInstance turns, for example, EUR
        // back into a Currency and throws IllegalArgumentException for text that is not a known
        // code.
        UserPriceRange entity = new UserPriceRange( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : Currency.getInstance(cursor.getString(offset + 1)), // currency_code
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // from_amount
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // to_amount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPriceRange entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrency_code(cursor.isNull(offset + 1) ? null : Currency.getInstance(cursor.getString(offset + 1)));
        entity.setFrom_amount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTo_amount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserPriceRange entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, which SQLite uses as the row id, so the row id returned by
        // the insert is the key; it is stored in the entity and returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPriceRange entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPriceRange entity) {
        // entity must not be null here, unlike in getKey; the result is true once an id is set, by
        // the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that this entity type is mutable, matching the setters used by the
        // in-place readEntity and by updateKeyAfterInsert.
        return true;
    }

}
