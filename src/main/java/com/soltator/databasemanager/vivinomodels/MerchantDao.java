/*
 * Maps Merchant objects to MERCHANT rows for greenDAO's AbstractDao and, unlike the plain table
 * DAOs, ties entities to the session. The session given to the two-argument constructor is kept
 * and pushed into each entity greenDAO attaches, which lets Merchant resolve its WineImage and run
 * delete, refresh and update; the one-argument constructor leaves it null, so entities attached
 * through it stay detached. Properties ordinals, 1-based bind indices and cursor offsets follow
 * one order: id, name, country, status, description, image_id.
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
 * DAO for table "MERCHANT".
*/
public class MerchantDao extends AbstractDao<Merchant, Long> {

    public static final String TABLENAME = "MERCHANT";

    /**
     * Properties of entity Merchant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        /**
         * IMAGE_ID is a plain TEXT column holding the WineImage key; createTable declares no
         * foreign key for it.
         */
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Kept only to hand to entities in attachEntity; null when built with the one-argument
     * constructor.
     */
    private DaoSession daoSession;

    public MerchantDao(DaoConfig config) {
        super(config);
    }

    public MerchantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"COUNTRY\" TEXT ," + // 2: country
                "\"STATUS\" INTEGER ," + // 3: status
                "\"DESCRIPTION\" TEXT ," + // 4: description
                "\"IMAGE_ID\" TEXT);"); // 5: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Merchant entity) {
        // Null fields below stay unbound, so clearing first makes them NULL instead of values left
        // from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status widens to long; readEntity reads it back with getInt.
            stmt.bindLong(4, status);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            // Only the key string reaches the row; a cached WineImage object is never written
            // here.
            stmt.bindString(6, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Merchant entity) {
        // Mirror of the DatabaseStatement overload; keep positions and null checks identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
    }

    @Override
    protected final void attachEntity(Merchant entity) {
        // The base class registers the entity first; the session is then pushed into the instance
        // so its lazy relation and active methods can reach the DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Merchant readEntity(Cursor cursor, int offset) {
        // Builds a new Merchant from six columns starting at offset; no WineImage is loaded here.
        Merchant entity = new Merchant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // country
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Merchant entity, int offset) {
        // Overwrites fields in place; a changed IMAGE_ID leaves the cached WineImage stale until
        // getWineImage sees the key mismatch and reloads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Merchant entity, long rowId) {
        // ID aliases the SQLite row id, so a merchant inserted with a null id and given row 12
        // afterwards returns 12 from getId().
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Merchant entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Merchant entity) {
        // A merchant without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
