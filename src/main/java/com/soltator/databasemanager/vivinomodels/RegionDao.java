/*
 * Maps Region objects to rows of the REGION table through greenDAO's AbstractDao, keyed by the ID
 * column. createTable and dropTable manage the schema. bindValues writes an entity's fields into
 * an insert or update statement, and the two readEntity methods and readKey turn a cursor row back
 * into a Region. Column order is shared by the Properties ordinals, the CREATE TABLE column list,
 * the 1-based bind indexes and the cursor offsets, so all four must change together. After an
 * insert, updateKeyAfterInsert copies the row id into the entity, and attachEntity gives each
 * managed entity this DAO's session.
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
 * DAO for table "REGION".
*/
public class RegionDao extends AbstractDao<Region, Long> {

    public static final String TABLENAME = "REGION";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its offset from the cursor start
         * in readEntity. The fourth argument marks the primary key, and only Id has it set to
         * true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property Parent_id = new Property(3, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Seo_name = new Property(4, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Background_image_id = new Property(5, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Sub_regions_count = new Property(6, Integer.class, "sub_regions_count", false, "SUB_REGIONS_COUNT");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * on to each entity.
     */
    private DaoSession daoSession;

    public RegionDao(DaoConfig config) {
        super(config);
    }

    public RegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so a row inserted
        // with a null id gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"COUNTRY\" TEXT ," + // 2: country
                "\"PARENT_ID\" INTEGER ," + // 3: parent_id
                "\"SEO_NAME\" TEXT ," + // 4: seo_name
                "\"BACKGROUND_IMAGE_ID\" TEXT ," + // 5: background_image_id
                "\"SUB_REGIONS_COUNT\" INTEGER);"); // 6: sub_regions_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // The statement is reused, so clearing comes first: a field that is null now leaves its
        // parameter unbound, which SQLite stores as NULL, rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Properties ordinal, so id goes to 1 and
            // sub_regions_count to 7.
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
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }
 
        // Read straight from the field rather than through a getter, so this DAO relies on the
        // field being visible in this package. The Integer is widened to long for bindLong.
        Integer sub_regions_count = entity.sub_regions_count;
        if (sub_regions_count != null) {
            stmt.bindLong(7, sub_regions_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; a
        // change to one must be made in the other.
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
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(4, parent_id);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(5, seo_name);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }
 
        Integer sub_regions_count = entity.sub_regions_count;
        if (sub_regions_count != null) {
            stmt.bindLong(7, sub_regions_count);
        }
    }

    @Override
    protected final void attachEntity(Region entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity gets the session this DAO holds.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the row; a NULL ID yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong and getInt return 0 for NULL,
        // which would turn a missing value into a real one.
        Region entity = new Region( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // country
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parent_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seo_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // background_image_id
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // sub_regions_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParent_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSeo_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackground_image_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSub_regions_count(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Region entity, long rowId) {
        // rowId is the value SQLite assigned, which for this table is the ID itself, so an entity
        // inserted with a null id comes back with, say, 42 set.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Region entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Region entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that loaded instances may be updated in place, as the
        // three-argument readEntity does.
        return true;
    }

}
