/*
 * Maps Activity entities to and from rows of the ACTIVITY table for greenDAO. createTable and
 * dropTable manage the schema. On writes, bindValues turns each non-null field into a statement
 * parameter; on reads, readEntity rebuilds the entity from cursor columns in the same fixed order,
 * so Properties ordinals, column order, parameter indexes and cursor offsets must all agree. Enum
 * fields are stored as constant names, the Context as Gson JSON and dates as epoch milliseconds.
 * After an insert, updateKeyAfterInsert copies the row id into the entity, and attachEntity gives
 * each managed entity the session its relation getters need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACTIVITY".
*/
public class ActivityDao extends AbstractDao<Activity, Long> {

    public static final String TABLENAME = "ACTIVITY";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and each ordinal equals the column's position in
         * createTable and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Object_id = new Property(1, Long.class, "object_id", false, "OBJECT_ID");
        /**
         * Declared as String because the enum is stored as its name() text.
         */
        public final static Property Object_type = new Property(2, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Subject_id = new Property(3, Long.class, "subject_id", false, "SUBJECT_ID");
        public final static Property Verb = new Property(4, String.class, "verb", false, "VERB");
        /**
         * Text column holding the Gson JSON of the Context object.
         */
        public final static Property Context = new Property(5, String.class, "context", false, "CONTEXT");
        /**
         * Stored as an INTEGER of epoch milliseconds.
         */
        public final static Property Created_at = new Property(6, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * A single shared Gson instance serialises Context on write and parses it on read.
     */
    private static final Gson GSON = new Gson();

    /**
     * Set only by the two-argument constructor; attachEntity passes it on, so entities handled by
     * a DAO built with the one-argument constructor get a null session and stay detached.
     */
    private DaoSession daoSession;

    public ActivityDao(DaoConfig config) {
        super(config);
    }

    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats ID as an alias of the row id because it is declared INTEGER PRIMARY KEY,
        // so an insert with a null id gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"OBJECT_ID\" INTEGER ," + // 1: object_id
                "\"OBJECT_TYPE\" TEXT ," + // 2: object_type
                "\"SUBJECT_ID\" INTEGER ," + // 3: subject_id
                "\"VERB\" TEXT ," + // 4: verb
                "\"CONTEXT\" TEXT ," + // 5: context
                "\"CREATED_AT\" INTEGER);"); // 6: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Activity entity) {
        // Statements are reused, so bindings must be cleared first: otherwise a field that is null
        // now would keep the value bound for the previous entity. An unbound parameter is written
        // as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1, one above the Properties ordinal: id has ordinal 0 and
            // binds to parameter 1.
            stmt.bindLong(1, id);
        }
 
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(2, object_id);
        }
 
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(3, object_type.name());
        }
 
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(4, subject_id);
        }
 
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(5, verb.name());
        }
 
        Context context = entity.getContext();
        if (context != null) {
            // Stores the whole Context as JSON text; readEntity parses it back into a Context with
            // Gson.
            stmt.bindString(6, GSON.toJson(context));
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // getTime gives epoch milliseconds, and readEntity rebuilds the Date from the same
            // long.
            stmt.bindLong(7, created_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Activity entity) {
        // Makes the same bindings as the DatabaseStatement overload, but for Android's
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(2, object_id);
        }
 
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(3, object_type.name());
        }
 
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(4, subject_id);
        }
 
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(5, verb.name());
        }
 
        Context context = entity.getContext();
        if (context != null) {
            stmt.bindString(6, GSON.toJson(context));
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(7, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(Activity entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so that its relation getters and its delete, refresh
        // and update work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so they can follow other
        // columns in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields. A stored enum name that no longer matches any constant
        // makes valueOf throw IllegalArgumentException.
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // object_id
            cursor.isNull(offset + 2) ? null : ActivityObjectType.valueOf(cursor.getString(offset + 2)), // object_type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // subject_id
            cursor.isNull(offset + 4) ? null : ActivityVerb.valueOf(cursor.getString(offset + 4)), // verb
            cursor.isNull(offset + 5) ? null : GSON.fromJson(cursor.getString(offset + 5), Context.class), // context
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        // Refills an existing instance in place, column by column, with the same conversions as
        // the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObject_type(cursor.isNull(offset + 2) ? null : ActivityObjectType.valueOf(cursor.getString(offset + 2)));
        entity.setSubject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setVerb(cursor.isNull(offset + 4) ? null : ActivityVerb.valueOf(cursor.getString(offset + 4)));
        entity.setContext(cursor.isNull(offset + 5) ? null : GSON.fromJson(cursor.getString(offset + 5), Context.class));
        entity.setCreated_at(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Activity entity, long rowId) {
        // Example: inserting with a null id lets SQLite assign row id 12; the entity's id becomes
        // 12, and 12 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Activity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Activity entity) {
        // Requires a non-null entity, unlike getKey; a null id means the row has not been inserted
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls to write this entity back to its existing row.
        return true;
    }

}
