/*
 * Maps UserAdventure objects to and from the USER_ADVENTURE table through the hooks greenDAO's
 * AbstractDao calls to bind statements, read cursor rows and read or write the id key. Dates are
 * stored as epoch milliseconds and Progress as Gson JSON text, so binding and reading must convert
 * both ways identically. createTable, Properties, the bind positions and the cursor offsets share
 * one column order; changing one means changing all. When built with a DaoSession, attached
 * entities receive it so their relation and active calls work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Progress;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_ADVENTURE".
*/
public class UserAdventureDao extends AbstractDao<UserAdventure, Long> {

    public static final String TABLENAME = "USER_ADVENTURE";

    /**
     * Properties of entity UserAdventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property AdventureId = new Property(2, Long.class, "adventureId", false, "ADVENTURE_ID");
        public final static Property UpdatedAt = new Property(3, Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Declared as String because the column holds Progress serialized as JSON; query
         * conditions on it compare that text.
         */
        public final static Property Progress = new Property(4, String.class, "progress", false, "PROGRESS");
    }

    /**
     * One Gson instance shared by every conversion in this DAO; Gson instances can be shared
     * across threads.
     */
    private static final Gson GSON = new Gson();

    private DaoSession daoSession;

    public UserAdventureDao(DaoConfig config) {
        super(config);
    }

    public UserAdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can pass it to entities. The one-argument constructor leaves it
        // null, and entities attached then stay detached.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite fills it from the rowid
        // when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADVENTURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"ADVENTURE_ID\" INTEGER ," + // 2: adventureId
                "\"UPDATED_AT\" INTEGER ," + // 3: updatedAt
                "\"PROGRESS\" TEXT);"); // 4: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAdventure entity) {
        // Clearing first matters because null fields are skipped: any position not bound below
        // goes out as NULL rather than a value left from the previous entity. Positions are
        // 1-based, one above the Properties ordinals.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long adventureId = entity.getAdventureId();
        if (adventureId != null) {
            stmt.bindLong(3, adventureId);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Stored as milliseconds since the epoch, the same value readEntity passes back to new
            // Date.
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        Progress progress = entity.getProgress();
        if (progress != null) {
            // Converted to JSON text with Gson; readEntity turns it back with fromJson, so
            // Progress must round-trip through Gson.
            stmt.bindString(5, GSON.toJson(progress));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAdventure entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // both must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long adventureId = entity.getAdventureId();
        if (adventureId != null) {
            stmt.bindLong(3, adventureId);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(5, GSON.toJson(progress));
        }
    }

    @Override
    protected final void attachEntity(UserAdventure entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, and then it receives this DAO's session. That
        // session enables getAdventure, delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAdventure readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so its five columns are read
        // at offset through offset+4, and NULL columns become null fields. Malformed JSON in
        // PROGRESS makes Gson throw.
        UserAdventure entity = new UserAdventure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // adventureId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updatedAt
            cursor.isNull(offset + 4) ? null : GSON.fromJson(cursor.getString(offset + 4), Progress.class) // progress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAdventure entity, int offset) {
        // Overwrites every field of an existing instance, setting null where the column is NULL,
        // instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAdventureId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setProgress(cursor.isNull(offset + 4) ? null : GSON.fromJson(cursor.getString(offset + 4), Progress.class));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserAdventure entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAdventure entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAdventure entity) {
        // Unlike getKey, expects a non-null entity; a null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
