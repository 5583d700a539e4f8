/*
 * Maps WineCritic objects to the WINE_CRITIC table for greenDAO: bindValues writes id, name and
 * image id into statement parameters 1 to 3, and readEntity reads them back from cursor columns
 * offset to offset+2. All three columns are nullable, and a null field is left unbound so it is
 * stored as NULL. The IMAGE_ID string is the key the entity later passes to WineImageDao.load when
 * getWineImage resolves its image, so this DAO stores it only as plain text. Inserted rows get
 * their id written back, and attachEntity links the entity to the session its lazy image lookup
 * and active methods depend on.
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
 * DAO for table "WINE_CRITIC".
*/
public class WineCriticDao extends AbstractDao<WineCritic, Long> {

    public static final String TABLENAME = "WINE_CRITIC";

    /**
     * Properties of entity WineCritic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets used
         * in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Image_id = new Property(2, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Handed to each attached entity; when null, getWineImage and the entity's delete, refresh and
     * update throw DaoException.
     */
    private DaoSession daoSession;

    public WineCriticDao(DaoConfig config) {
        super(config);
    }

    public WineCriticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so an insert with no id bound gets a
        // rowid chosen by SQLite, which may reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"IMAGE_ID\" TEXT);"); // 2: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCritic entity) {
        // Clearing first makes a skipped null field bind as SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            // The image key is bound unchanged; changing it here without going through
            // setWineImage leaves the entity to reload the image on next access.
            stmt.bindString(3, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCritic entity) {
        // Same binding for Android's native statement type; keep it identical to the overload
        // above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }
    }

    @Override
    protected final void attachEntity(WineCritic entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineCritic readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, so a row with NULL NAME or IMAGE_ID yields null fields
        // rather than an exception.
        WineCritic entity = new WineCritic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineCritic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineCritic entity, long rowId) {
        // Writes the SQLite row id back so the object can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineCritic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineCritic entity) {
        // A null id means the entity has not been inserted; the argument itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
