/*
 * Maps TopList entities to and from the TOP_LIST table for greenDAO's AbstractDao, keyed by the
 * Long id. The Properties ordinals, the column list in createTable, the bind indexes in both
 * bindValues overloads and the cursor offsets in readEntity all follow one order, so a column that
 * is added or moved must change in every place. Strings and Longs pass through unchanged, while
 * updated_at is held as epoch milliseconds in an INTEGER column and turned back into a Date on
 * read. attachEntity gives an attached entity the session, which its author and image lookups and
 * its own delete, refresh and update need.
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
 * DAO for table "TOP_LIST".
*/
public class TopListDao extends AbstractDao<TopList, Long> {

    public static final String TABLENAME = "TOP_LIST";

    /**
     * Properties of entity TopList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the 0-based position: the bind index is ordinal + 1 and the cursor column is
         * offset + ordinal, so Updated_at (9) binds at 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Short_description = new Property(4, String.class, "short_description", false, "SHORT_DESCRIPTION");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Author_id = new Property(7, Long.class, "author_id", false, "AUTHOR_ID");
        public final static Property Image_id = new Property(8, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Declared as Date although the column is INTEGER; the conversion to and from milliseconds
         * happens in bindValues and readEntity.
         */
        public final static Property Updated_at = new Property(9, Date.class, "updated_at", false, "UPDATED_AT");
    }

    /**
     * Stays null under the one-argument constructor, and attachEntity passes that null on to
     * entities.
     */
    private DaoSession daoSession;

    public TopListDao(DaoConfig config) {
        super(config);
    }

    public TopListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the call into a no-op on an existing table; without it, a second
        // call fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the field types, with UPDATED_AT as INTEGER to hold Date.getTime().
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_LIST\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SEO_NAME\" TEXT ," + // 2: seo_name
                "\"DESCRIPTION\" TEXT ," + // 3: description
                "\"SHORT_DESCRIPTION\" TEXT ," + // 4: short_description
                "\"STATE\" TEXT ," + // 5: state
                "\"COUNTRY\" TEXT ," + // 6: country
                "\"AUTHOR_ID\" INTEGER ," + // 7: author_id
                "\"IMAGE_ID\" TEXT ," + // 8: image_id
                "\"UPDATED_AT\" INTEGER);"); // 9: updated_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted the same way as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopList entity) {
        // Reused statements keep earlier values, so clearing first makes every null field below go
        // in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String short_description = entity.getShort_description();
        if (short_description != null) {
            stmt.bindString(5, short_description);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
 
        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            // author_id is the foreign key that TopList.getLocalAuthor resolves against UserDao.
            stmt.bindLong(8, author_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(9, image_id);
        }
 
        Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            // Stores milliseconds since the epoch, so a Date 1500 ms after the epoch becomes 1500.
            stmt.bindLong(10, updated_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopList entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; the two must bind
        // identical indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String short_description = entity.getShort_description();
        if (short_description != null) {
            stmt.bindString(5, short_description);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
 
        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindLong(8, author_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(9, image_id);
        }
 
        Date updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(10, updated_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(TopList entity) {
        super.attachEntity(entity);
        // Without this the entity keeps no session, and its lazy getters and active operations
        // throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so a NULL ID yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopList readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 4
        // author_id is read from column 11; a NULL updated_at stays null instead of becoming a
        // Date at 0 ms.
        TopList entity = new TopList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // short_description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // author_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image_id
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // updated_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopList entity, int offset) {
        // Refills an existing object in place and overwrites every field, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShort_description(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthor_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setImage_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Follows the same null rule as the constructor path: NULL gives null, and otherwise a new
        // Date is built from the milliseconds on each call.
        entity.setUpdated_at(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }

    @Override
    protected final Long updateKeyAfterInsert(TopList entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, SQLite's alias for the rowid, so the returned row id is the
        // stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopList entity) {
        // Null-safe, whereas hasKey below calls getId without a check and needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopList entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO run update operations on this entity type.
        return true;
    }

}
