/*
 * Maps Ranking entities, each an id with a current and a previous rank, to the RANKING table
 * through greenDAO's AbstractDao. bindValues writes the fields into statement parameters 1 to 3,
 * readEntity reads them back from a cursor row starting at a given column offset, and
 * updateKeyAfterInsert stores the generated row id in the entity. Attached entities receive this
 * DAO's DaoSession for their delete, refresh and update calls.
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
 * DAO for table "RANKING".
*/
public class RankingDao extends AbstractDao<Ranking, Long> {

    public static final String TABLENAME = "RANKING";

    /**
     * Properties of entity Ranking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id, not ID as in the PRICE and QUICK_COMPARE tables, so queries
         * should use Id.columnName rather than a literal name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Current_rank = new Property(1, Integer.class, "current_rank", false, "CURRENT_RANK");
        public final static Property Previous_rank = new Property(2, Integer.class, "previous_rank", false, "PREVIOUS_RANK");
    }

    private DaoSession daoSession;

    public RankingDao(DaoConfig config) {
        super(config);
    }

    public RankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both rank columns are nullable INTEGERs; AUTOINCREMENT keeps the ids of deleted rows
        // from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURRENT_RANK\" INTEGER ," + // 1: current_rank
                "\"PREVIOUS_RANK\" INTEGER);"); // 2: previous_rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ranking entity) {
        // Clears earlier bindings so a null rank is stored as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer current_rank = entity.getCurrent_rank();
        if (current_rank != null) {
            // Integer ranks widen to long for binding and come back through getInt.
            stmt.bindLong(2, current_rank);
        }
 
        Integer previous_rank = entity.getPrevious_rank();
        if (previous_rank != null) {
            stmt.bindLong(3, previous_rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ranking entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both need the
        // same change when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer current_rank = entity.getCurrent_rank();
        if (current_rank != null) {
            stmt.bindLong(2, current_rank);
        }
 
        Integer previous_rank = entity.getPrevious_rank();
        if (previous_rank != null) {
            stmt.bindLong(3, previous_rank);
        }
    }

    @Override
    protected final void attachEntity(Ranking entity) {
        super.attachEntity(entity);
        // Without this injection, the Ranking's delete, refresh and update would throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Ranking readEntity(Cursor cursor, int offset) {
        // NULL columns become null, so an unset previous rank stays distinct from a rank of 0.
        Ranking entity = new Ranking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // current_rank
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // previous_rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ranking entity, int offset) {
        // Refills an existing instance in place, which isEntityUpdateable returning true permits.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent_rank(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPrevious_rank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(Ranking entity, long rowId) {
        // The id SQLite generated on insert is copied into the entity; in a fresh table, the third
        // row inserted gets id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Ranking entity) {
        // Returns null for a null entity; hasKey instead requires a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ranking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
