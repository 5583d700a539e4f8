/*
 * Maps DorvoTro objects to rows of the WINE_STYLE table through greenDAO's AbstractDao, which
 * calls the methods here when saving, loading and keying entities. Writing goes through
 * bindValues, which copies fields into a prepared statement by 1-based index. Reading goes through
 * readEntity, which pulls the same fields back from a cursor by 0-based column offset. Both rely
 * on one fixed column order, shared with Properties and createTable, so adding or moving a column
 * means changing all four places together. Loaded entities receive the DAO session in
 * attachEntity, and the id SQLite assigns on insert is written back into the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.WineType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE_STYLE".
*/
public class DorvoTroDao extends AbstractDao<DorvoTro, Long> {

    /**
     * The same name that createTable and dropTable quote literally in their SQL, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "WINE_STYLE";

    /**
     * Properties of entity DorvoTro.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal. It equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues. The true flag marks ID as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Varietal_name = new Property(3, String.class, "varietal_name", false, "VARIETAL_NAME");
        public final static Property Regional_name = new Property(4, String.class, "regional_name", false, "REGIONAL_NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Blurb = new Property(6, String.class, "blurb", false, "BLURB");
        public final static Property Body = new Property(7, Integer.class, "body", false, "BODY");
        public final static Property Body_description = new Property(8, String.class, "body_description", false, "BODY_DESCRIPTION");
        public final static Property Acidity = new Property(9, Integer.class, "acidity", false, "ACIDITY");
        public final static Property Country = new Property(10, String.class, "country", false, "COUNTRY");
        /**
         * Typed Integer here while the entity field is a WineType; bindValues converts it through
         * number() and readEntity converts it back through WineType.get.
         */
        public final static Property Wine_type_id = new Property(11, Integer.class, "wine_type_id", false, "WINE_TYPE_ID");
        /**
         * Ordinal 12, so region_id is read at offset + 12 and bound at index 13.
         */
        public final static Property Region_id = new Property(12, Long.class, "region_id", false, "REGION_ID");
        public final static Property Background_image_id = new Property(13, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on to the entity.
     */
    private DaoSession daoSession;

    public DorvoTroDao(DaoConfig config) {
        super(config);
    }

    public DorvoTroDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this builds CREATE TABLE IF NOT EXISTS, so a call on a database
        // that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so it is SQLite's rowid: an
        // insert that leaves it NULL gets a fresh rowid, which may reuse one freed by a deleted
        // row. No column carries NOT NULL, which is what lets every field below be null.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SEO_NAME\" TEXT ," + // 2: seo_name
                "\"VARIETAL_NAME\" TEXT ," + // 3: varietal_name
                "\"REGIONAL_NAME\" TEXT ," + // 4: regional_name
                "\"DESCRIPTION\" TEXT ," + // 5: description
                "\"BLURB\" TEXT ," + // 6: blurb
                "\"BODY\" INTEGER ," + // 7: body
                "\"BODY_DESCRIPTION\" TEXT ," + // 8: body_description
                "\"ACIDITY\" INTEGER ," + // 9: acidity
                "\"COUNTRY\" TEXT ," + // 10: country
                "\"WINE_TYPE_ID\" INTEGER ," + // 11: wine_type_id
                "\"REGION_ID\" INTEGER ," + // 12: region_id
                "\"BACKGROUND_IMAGE_ID\" TEXT);"); // 13: background_image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DorvoTro entity) {
        // Each field below is bound only when non-null. Clearing first makes any skipped column
        // bind as SQL NULL rather than keep a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinal: ID is ordinal 0 and index
            // 1, BACKGROUND_IMAGE_ID is ordinal 13 and index 14. A null id is left unbound, so
            // SQLite assigns the key on insert.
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
 
        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(4, varietal_name);
        }
 
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(5, regional_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(7, blurb);
        }
 
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(8, body);
        }
 
        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(9, body_description);
        }
 
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(10, acidity);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // The enum is stored as its number(), and readEntity turns that integer back with
            // WineType.get, so the two must agree for a value to survive a round trip.
            stmt.bindLong(12, wine_type_id.number());
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(13, region_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(14, background_image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DorvoTro entity) {
        // Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement. The
        // two must stay identical, including clearing first and the index order 1 to 14.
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
 
        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(4, varietal_name);
        }
 
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(5, regional_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(7, blurb);
        }
 
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(8, body);
        }
 
        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(9, body_description);
        }
 
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(10, acidity);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(12, wine_type_id.number());
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(13, region_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(14, background_image_id);
        }
    }

    @Override
    protected final void attachEntity(DorvoTro entity) {
        // Runs the base registration first, then gives the entity this DAO's session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the ID column is read, at the given offset; a NULL ID yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DorvoTro readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the fourteen columns starting at offset, in constructor order.
        // Each column is checked with isNull first, so SQL NULL becomes a Java null rather than 0
        // or an empty value. For example, with offset 0 NAME is column 1 and WINE_TYPE_ID is
        // column 11. The argument order must match the DorvoTro constructor exactly, since
        // swapping two neighbouring String arguments would not be caught.
        DorvoTro entity = new DorvoTro( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // varietal_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // regional_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // blurb
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // body
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body_description
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // acidity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country
            cursor.isNull(offset + 11) ? null : WineType.get(cursor.getInt(offset + 11)), // wine_type_id
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // region_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // background_image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DorvoTro entity, int offset) {
        // Refills an existing entity instead of creating one, using the same offsets and null
        // checks as the other readEntity. Every field is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVarietal_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegional_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlurb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBody(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBody_description(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAcidity(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCountry(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A non-null integer is turned back into a WineType through WineType.get, mirroring
        // number() in bindValues.
        entity.setWine_type_id(cursor.isNull(offset + 11) ? null : WineType.get(cursor.getInt(offset + 11)));
        entity.setRegion_id(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setBackground_image_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(DorvoTro entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity's id, so an entity inserted with a null
        // id has its key afterwards; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DorvoTro entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DorvoTro entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks these entities as updatable for the base DAO, which matches the
        // setters the three-argument readEntity relies on.
        return true;
    }

}
