/*
 * Maps Price entities to and from the PRICE table through greenDAO's AbstractDao. On writes,
 * bindValues fills statement parameters 1 to 6 in the order of the Properties ordinals and the
 * CREATE TABLE columns. On reads, readEntity turns a cursor row back into a Price. The Currency
 * field is stored as its currency-code text, the row id from an insert is written back into the
 * entity, and attached entities receive the DaoSession held here.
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
 * DAO for table "PRICE".
*/
public class PriceDao extends AbstractDao<Price, Long> {

    public static final String TABLENAME = "PRICE";

    /**
     * Properties of entity Price.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: readEntity reads column offset plus
         * ordinal and bindValues binds index ordinal plus one. This order, the CREATE TABLE column
         * order and the bind calls must stay in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Amount = new Property(1, Float.class, "amount", false, "AMOUNT");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        public final static Property Bottle_quantity = new Property(3, Integer.class, "bottle_quantity", false, "BOTTLE_QUANTITY");
        public final static Property Bottle_type_id = new Property(4, Long.class, "bottle_type_id", false, "BOTTLE_TYPE_ID");
        public final static Property LocationId = new Property(5, Long.class, "locationId", false, "LOCATION_ID");
    }

    /**
     * Kept only to hand to entities in attachEntity. It stays null when the one-argument
     * constructor is used, so entities attached by such a DAO get a null session.
     */
    private DaoSession daoSession;

    public PriceDao(DaoConfig config) {
        super(config);
    }

    public PriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a rowid when ID is
        // left unbound and may reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL ," + // 1: amount
                "\"CURRENCY\" TEXT ," + // 2: currency
                "\"BOTTLE_QUANTITY\" INTEGER ," + // 3: bottle_quantity
                "\"BOTTLE_TYPE_ID\" INTEGER ," + // 4: bottle_type_id
                "\"LOCATION_ID\" INTEGER);"); // 5: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Price entity) {
        // Clearing first matters because a null field is skipped rather than bound; without it a
        // reused statement would keep the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float amount = entity.getAmount();
        if (amount != null) {
            // The Float widens to double for binding; readEntity narrows it back with getFloat.
            stmt.bindDouble(2, amount);
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            // Only the code text is stored, so a euro Currency is written as EUR.
            stmt.bindString(3, currency.getCurrencyCode());
        }
 
        Integer bottle_quantity = entity.getBottle_quantity();
        if (bottle_quantity != null) {
            stmt.bindLong(4, bottle_quantity);
        }
 
        Long bottle_type_id = entity.getBottle_type_id();
        if (bottle_type_id != null) {
            stmt.bindLong(5, bottle_type_id);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(6, locationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Price entity) {
        // Same binding as the DatabaseStatement overload but on Android's SQLiteStatement; a new
        // column must be bound in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currency.getCurrencyCode());
        }
 
        Integer bottle_quantity = entity.getBottle_quantity();
        if (bottle_quantity != null) {
            stmt.bindLong(4, bottle_quantity);
        }
 
        Long bottle_type_id = entity.getBottle_type_id();
        if (bottle_type_id != null) {
            stmt.bindLong(5, bottle_type_id);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(6, locationId);
        }
    }

    @Override
    protected final void attachEntity(Price entity) {
        super.attachEntity(entity);
        // Injects the session after the base attach so the entity's relation and active operations
        // can reach the DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the row, so
        // with offset 2 the id comes from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Price readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes null rather than whatever the Cursor getter would return.
        // Currency.getInstance throws IllegalArgumentException if the stored text is not a known
        // currency code.
        Price entity = new Price( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : Currency.getInstance(cursor.getString(offset + 2)), // currency
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // bottle_quantity
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // bottle_type_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // locationId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Price entity, int offset) {
        // Overwrites every field of an existing instance in place, setting absent columns to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : Currency.getInstance(cursor.getString(offset + 2)));
        entity.setBottle_quantity(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBottle_type_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLocationId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Price entity, long rowId) {
        // The rowId returned by the insert becomes the entity's id, so a Price inserted with a
        // null id that SQLite stores as row 12 afterwards has id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Price entity) {
        // A null entity yields null; hasKey below has no such check and needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Price entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because Price has setters, which the in-place readEntity relies on.
        return true;
    }

}
