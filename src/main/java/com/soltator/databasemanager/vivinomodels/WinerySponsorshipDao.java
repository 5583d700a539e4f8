/*
 * Maps WinerySponsorship objects to and from the WINERY_SPONSORSHIP table through greenDAO's
 * AbstractDao, keyed by a nullable Long ID. Columns follow the order ID, WINERY_ID, IMAGE,
 * LANGUAGE, EXTRACT, CONTENT in the Properties ordinals, the CREATE TABLE statement, the bind
 * indexes and the cursor offsets. Every column is nullable, so each value is bound only when
 * non-null and read back as null when the column is NULL. The session goes only to the base class,
 * and this DAO has no joined loading.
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
 * DAO for table "WINERY_SPONSORSHIP".
*/
public class WinerySponsorshipDao extends AbstractDao<WinerySponsorship, Long> {

    public static final String TABLENAME = "WINERY_SPONSORSHIP";

    /**
     * Properties of entity WinerySponsorship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset and one less than the bind index; for example, Language
         * has ordinal 3, bind index 4 and cursor offset plus 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property WineryId = new Property(1, Long.class, "wineryId", false, "WINERY_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property Extract = new Property(4, String.class, "extract", false, "EXTRACT");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
    }

    public WinerySponsorshipDao(DaoConfig config) {
        super(config);
    }

    public WinerySponsorshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID INTEGER PRIMARY KEY without AUTOINCREMENT aliases SQLite's rowid, so an unbound ID
        // gets a new key. Unlike WINERY_REVIEW, freed key values may be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_SPONSORSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINERY_ID\" INTEGER ," + // 1: wineryId
                "\"IMAGE\" TEXT ," + // 2: image
                "\"LANGUAGE\" TEXT ," + // 3: language
                "\"EXTRACT\" TEXT ," + // 4: extract
                "\"CONTENT\" TEXT);"); // 5: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_SPONSORSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WinerySponsorship entity) {
        // Clearing first keeps values from the previous entity out of a reused statement; each
        // skipped null field then goes in as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite picks the key, and updateKeyAfterInsert
        // writes it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long wineryId = entity.getWineryId();
        if (wineryId != null) {
            stmt.bindLong(2, wineryId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String extract = entity.getExtract();
        if (extract != null) {
            stmt.bindString(5, extract);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WinerySponsorship entity) {
        // Same indexes as the DatabaseStatement overload, for the raw Android statement; a column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long wineryId = entity.getWineryId();
        if (wineryId != null) {
            stmt.bindLong(2, wineryId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String extract = entity.getExtract();
        if (extract != null) {
            stmt.bindString(5, extract);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column at the offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WinerySponsorship readEntity(Cursor cursor, int offset) {
        // The offset lets this read a sponsorship whose columns start anywhere in a cursor row;
        // every column goes through the same NULL-to-null check.
        WinerySponsorship entity = new WinerySponsorship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wineryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // language
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extract
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WinerySponsorship entity, int offset) {
        // Overwrites all six fields of an existing instance, setting a field to null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtract(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(WinerySponsorship entity, long rowId) {
        // After an insert, the rowid SQLite reports becomes the entity's id and is returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WinerySponsorship entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WinerySponsorship entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so the base class may write a generated key back into the entity after an insert.
        return true;
    }

}
