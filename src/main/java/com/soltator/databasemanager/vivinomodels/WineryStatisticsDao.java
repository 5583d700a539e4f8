/*
 * Maps WineryStatistics objects to and from the WINERY_STATISTICS table for greenDAO's
 * AbstractDao, keyed by the Long id. The static createTable and dropTable manage the schema. The
 * base class calls bindValues to fill statements, readKey and readEntity to turn cursor rows into
 * objects, and updateKeyAfterInsert to copy the new row id back. Every method shares one column
 * order: cursor indexes 0 to 3 from an offset, and bind positions 1 to 4.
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
 * DAO for table "WINERY_STATISTICS".
*/
public class WineryStatisticsDao extends AbstractDao<WineryStatistics, Long> {

    public static final String TABLENAME = "WINERY_STATISTICS";

    /**
     * Properties of entity WineryStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which matches the cursor offsets and, plus
         * one, the bind positions. The true flag marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Ratings_average = new Property(1, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ratings_count = new Property(2, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Wines_count = new Property(3, int.class, "wines_count", false, "WINES_COUNT");
    }

    public WineryStatisticsDao(DaoConfig config) {
        super(config);
    }

    public WineryStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RATINGS_AVERAGE\" REAL ," + // 1: ratings_average
                "\"RATINGS_COUNT\" INTEGER ," + // 2: ratings_count
                "\"WINES_COUNT\" INTEGER NOT NULL);"); // 3: wines_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryStatistics entity) {
        // Clearing first stops values bound for an earlier entity from surviving on a reused
        // statement. Each null field below is left unbound and so is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, so on insert SQLite assigns a fresh rowid to
            // the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            // The Float is widened to double for the REAL column.
            stmt.bindDouble(2, ratings_average);
        }
 
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(3, ratings_count);
        }
 
        // Bound unconditionally because the field is primitive, which suits the NOT NULL column.
        stmt.bindLong(4, entity.getWines_count());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryStatistics entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(2, ratings_average);
        }
 
        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(3, ratings_count);
        }
 
        stmt.bindLong(4, entity.getWines_count());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineryStatistics readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 4, id comes from column 4 and
        // wines_count from column 7. A NULL in a nullable column yields null rather than 0.
        WineryStatistics entity = new WineryStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // ratings_average
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ratings_count
            cursor.getInt(offset + 3) // wines_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineryStatistics entity, int offset) {
        // Fills an existing entity in place, with the same column order as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_average(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setRatings_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setWines_count(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineryStatistics entity, long rowId) {
        // Runs after an insert, so the entity carries the key SQLite assigned: rowId 42 makes
        // getId() return 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineryStatistics entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineryStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
