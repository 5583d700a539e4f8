/*
 * Maps Food entities to the FOOD table and back, binding fields by column position and keeping a
 * NULL in either column as null. It also answers the foodList relation of DorvoTro. A query that
 * joins FOOD to the FOOD_TO_WINE_STYLE link table is built once, cached in a field, and reused
 * with a fresh parameter on each call. No session is kept, since Food has no relations of its own
 * to resolve.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FOOD".
*/
public class FoodDao extends AbstractDao<Food, Long> {

    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * Built lazily under this DAO's lock on the first relation lookup, then shared by all later
     * lookups; each caller runs its own per-thread copy.
     */
    private Query<Food> DorvoTro_FoodListQuery;

    public FoodDao(DaoConfig config) {
        super(config);
    }

    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite may give out the row id of a deleted row again when an
        // entity is inserted with a null id.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null name is left unbound after clearBindings, so the column is written as NULL rather
        // than as an empty string.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Food readEntity(Cursor cursor, int offset) {
        Food entity = new Food( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(Food entity, long rowId) {
        // Copies the id SQLite generated on insert back into the entity, so later update or delete
        // calls can find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Food entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Food entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "foodList" to-many relationship of DorvoTro. */
    public List<Food> _queryDorvoTro_FoodList(Long dorvoTroId) {
        synchronized (this) {
            // The where value given on this first build only seeds parameter 0, and setParameter
            // below overwrites it on every call. If the query was built for id 5 and a later call
            // passes 9, parameter 0 becomes 9. Only foods whose link rows have WINE_STYLE_ID 9 are
            // then returned.
            if (DorvoTro_FoodListQuery == null) {
                QueryBuilder<Food> queryBuilder = queryBuilder();
                queryBuilder.join(FoodToDorvoTro.class, FoodToDorvoTroDao.Properties.FoodId)
                    .where(FoodToDorvoTroDao.Properties.DorvoTroId.eq(dorvoTroId));
                DorvoTro_FoodListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter here cannot disturb a lookup running on another thread.
        Query<Food> query = DorvoTro_FoodListQuery.forCurrentThread();
        query.setParameter(0, dorvoTroId);
        return query.list();
    }

}
