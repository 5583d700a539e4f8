/*
 * Maps Median objects to MEDIAN rows for greenDAO's AbstractDao, using the market price layout
 * without the discount column. id, type and amount sit at Properties ordinals 0 to 2, bind indices
 * 1 to 3 and cursor columns offset+0 to offset+2. The type enum is written as its constant name
 * and rebuilt with valueOf, and id is the SQLite row id, assigned on insert when null.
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
 * DAO for table "MEDIAN".
*/
public class MedianDao extends AbstractDao<Median, Long> {

    public static final String TABLENAME = "MEDIAN";

    /**
     * Properties of entity Median.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as String because the enum is stored as its name text.
         */
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Amount = new Property(2, Float.class, "amount", false, "AMOUNT");
    }

    public MedianDao(DaoConfig config) {
        super(config);
    }

    public MedianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIAN\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT ," + // 1: type
                "\"AMOUNT\" REAL);"); // 2: amount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Median entity) {
        // Null fields below stay unbound, so clearing first makes them NULL instead of values from
        // a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            // Stores the constant name; renaming a PriceAvailabilityType constant makes stored
            // rows fail in valueOf.
            stmt.bindString(2, type.name());
        }
 
        Float amount = entity.getAmount();
        if (amount != null) {
            // Float widened to double for the REAL column and read back with getFloat.
            stmt.bindDouble(3, amount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Median entity) {
        // Mirror of the DatabaseStatement overload; both must bind the same positions.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Median readEntity(Cursor cursor, int offset) {
        // Builds a new Median from the three columns starting at offset; unknown TYPE text throws
        // IllegalArgumentException.
        Median entity = new Median( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : PriceAvailabilityType.valueOf(cursor.getString(offset + 1)), // type
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2) // amount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Median entity, int offset) {
        // Overwrites fields in place, so NULL columns reset them to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : PriceAvailabilityType.valueOf(cursor.getString(offset + 1)));
        entity.setAmount(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Median entity, long rowId) {
        // ID aliases the SQLite row id, so an entity inserted with a null id and given row 5 then
        // returns 5 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Median entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Median entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
