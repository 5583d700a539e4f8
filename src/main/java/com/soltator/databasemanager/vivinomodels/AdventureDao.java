/*
 * Maps Adventure entities to rows of the ADVENTURE table for greenDAO. bindValues writes fields to
 * statement parameters numbered from 1, and readEntity reads them back from cursor offsets in the
 * same order, so the Properties ordinals, the column list and both methods must stay aligned.
 * Nested values are flattened to text: the Image and the promotions through Gson, the chapters
 * through a ChapterListConverter, and the Type enum by name. Booleans and dates are stored as
 * integers. After an insert, updateKeyAfterInsert writes the assigned row id back into the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.ChapterListConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.othermodels.Promotion;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ADVENTURE".
*/
public class AdventureDao extends AbstractDao<Adventure, Long> {

    public static final String TABLENAME = "ADVENTURE";

    /**
     * Properties of entity Adventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        /**
         * A primitive property backed by a NOT NULL column; Completed below is the nullable
         * Boolean counterpart.
         */
        public final static Property Started = new Property(3, boolean.class, "started", false, "STARTED");
        public final static Property StartedAt = new Property(4, Date.class, "startedAt", false, "STARTED_AT");
        public final static Property Completed = new Property(5, Boolean.class, "completed", false, "COMPLETED");
        public final static Property CompletedProgress = new Property(6, int.class, "completedProgress", false, "COMPLETED_PROGRESS");
        /**
         * Declared String because the chapter list is stored as converted JSON text.
         */
        public final static Property Chapters = new Property(7, String.class, "chapters", false, "CHAPTERS");
        public final static Property Promotions = new Property(8, String.class, "promotions", false, "PROMOTIONS");
    }

    /**
     * Serialises the Image and the promotions list; chapters go through chaptersConverter instead.
     */
    private static final Gson GSON = new Gson();

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity forms.
     */
    private final ChapterListConverter chaptersConverter = new ChapterListConverter();

    public AdventureDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is passed only to the superclass; Adventure keeps no session, and there is no
     * attachEntity override.
     */
    public AdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STARTED and COMPLETED_PROGRESS are NOT NULL because they map to primitives; every other
        // column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVENTURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT ," + // 1: type
                "\"IMAGE\" TEXT ," + // 2: image
                "\"STARTED\" INTEGER NOT NULL ," + // 3: started
                "\"STARTED_AT\" INTEGER ," + // 4: startedAt
                "\"COMPLETED\" INTEGER ," + // 5: completed
                "\"COMPLETED_PROGRESS\" INTEGER NOT NULL ," + // 6: completedProgress
                "\"CHAPTERS\" TEXT ," + // 7: chapters
                "\"PROMOTIONS\" TEXT);"); // 8: promotions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Adventure entity) {
        // Clearing stops a null field from inheriting the last entity's value when the statement
        // is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Adventure.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type.name());
        }
 
        Image image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, GSON.toJson(image));
        }
 
        // Always bound, never skipped: true is stored as 1 and false as 0, matching the NOT NULL
        // column.
        stmt.bindLong(4, entity.getStarted() ? 1L: 0L);
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(5, startedAt.getTime());
        }
 
        Boolean completed = entity.getCompleted();
        if (completed != null) {
            // Bound only when set, so a null completed is stored as NULL, which is distinct from
            // false stored as 0.
            stmt.bindLong(6, completed ? 1L: 0L);
        }
 
        // Always bound; an adventure that was never given a progress value stores 0.
        stmt.bindLong(7, entity.getCompletedProgress());
 
        List<Chapter> chapters = entity.getChapters();
        if (chapters != null) {
            stmt.bindString(8, chaptersConverter.toJson(chapters));
        }
 
        List<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            // Gson writes the list as a JSON array of Promotion objects.
            stmt.bindString(9, GSON.toJson(promotions));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Adventure entity) {
        // Follows the same steps as the DatabaseStatement overload; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Adventure.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type.name());
        }
 
        Image image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, GSON.toJson(image));
        }
 
        stmt.bindLong(4, entity.getStarted() ? 1L: 0L);
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(5, startedAt.getTime());
        }
 
        Boolean completed = entity.getCompleted();
        if (completed != null) {
            stmt.bindLong(6, completed ? 1L: 0L);
        }
 
        stmt.bindLong(7, entity.getCompletedProgress());
 
        List<Chapter> chapters = entity.getChapters();
        if (chapters != null) {
            stmt.bindString(8, chaptersConverter.toJson(chapters));
        }
 
        List<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(9, GSON.toJson(promotions));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which may come after other
        // columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Adventure readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. started has no NULL check because its
        // column is NOT NULL, and any non-zero value reads as true, so 1 gives true and 0 gives
        // false. completed keeps three states: NULL gives null, 0 gives false, and any other value
        // gives true.
        Adventure entity = new Adventure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : Adventure.Type.valueOf(cursor.getString(offset + 1)), // type
            cursor.isNull(offset + 2) ? null : GSON.fromJson(cursor.getString(offset + 2), Image.class), // image
            cursor.getShort(offset + 3) != 0, // started
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // startedAt
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // completed
            cursor.getInt(offset + 6), // completedProgress
            cursor.isNull(offset + 7) ? null : chaptersConverter.fromJson(cursor.getString(offset + 7)), // chapters
            cursor.isNull(offset + 8) ? null : GSON.<List<Promotion>>fromJson(cursor.getString(offset + 8), new TypeToken<List<Promotion>>() {}.getType()) // promotions
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Adventure entity, int offset) {
        // Overwrites every field of the given instance with the row's values, using the same
        // conversions as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : Adventure.Type.valueOf(cursor.getString(offset + 1)));
        entity.setImage(cursor.isNull(offset + 2) ? null : GSON.fromJson(cursor.getString(offset + 2), Image.class));
        entity.setStarted(cursor.getShort(offset + 3) != 0);
        entity.setStartedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setCompleted(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setCompletedProgress(cursor.getInt(offset + 6));
        entity.setChapters(cursor.isNull(offset + 7) ? null : chaptersConverter.fromJson(cursor.getString(offset + 7)));
        // The anonymous TypeToken subclass carries the full List<Promotion> type, which a plain
        // Class argument cannot express, so Gson knows which element type to build.
        entity.setPromotions(cursor.isNull(offset + 8) ? null : GSON.<List<Promotion>>fromJson(cursor.getString(offset + 8), new TypeToken<List<Promotion>>() {}.getType()));
     }

    @Override
    protected final Long updateKeyAfterInsert(Adventure entity, long rowId) {
        // Example: inserting an adventure with a null id lets SQLite choose row id 8; the entity's
        // id becomes 8, and that is the key the DAO then tracks.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Adventure entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Adventure entity) {
        // Expects a non-null entity; a null id means the adventure has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls to write changed fields back to the existing row.
        return true;
    }

}
