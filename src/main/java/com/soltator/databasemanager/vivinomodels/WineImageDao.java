/*
 * Maps WineImage objects to and from the WINE_IMAGE table through greenDAO's AbstractDao, keyed by
 * the text location column. The five image fields after location are Uri objects in the entity but
 * TEXT columns in the table. The bind methods write each Uri as its string, and the read methods
 * turn that string back into a Uri with Uri.parse. A null field is stored as SQL NULL and is read
 * back as null. The session given to the two-argument constructor is kept and passed to each
 * entity when greenDAO attaches it.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE_IMAGE".
*/
public class WineImageDao extends AbstractDao<WineImage, String> {

    public static final String TABLENAME = "WINE_IMAGE";

    /**
     * Properties of entity WineImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Positions 0 to 5 here are the cursor offsets that readEntity uses; add one to get the
         * statement bind indexes. The variation columns are declared as String because they are
         * stored as text, even though the entity holds Uri values.
         */
        public final static Property Location = new Property(0, String.class, "location", true, "LOCATION");
        public final static Property Variation_large = new Property(1, String.class, "variation_large", false, "VARIATION_LARGE");
        public final static Property Variation_medium = new Property(2, String.class, "variation_medium", false, "VARIATION_MEDIUM");
        public final static Property Variation_medium_square = new Property(3, String.class, "variation_medium_square", false, "VARIATION_MEDIUM_SQUARE");
        public final static Property Variation_small_square = new Property(4, String.class, "variation_small_square", false, "VARIATION_SMALL_SQUARE");
        public final static Property Placeholder = new Property(5, String.class, "placeholder", false, "PLACEHOLDER");
    }

    /**
     * Null when the one-argument constructor is used, in which case attachEntity passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public WineImageDao(DaoConfig config) {
        super(config);
    }

    public WineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_IMAGE\" (" + //
                "\"LOCATION\" TEXT PRIMARY KEY ," + // 0: location
                "\"VARIATION_LARGE\" TEXT ," + // 1: variation_large
                "\"VARIATION_MEDIUM\" TEXT ," + // 2: variation_medium
                "\"VARIATION_MEDIUM_SQUARE\" TEXT ," + // 3: variation_medium_square
                "\"VARIATION_SMALL_SQUARE\" TEXT ," + // 4: variation_small_square
                "\"PLACEHOLDER\" TEXT);"); // 5: placeholder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineImage entity) {
        // Statements are reused, so they are cleared first. A field that is null now is skipped
        // below; without the clear it would keep the value bound for the previous entity instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // Bind indexes start at one, so column 0 (location) binds at 1 and column 5 (placeholder)
        // binds at 6.
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
 
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            // Stored as the Uri's string form, which readEntity turns back into a Uri with
            // Uri.parse.
            stmt.bindString(2, variation_large.toString());
        }
 
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(3, variation_medium.toString());
        }
 
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(4, variation_medium_square.toString());
        }
 
        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(5, variation_small_square.toString());
        }
 
        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(6, placeholder.toString());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineImage entity) {
        // Does the same binding as the DatabaseStatement overload, for greenDAO's raw
        // SQLiteStatement path; the two methods must stay in step.
        stmt.clearBindings();
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
 
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(2, variation_large.toString());
        }
 
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(3, variation_medium.toString());
        }
 
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(4, variation_medium_square.toString());
        }
 
        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(5, variation_small_square.toString());
        }
 
        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(6, placeholder.toString());
        }
    }

    @Override
    protected final void attachEntity(WineImage entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity and gives it this DAO's session, which
        // is null if the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row, so the same code
        // works when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WineImage readEntity(Cursor cursor, int offset) {
        // A column holding SQL NULL becomes a null field; any other text is passed through
        // Uri.parse.
        WineImage entity = new WineImage( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // location
            cursor.isNull(offset + 1) ? null : Uri.parse(cursor.getString(offset + 1)), // variation_large
            cursor.isNull(offset + 2) ? null : Uri.parse(cursor.getString(offset + 2)), // variation_medium
            cursor.isNull(offset + 3) ? null : Uri.parse(cursor.getString(offset + 3)), // variation_medium_square
            cursor.isNull(offset + 4) ? null : Uri.parse(cursor.getString(offset + 4)), // variation_small_square
            cursor.isNull(offset + 5) ? null : Uri.parse(cursor.getString(offset + 5)) // placeholder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineImage entity, int offset) {
        // Overwrites every field of the existing instance from the row, including the location
        // key.
        entity.setLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVariation_large(cursor.isNull(offset + 1) ? null : Uri.parse(cursor.getString(offset + 1)));
        entity.setVariation_medium(cursor.isNull(offset + 2) ? null : Uri.parse(cursor.getString(offset + 2)));
        entity.setVariation_medium_square(cursor.isNull(offset + 3) ? null : Uri.parse(cursor.getString(offset + 3)));
        entity.setVariation_small_square(cursor.isNull(offset + 4) ? null : Uri.parse(cursor.getString(offset + 4)));
        entity.setPlaceholder(cursor.isNull(offset + 5) ? null : Uri.parse(cursor.getString(offset + 5)));
     }

    @Override
    protected final String updateKeyAfterInsert(WineImage entity, long rowId) {
        // The key is the location text supplied by the caller, so the SQLite row id is ignored and
        // the entity is left unchanged.
        return entity.getLocation();
    }

    @Override
    public String getKey(WineImage entity) {
        if(entity != null) {
            return entity.getLocation();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineImage entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument; an entity with a
        // null location counts as having no key.
        return entity.getLocation() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
