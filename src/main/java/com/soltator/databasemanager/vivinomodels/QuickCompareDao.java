/*
 * Maps QuickCompare entities to the QUICK_COMPARE table through greenDAO's AbstractDao. bindValues
 * fills statement parameters 1 to 4 from the entity, readEntity builds or refills an entity from a
 * cursor row, and after an insert the generated row id is copied into the entity. The createdOn
 * Date is stored as an INTEGER of epoch milliseconds. Entities it attaches receive this DAO's
 * DaoSession, which their lazy relation getters need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "QUICK_COMPARE".
*/
public class QuickCompareDao extends AbstractDao<QuickCompare, Long> {

    public static final String TABLENAME = "QUICK_COMPARE";

    /**
     * Properties of entity QuickCompare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the cursor offset and, plus one, the bind index; keep them aligned with
         * the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property User_vintage_id = new Property(1, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Label_id = new Property(2, Long.class, "label_id", false, "LABEL_ID");
        public final static Property CreatedOn = new Property(3, Date.class, "createdOn", false, "CREATED_ON");
    }

    /**
     * Passed to attached entities; it is null when the one-argument constructor is used, which
     * leaves those entities detached.
     */
    private DaoSession daoSession;

    public QuickCompareDao(DaoConfig config) {
        super(config);
    }

    public QuickCompareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. USER_VINTAGE_ID and
        // LABEL_ID carry no foreign-key constraint, so the database does not check that the
        // referenced rows exist.
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_COMPARE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_VINTAGE_ID\" INTEGER ," + // 1: user_vintage_id
                "\"LABEL_ID\" INTEGER ," + // 2: label_id
                "\"CREATED_ON\" INTEGER);"); // 3: createdOn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_COMPARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickCompare entity) {
        // Cleared because a null field is left unbound and must not keep a value bound for an
        // earlier entity; unbound parameters are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(2, user_vintage_id);
        }
 
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(3, label_id);
        }
 
        Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            // A Date whose getTime() is 1000 is written as 1000, and readEntity reads it back as
            // new Date(1000).
            stmt.bindLong(4, createdOn.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickCompare entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; a new column
        // must be bound in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(2, user_vintage_id);
        }
 
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(3, label_id);
        }
 
        Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindLong(4, createdOn.getTime());
        }
    }

    @Override
    protected final void attachEntity(QuickCompare entity) {
        super.attachEntity(entity);
        // Gives the entity the session that getLabelScan, getUserVintage and its delete, refresh
        // and update need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuickCompare readEntity(Cursor cursor, int offset) {
        // Columns start at offset, so with offset 4 the id is read from column 4 and createdOn
        // from column 7. A NULL column becomes null, not 0 or a Date of 0.
        QuickCompare entity = new QuickCompare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_vintage_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // label_id
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // createdOn
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuickCompare entity, int offset) {
        // Overwrites every field in place; only the id fields change, so each relation getter
        // reloads its cached object when its id now differs from the resolved key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_vintage_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLabel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreatedOn(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(QuickCompare entity, long rowId) {
        // The inserted row's id is written back so the entity can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuickCompare entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuickCompare entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
