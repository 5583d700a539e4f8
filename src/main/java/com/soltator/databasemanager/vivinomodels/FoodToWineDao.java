/*
 * Maps FoodToWine link rows to the FOOD_TO_WINE table. The static methods create and drop it,
 * bindValues writes id, foodId and wineId at parameters 1 to 3, and readEntity fills entities from
 * cursor columns offset to offset + 2. The id column uses AUTOINCREMENT, so inserting an entity
 * with a null id lets SQLite choose it, and updateKeyAfterInsert copies it back.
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
 * DAO for table "FOOD_TO_WINE".
*/
public class FoodToWineDao extends AbstractDao<FoodToWine, Long> {

    public static final String TABLENAME = "FOOD_TO_WINE";

    /**
     * Properties of entity FoodToWine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property FoodId = new Property(1, long.class, "foodId", false, "FOOD_ID");
        /**
         * Ordinal 2 ties wineId to cursor column offset + 2 and statement parameter 3. Changing
         * one of these orders without the others would swap foods and wines.
         */
        public final static Property WineId = new Property(2, long.class, "wineId", false, "WINE_ID");
    }

    public FoodToWineDao(DaoConfig config) {
        super(config);
    }

    public FoodToWineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TO_WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FOOD_ID\" INTEGER NOT NULL ," + // 1: foodId
                "\"WINE_ID\" INTEGER NOT NULL);"); // 2: wineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TO_WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodToWine entity) {
        // Clearing first keeps the previous entity's values, bound to this reused statement, out
        // of the next row, and leaves a null id as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getFoodId());
 
        stmt.bindLong(3, entity.getWineId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodToWine entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getFoodId());
 
        stmt.bindLong(3, entity.getWineId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row whose columns do not start at 0, such as a
        // joined result where this table's columns follow another's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FoodToWine readEntity(Cursor cursor, int offset) {
        FoodToWine entity = new FoodToWine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // foodId
            cursor.getLong(offset + 2) // wineId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FoodToWine entity, int offset) {
        // Refills an entity that is already held instead of creating a new one, so callers keep
        // the same reference after a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.getLong(offset + 1));
        entity.setWineId(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(FoodToWine entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FoodToWine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodToWine entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for these rows.
        return true;
    }

}
