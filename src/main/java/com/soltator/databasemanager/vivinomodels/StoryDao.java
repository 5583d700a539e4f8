/*
 * Maps Story entities to and from the STORY table for greenDAO's AbstractDao, using the Long id as
 * primary key. createTable and dropTable issue the DDL. bindValues writes an entity's four fields
 * into a statement, and the readEntity overloads rebuild them from a cursor; both follow the
 * column order fixed in Properties. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity. attachEntity hands the session to the entity so its lazy image lookup and its
 * own delete, refresh and update calls can work.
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
 * DAO for table "STORY".
*/
public class StoryDao extends AbstractDao<Story, Long> {

    public static final String TABLENAME = "STORY";

    /**
     * Properties of entity Story.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals fix the column order: the bind index is ordinal plus one and the cursor column
         * is offset plus ordinal, so Image_id (3) binds at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Image_id = new Property(3, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Null when built with the one-argument constructor; attachEntity then passes null on, and the
     * entity's relation getter and its delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public StoryDao(DaoConfig config) {
        super(config);
    }

    public StoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT\" TEXT ," + // 1: text
                "\"USER_ID\" INTEGER ," + // 2: userId
                "\"IMAGE_ID\" TEXT);"); // 3: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Story entity) {
        // Clearing first makes each null field go in as SQL NULL, because the skipped bind calls
        // below would otherwise leave whatever the reused statement held before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Story entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement; both must
        // stay in step with Properties.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
    }

    @Override
    protected final void attachEntity(Story entity) {
        super.attachEntity(entity);
        // Gives the entity its session after the base class has registered it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL ID column rather than 0, so a missing key stays distinguishable.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Story readEntity(Cursor cursor, int offset) {
        Story entity = new Story( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Story entity, int offset) {
        // Overwrites every field, nulls included, so a refresh drops values that are no longer in
        // the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setImage_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(Story entity, long rowId) {
        // ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the insert's
        // row id is the stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Story entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Story entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
