/*
 * Maps MatchPercentage objects to MATCH_PERCENTAGE rows for greenDAO's AbstractDao, one row per
 * vintageId. vintageId is the INTEGER PRIMARY KEY and so the SQLite row id: an insert with a null
 * vintageId gets one assigned, and updateKeyAfterInsert writes it back. The percentage sits in an
 * INTEGER column and the Status enum in a TEXT column holding the constant name. Properties
 * ordinals, 1-based bind indices and cursor offsets all use the order vintageId, matchPercentage,
 * status.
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
 * DAO for table "MATCH_PERCENTAGE".
*/
public class MatchPercentageDao extends AbstractDao<MatchPercentage, Long> {

    public static final String TABLENAME = "MATCH_PERCENTAGE";

    /**
     * Properties of entity MatchPercentage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property VintageId = new Property(0, Long.class, "vintageId", true, "VINTAGE_ID");
        public final static Property MatchPercentage = new Property(1, Integer.class, "matchPercentage", false, "MATCH_PERCENTAGE");
        /**
         * Status is persisted as String because bindValues writes Status.name(), such as
         * INSUFFICIENT_RATING, not the Gson serialized form not_enough_ratings.
         */
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
    }

    public MatchPercentageDao(DaoConfig config) {
        super(config);
    }

    public MatchPercentageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_PERCENTAGE\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: vintageId
                "\"MATCH_PERCENTAGE\" INTEGER ," + // 1: matchPercentage
                "\"STATUS\" TEXT);"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERCENTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchPercentage entity) {
        // Null fields below are skipped, so clearing first makes them NULL rather than values left
        // from an earlier entity.
        stmt.clearBindings();
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Integer matchPercentage = entity.getMatchPercentage();
        if (matchPercentage != null) {
            // The Integer widens to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(2, matchPercentage);
        }
 
        MatchPercentage.Status status = entity.getStatus();
        if (status != null) {
            // Stores the Java constant name, so renaming a Status constant makes existing rows
            // throw in valueOf on read.
            stmt.bindString(3, status.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchPercentage entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement.
        stmt.clearBindings();
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Integer matchPercentage = entity.getMatchPercentage();
        if (matchPercentage != null) {
            stmt.bindLong(2, matchPercentage);
        }
 
        MatchPercentage.Status status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchPercentage readEntity(Cursor cursor, int offset) {
        // Creates a new instance from three columns beginning at offset; a STATUS text matching no
        // constant throws IllegalArgumentException.
        MatchPercentage entity = new MatchPercentage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintageId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // matchPercentage
            cursor.isNull(offset + 2) ? null : MatchPercentage.Status.valueOf(cursor.getString(offset + 2)) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchPercentage entity, int offset) {
        // Overwrites every field in place, so NULL columns clear the matching field.
        entity.setVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchPercentage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : MatchPercentage.Status.valueOf(cursor.getString(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(MatchPercentage entity, long rowId) {
        // Because VINTAGE_ID aliases the row id, the insert's rowId is the key; an insert given
        // vintageId 42 reports rowId 42 and this set leaves it unchanged.
        entity.setVintageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchPercentage entity) {
        if(entity != null) {
            return entity.getVintageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchPercentage entity) {
        return entity.getVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
