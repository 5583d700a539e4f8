/*
 * Converts DrinkingWindow objects to and from DRINKING_WINDOW rows for greenDAO's AbstractDao,
 * keyed by the Long id. bindValues places the non-null fields into statement parameters 1 to 3.
 * The readEntity methods read the three columns back from a cursor, starting at an offset. After
 * an insert, updateKeyAfterInsert copies the new row id onto the object, and getKey and hasKey
 * then report it.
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
 * DAO for table "DRINKING_WINDOW".
*/
public class DrinkingWindowDao extends AbstractDao<DrinkingWindow, Long> {

    public static final String TABLENAME = "DRINKING_WINDOW";

    /**
     * Properties of entity DrinkingWindow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The Integer type matches the boxed year fields; ordinal 1 means bind index 2 and cursor
         * column offset + 1.
         */
        public final static Property Start_year = new Property(1, Integer.class, "start_year", false, "START_YEAR");
        public final static Property End_year = new Property(2, Integer.class, "end_year", false, "END_YEAR");
    }

    public DrinkingWindowDao(DaoConfig config) {
        super(config);
    }

    public DrinkingWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Plain INTEGER PRIMARY KEY without AUTOINCREMENT: SQLite normally gives a new row one
        // more than the largest id present. After the highest row is deleted, its id can be handed
        // out again. An id already set on the object before insert is bound and used as given.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINKING_WINDOW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"START_YEAR\" INTEGER ," + // 1: start_year
                "\"END_YEAR\" INTEGER);"); // 2: end_year
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINKING_WINDOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkingWindow entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer start_year = entity.getStart_year();
        if (start_year != null) {
            // The Integer year widens to long for binding, and readEntity narrows it back with
            // getInt.
            stmt.bindLong(2, start_year);
        }
 
        Integer end_year = entity.getEnd_year();
        if (end_year != null) {
            stmt.bindLong(3, end_year);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkingWindow entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer start_year = entity.getStart_year();
        if (start_year != null) {
            stmt.bindLong(2, start_year);
        }
 
        Integer end_year = entity.getEnd_year();
        if (end_year != null) {
            stmt.bindLong(3, end_year);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkingWindow readEntity(Cursor cursor, int offset) {
        // Reads the columns in Properties order from offset. A NULL start or end year gives a null
        // field rather than 0, because isNull is checked before getInt.
        DrinkingWindow entity = new DrinkingWindow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // start_year
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // end_year
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkingWindow entity, int offset) {
        // Overwrites every field of the given object, setting it to null where the column is NULL,
        // so no old value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_year(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEnd_year(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(DrinkingWindow entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkingWindow entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkingWindow entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
