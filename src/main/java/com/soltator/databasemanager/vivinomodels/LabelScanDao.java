/*
 * Maps LabelScan objects to rows of the LABEL_SCAN table through greenDAO's AbstractDao, with
 * LOCAL_ID as the autoincrement primary key and the separate ID column stored as an ordinary
 * nullable value. The base class drives the methods: bindValues writes an entity into a prepared
 * statement for insert or update, readEntity and readKey turn cursor rows back into entities, and
 * updateKeyAfterInsert copies the new row id into local_id. Column positions are shared by
 * Properties, createTable, both bindValues overloads and both readEntity methods, so all of them
 * must change together. Two enum fields are stored by constant name and one object field as JSON
 * text.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.MatchMessage;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LABEL_SCAN".
*/
public class LabelScanDao extends AbstractDao<LabelScan, Long> {

    /**
     * The table name is also written out inside the SQL of createTable and dropTable, so renaming
     * the table means editing those strings too.
     */
    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Properties of entity LabelScan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position: readEntity reads it at position plus
         * cursor offset, and bindValues binds it at position plus one. The true flag marks
         * local_id as the primary key, so key lookups go by local_id, not id.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Vintage_id = new Property(2, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Location_id = new Property(5, Long.class, "location_id", false, "LOCATION_ID");
        public final static Property User_vintage_id = new Property(6, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Processing_id = new Property(7, String.class, "processing_id", false, "PROCESSING_ID");
        /**
         * Stored as the MatchStatus constant name, so renaming a constant leaves existing rows
         * unreadable by MatchStatus.valueOf.
         */
        public final static Property Match_status = new Property(8, String.class, "match_status", false, "MATCH_STATUS");
        /**
         * Holds a MatchMessage serialized as JSON text rather than a reference to another table.
         */
        public final static Property Match_message = new Property(9, String.class, "match_message", false, "MATCH_MESSAGE");
        public final static Property Upload_status = new Property(10, String.class, "upload_status", false, "UPLOAD_STATUS");
    }

    /**
     * One Gson instance is shared by every LabelScanDao for both writing and parsing the
     * match_message column.
     */
    private static final Gson GSON = new Gson();

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    public LabelScanDao(DaoConfig config) {
        super(config);
    }

    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. AUTOINCREMENT makes SQLite keep
        // handing out increasing LOCAL_ID values even after the highest rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_SCAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"VINTAGE_ID\" INTEGER ," + // 2: vintage_id
                "\"USER_ID\" INTEGER ," + // 3: user_id
                "\"IMAGE_ID\" TEXT ," + // 4: image_id
                "\"LOCATION_ID\" INTEGER ," + // 5: location_id
                "\"USER_VINTAGE_ID\" INTEGER ," + // 6: user_vintage_id
                "\"PROCESSING_ID\" TEXT ," + // 7: processing_id
                "\"MATCH_STATUS\" TEXT ," + // 8: match_status
                "\"MATCH_MESSAGE\" TEXT ," + // 9: match_message
                "\"UPLOAD_STATUS\" TEXT);"); // 10: upload_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_SCAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        // Clearing first resets every parameter to NULL, so a field that is null now does not
        // inherit the value bound for the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Bind indices are the Properties ordinal plus one. A null local_id stays NULL, so the
            // database assigns the key on insert.
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(6, location_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
 
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(8, processing_id);
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            // Writes the exact constant name; readEntity depends on the same spelling to rebuild
            // the enum.
            stmt.bindString(9, match_status.name());
        }
 
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            // A null message leaves the column NULL. Otherwise Gson writes the whole MatchMessage
            // as one JSON string, which readEntity parses back into a new instance.
            stmt.bindString(10, GSON.toJson(match_message));
        }
 
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(11, upload_status.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        // Does the same binding as the DatabaseStatement overload, but for the raw SQLiteStatement
        // type. Both overloads must keep identical indices and conversions, or stored rows will
        // differ depending on which statement type the base class uses.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(6, location_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
 
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(8, processing_id);
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(9, match_status.name());
        }
 
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(10, GSON.toJson(match_message));
        }
 
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(11, upload_status.name());
        }
    }

    @Override
    protected final void attachEntity(LabelScan entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, the entity receives this DAO's session
        // so it can reach the session's other DAOs. The session is null if the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, which is position 0 in Properties. A NULL there yields
        // null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+10 in Properties order, so with offset 5
        // MATCH_STATUS is read from cursor column 13. NULL columns become null fields. Status text
        // that names no enum constant makes valueOf throw IllegalArgumentException, and malformed
        // match_message JSON makes Gson throw a JsonSyntaxException.
        LabelScan entity = new LabelScan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintage_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // location_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_vintage_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // processing_id
            cursor.isNull(offset + 8) ? null : MatchStatus.valueOf(cursor.getString(offset + 8)), // match_status
            cursor.isNull(offset + 9) ? null : GSON.fromJson(cursor.getString(offset + 9), MatchMessage.class), // match_message
            cursor.isNull(offset + 10) ? null : UploadStatus.valueOf(cursor.getString(offset + 10)) // upload_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting fields to null where
        // the column is NULL, so no stale value survives a refresh.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUser_vintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setProcessing_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMatch_status(cursor.isNull(offset + 8) ? null : MatchStatus.valueOf(cursor.getString(offset + 8)));
        entity.setMatch_message(cursor.isNull(offset + 9) ? null : GSON.fromJson(cursor.getString(offset + 9), MatchMessage.class));
        entity.setUpload_status(cursor.isNull(offset + 10) ? null : UploadStatus.valueOf(cursor.getString(offset + 10)));
     }

    @Override
    protected final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        // The rowid SQLite returns for the insert is the LOCAL_ID value, because an INTEGER
        // PRIMARY KEY column aliases the rowid. Storing it here makes hasKey return true for the
        // entity afterwards.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelScan entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        // Unlike getKey, this needs a non-null entity. An unsaved entity with no local_id reports
        // false.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write into the entity, which is how
        // updateKeyAfterInsert gets to fill in local_id.
        return true;
    }

}
