/*
 * Maps MarketPrice objects to MARKET_PRICE rows through the hooks greenDAO's AbstractDao calls on
 * insert, load, update and delete. Each field keeps one position used three ways, as Properties
 * ordinal, 1-based bind index and cursor column offset, so amount is ordinal 2, bind index 3 and
 * column offset+2. The type enum is stored as its constant name in a TEXT column and rebuilt with
 * valueOf on read. The Long id is the SQLite row id, so an insert without one gets it from the
 * database.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MARKET_PRICE".
*/
public class MarketPriceDao extends AbstractDao<MarketPrice, Long> {

    public static final String TABLENAME = "MARKET_PRICE";

    /**
     * Properties of entity MarketPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as String because the PriceAvailabilityType enum is persisted as its name text,
         * not as the enum itself.
         */
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Amount = new Property(2, Float.class, "amount", false, "AMOUNT");
        public final static Property Discounted_from = new Property(3, Float.class, "discounted_from", false, "DISCOUNTED_FROM");
    }

    public MarketPriceDao(DaoConfig config) {
        super(config);
    }

    public MarketPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_PRICE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT ," + // 1: type
                "\"AMOUNT\" REAL ," + // 2: amount
                "\"DISCOUNTED_FROM\" REAL);"); // 3: discounted_from
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketPrice entity) {
        // Null fields below are skipped rather than bound, so clearing first makes each skipped
        // parameter NULL instead of a value left bound from an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            // Stores the constant's name, so renaming or removing a PriceAvailabilityType constant
            // makes existing rows fail in valueOf when read back.
            stmt.bindString(2, type.name());
        }
 
        Float amount = entity.getAmount();
        if (amount != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(3, amount);
        }
 
        Float discounted_from = entity.getDiscounted_from();
        if (discounted_from != null) {
            stmt.bindDouble(4, discounted_from);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketPrice entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement;
        // positions and null handling must stay identical in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type.name());
        }
 
        Float amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(3, amount);
        }
 
        Float discounted_from = entity.getDiscounted_from();
        if (discounted_from != null) {
            stmt.bindDouble(4, discounted_from);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarketPrice readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the four columns starting at offset; a TYPE text that matches
        // no constant makes valueOf throw IllegalArgumentException.
        MarketPrice entity = new MarketPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : PriceAvailabilityType.valueOf(cursor.getString(offset + 1)), // type
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // amount
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3) // discounted_from
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketPrice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : PriceAvailabilityType.valueOf(cursor.getString(offset + 1)));
        entity.setAmount(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setDiscounted_from(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(MarketPrice entity, long rowId) {
        // ID is declared INTEGER PRIMARY KEY, which in SQLite aliases the row id, so the insert's
        // row id is the key; an entity inserted with a null id and given row 7 afterwards returns
        // 7 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarketPrice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketPrice entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
