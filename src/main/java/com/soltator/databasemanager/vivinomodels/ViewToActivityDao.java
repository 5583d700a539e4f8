/*
 * Maps ViewToActivity entities to rows of the VIEW_TO_ACTIVITY table for greenDAO, which calls
 * these hooks while inserting, updating and loading. Writing goes through bindValues, which fills
 * statement parameters 1 to 5 from the id, activity id, view number, unique text and creation
 * time. Reading goes through readKey and the two readEntity methods, which take the same five
 * columns starting at a cursor offset. The view is stored as its integer number and turned back
 * into a ViewType by readView. After an insert, updateKeyAfterInsert copies the generated row id
 * into the entity, and attachEntity ties entities to the session given to the two-argument
 * constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import com.google.gson.Gson;

import app.converters.ViewTypeConverter;

import java.util.Date;
import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "VIEW_TO_ACTIVITY".
*/
public class ViewToActivityDao extends AbstractDao<ViewToActivity, Long> {

    public static final String TABLENAME = "VIEW_TO_ACTIVITY";

    /**
     * Properties of entity ViewToActivity.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal: readers use offset plus this
         * number, and the bind methods use it plus one as the parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property View = new Property(2, Integer.class, "view", false, "VIEW");
        public final static Property Unique = new Property(3, String.class, "unique", false, "UNIQUE");
        public final static Property Created = new Property(4, Date.class, "created", false, "CREATED");
    };

    /** Used for active entity operations. */
    private DaoSession daoSession;

    private final ViewTypeConverter viewConverter = new ViewTypeConverter();

    public ViewToActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ViewToActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating over an existing table or index fails
        // instead of being skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite allows several rows with NULL in a UNIQUE column, but inserting a second row with
        // the same non-null UNIQUE text fails.
        String createSql = "CREATE TABLE " + constraint + ("\"VIEW_TO_ACTIVITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTIVITY_ID\" INTEGER NOT NULL ," + // 1: activityId
                "\"VIEW\" INTEGER," + // 2: view
                "\"UNIQUE\" TEXT UNIQUE ," + // 3: unique
                "\"CREATED\" INTEGER NOT NULL );");
        db.execSQL(createSql);
        // The three indexes follow the same IF NOT EXISTS choice as the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_VIEW_TO_ACTIVITY_ACTIVITY_ID ON \"VIEW_TO_ACTIVITY\" (\"ACTIVITY_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_VIEW_TO_ACTIVITY_VIEW ON \"VIEW_TO_ACTIVITY\" (\"VIEW\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_VIEW_TO_ACTIVITY_CREATED ON \"VIEW_TO_ACTIVITY\" (\"CREATED\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_TO_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ViewToActivity entity) {
        DatabaseStatement statement = stmt;
        // Statements can be reused, and a null id, view or unique is left unbound, so without
        // clearing, the previous entity's value would stay bound.
        statement.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, SQLite assigns the AUTOINCREMENT key on insert.
        if (id != null) {
            statement.bindLong(1, id);
        }
        statement.bindLong(2, entity.getActivityId());
 
        ViewToActivity.ViewType view = entity.getView();
        if (view != null) {
            Objects.requireNonNull(viewConverter);
            // Stores the view's number as a plain integer, which readView turns back into a
            // ViewType.
            statement.bindLong(3, Integer.valueOf(view.number()).intValue());
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            statement.bindString(4, unique);
        }
 
        // CREATED is NOT NULL and stored as epoch milliseconds, so a null created date throws
        // NullPointerException here.
        statement.bindLong(5, entity.getCreated().getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ViewToActivity readEntity(Cursor cursor, int offset) {
        ViewToActivity entity = new ViewToActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // activityId
            readView(cursor, offset + 2), // view
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unique
            new Date(cursor.getLong(offset + 4)) // created
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ViewToActivity entity, int offset) {
        // Refills an existing entity in place from the same columns, with the same null handling
        // as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.getLong(offset + 1));
        entity.setView(readView(cursor, offset + 2));
        entity.setUnique(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreated(new Date(cursor.getLong(offset + 4)));
     }

    /** Reads the stored view number and parses it back into a ViewType through Gson. */
    private ViewToActivity.ViewType readView(Cursor cursor, int index) {
        if (cursor.isNull(index)) {
            return null;
        }
        // A stored 4 is read as 4 and becomes the text "4" before Gson parses it.
        Integer viewValue = cursor.getInt(index);
        Objects.requireNonNull(viewConverter);
        // A new Gson instance is built on every non-null read.
        return new Gson().fromJson(viewValue.toString(), ViewToActivity.ViewType.class);
    }
    
    @Override
    public final Long updateKeyAfterInsert(ViewToActivity entity, long rowId) {
        // Runs after an insert so the entity holds the row id SQLite generated, and returns that
        // same value as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ViewToActivity entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, ViewToActivity entity) {
        // Same binding as the DatabaseStatement overload, but for the framework SQLiteStatement,
        // and its parameter order must stay the same.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getActivityId());
 
        ViewToActivity.ViewType view = entity.getView();
        if (view != null) {
            Objects.requireNonNull(viewConverter);
            stmt.bindLong(3, Integer.valueOf(view.number()).intValue());
        }
 
        String unique = entity.getUnique();
        if (unique != null) {
            stmt.bindString(4, unique);
        }
 
        stmt.bindLong(5, entity.getCreated().getTime());
    }

    @Override    
    public boolean hasKey(ViewToActivity entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override
    public final void attachEntity(ViewToActivity entity) {
        super.attachEntity(entity);
        // Runs after the superclass attaches the entity, so the entity also holds the session used
        // for active operations.
        entity.__setDaoSession(daoSession);
    }

}
