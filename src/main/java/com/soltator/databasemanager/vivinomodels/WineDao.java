/*
 * Maps Wine objects to the WINE table for greenDAO, converting between the entity's typed fields
 * and plain SQLite columns in both directions. bindValues writes ten fields into statement
 * parameters 1 to 10, and readEntity rebuilds them from cursor columns offset to offset+9, so both
 * lists and the Properties ordinals must stay in the same order. Wine type and sweetness are
 * stored as the integer from number() and read back with get, vintage type is stored by enum name
 * and read with valueOf, and the non-vintage flag is stored as 0 or 1. Every column is nullable
 * and a null field is left unbound, so it reads back as null. Inserts write the row id back into
 * the entity, and attachEntity gives the entity the session its active methods use.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineSweetness;
import com.soltator.databasemanager.othermodels.WineType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE".
*/
public class WineDao extends AbstractDao<Wine, Long> {

    public static final String TABLENAME = "WINE";

    /**
     * Properties of entity Wine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 match the column order in createTable and the cursor offsets read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Style_id = new Property(2, Long.class, "style_id", false, "STYLE_ID");
        /**
         * Declared Integer although the entity field is a WineType, because the column holds the
         * enum's number().
         */
        public final static Property Type_id = new Property(3, Integer.class, "type_id", false, "TYPE_ID");
        public final static Property Region_id = new Property(4, Long.class, "region_id", false, "REGION_ID");
        public final static Property Winery_id = new Property(5, Long.class, "winery_id", false, "WINERY_ID");
        /**
         * Declared Boolean, while the column stores it as INTEGER 0 or 1.
         */
        public final static Property Non_vintage = new Property(6, Boolean.class, "non_vintage", false, "NON_VINTAGE");
        /**
         * Declared String because the column holds the VintageType constant's name.
         */
        public final static Property Vintage_type = new Property(7, String.class, "vintage_type", false, "VINTAGE_TYPE");
        public final static Property Sweetness_id = new Property(8, Integer.class, "sweetness_id", false, "SWEETNESS_ID");
        public final static Property Image_id = new Property(9, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Passed to each attached entity; null when the one-argument constructor was used.
     */
    private DaoSession daoSession;

    public WineDao(DaoConfig config) {
        super(config);
    }

    public WineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so every field, the enums included, may be stored and read back
        // as NULL; ID without AUTOINCREMENT lets SQLite assign a rowid when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"STYLE_ID\" INTEGER ," + // 2: style_id
                "\"TYPE_ID\" INTEGER ," + // 3: type_id
                "\"REGION_ID\" INTEGER ," + // 4: region_id
                "\"WINERY_ID\" INTEGER ," + // 5: winery_id
                "\"NON_VINTAGE\" INTEGER ," + // 6: non_vintage
                "\"VINTAGE_TYPE\" TEXT ," + // 7: vintage_type
                "\"SWEETNESS_ID\" INTEGER ," + // 8: sweetness_id
                "\"IMAGE_ID\" TEXT);"); // 9: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wine entity) {
        // Clearing first makes each null field skipped below bind as SQL NULL instead of a value
        // left from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(3, style_id);
        }
 
        WineType type_id = entity.getType_id();
        if (type_id != null) {
            // The stored value is whatever number() returns, and readEntity maps it back through
            // WineType.get, so changing those numbers changes the meaning of rows already saved.
            stmt.bindLong(4, type_id.number());
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(5, region_id);
        }
 
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(6, winery_id);
        }
 
        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            // true binds 1 and false binds 0; readEntity treats any nonzero value as true.
            stmt.bindLong(7, non_vintage ? 1L: 0L);
        }
 
        VintageType vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            // Stored by constant name, so renaming a VintageType constant makes valueOf throw
            // IllegalArgumentException when older rows are read.
            stmt.bindString(8, vintage_type.name());
        }
 
        WineSweetness sweetness_id = entity.getSweetness_id();
        if (sweetness_id != null) {
            // Stored as number() and read back through WineSweetness.get, like the wine type
            // column.
            stmt.bindLong(9, sweetness_id.number());
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(10, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Wine entity) {
        // Same binding for Android's native statement type; both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(3, style_id);
        }
 
        WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(4, type_id.number());
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(5, region_id);
        }
 
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(6, winery_id);
        }
 
        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            stmt.bindLong(7, non_vintage ? 1L: 0L);
        }
 
        VintageType vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindString(8, vintage_type.name());
        }
 
        WineSweetness sweetness_id = entity.getSweetness_id();
        if (sweetness_id != null) {
            stmt.bindLong(9, sweetness_id.number());
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(10, image_id);
        }
    }

    @Override
    protected final void attachEntity(Wine entity) {
        super.attachEntity(entity);
        // Without this link the entity's active methods throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a nonzero offset is used when this table's columns follow
        // another table's in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Wine readEntity(Cursor cursor, int offset) {
        // For example, a row with NON_VINTAGE 1 gives non_vintage true via getShort != 0, and a
        // NULL SWEETNESS_ID gives a null sweetness without calling WineSweetness.get.
        Wine entity = new Wine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // style_id
            cursor.isNull(offset + 3) ? null : WineType.get(cursor.getInt(offset + 3)), // type_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // region_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // winery_id
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // non_vintage
            cursor.isNull(offset + 7) ? null : VintageType.valueOf(cursor.getString(offset + 7)), // vintage_type
            cursor.isNull(offset + 8) ? null : WineSweetness.get(cursor.getInt(offset + 8)), // sweetness_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Wine entity, int offset) {
        // Fills an existing object in place rather than creating a new one, with the same
        // conversions and null handling as the constructor-based reader above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStyle_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType_id(cursor.isNull(offset + 3) ? null : WineType.get(cursor.getInt(offset + 3)));
        entity.setRegion_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setWinery_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setNon_vintage(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setVintage_type(cursor.isNull(offset + 7) ? null : VintageType.valueOf(cursor.getString(offset + 7)));
        entity.setSweetness_id(cursor.isNull(offset + 8) ? null : WineSweetness.get(cursor.getInt(offset + 8)));
        entity.setImage_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(Wine entity, long rowId) {
        // Stores the row id SQLite assigned so the same object can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Wine entity) {
        // A null id marks a wine not yet inserted; the argument must not be null, since it is
        // dereferenced.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao.update and the entity's update method write to this
        // table.
        return true;
    }

}
