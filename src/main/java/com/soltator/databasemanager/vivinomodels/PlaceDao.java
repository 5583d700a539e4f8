/*
 * Maps Place objects to rows of the PLACE SQLite table for greenDAO's AbstractDao. Static helpers
 * create and drop the table, the bindValues overloads copy fifteen entity fields into statement
 * parameters, and the readEntity overloads build or refill a Place from a cursor row. Each
 * Property ordinal equals the column's position in createTable, its parameter index is that
 * ordinal plus one, and its cursor position is the read offset plus that ordinal, so adding or
 * moving a field means editing all of these together. LOCAL_ID is the key, taken from the SQLite
 * row id after insert.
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
 * DAO for table "PLACE".
*/
public class PlaceDao extends AbstractDao<Place, Long> {

    /**
     * The same literal is written out inside createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal that fixes both the cursor offset and, plus one, the
         * bind index, and true marks local_id as the primary key; e.g. Name has ordinal 2, is
         * bound at index 3 and is read at offset + 2.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Lat = new Property(4, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(5, Double.class, "lng", false, "LNG");
        public final static Property Category = new Property(6, String.class, "category", false, "CATEGORY");
        public final static Property Website = new Property(7, String.class, "website", false, "WEBSITE");
        public final static Property Foursquare = new Property(8, String.class, "foursquare", false, "FOURSQUARE");
        public final static Property Google_places = new Property(9, String.class, "google_places", false, "GOOGLE_PLACES");
        /**
         * Declared as primitive int, unlike its neighbours, to match the NOT NULL column; it is
         * the only field bound and read without a null check.
         */
        public final static Property Bought_vintages_count = new Property(10, int.class, "bought_vintages_count", false, "BOUGHT_VINTAGES_COUNT");
        public final static Property Vintages_count = new Property(11, Integer.class, "vintages_count", false, "VINTAGES_COUNT");
        public final static Property User_vintages_count = new Property(12, Integer.class, "user_vintages_count", false, "USER_VINTAGES_COUNT");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0, as bindValues and readEntity
         * show.
         */
        public final static Property Has_verified_wine_list = new Property(13, Boolean.class, "has_verified_wine_list", false, "HAS_VERIFIED_WINE_LIST");
        public final static Property Online = new Property(14, Boolean.class, "online", false, "ONLINE");
    }

    /**
     * Set only by the two-argument constructor and null otherwise; attachEntity hands it to every
     * Place this DAO attaches.
     */
    private DaoSession daoSession;

    public PlaceDao(DaoConfig config) {
        super(config);
    }

    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS a second call on an existing database does nothing; without it SQLite
        // rejects the statement and execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order; LOCAL_ID as INTEGER PRIMARY KEY is an alias of
        // the row id, and AUTOINCREMENT stops SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"ADDRESS\" TEXT ," + // 3: address
                "\"LAT\" REAL ," + // 4: lat
                "\"LNG\" REAL ," + // 5: lng
                "\"CATEGORY\" TEXT ," + // 6: category
                "\"WEBSITE\" TEXT ," + // 7: website
                "\"FOURSQUARE\" TEXT ," + // 8: foursquare
                "\"GOOGLE_PLACES\" TEXT ," + // 9: google_places
                "\"BOUGHT_VINTAGES_COUNT\" INTEGER NOT NULL ," + // 10: bought_vintages_count
                "\"VINTAGES_COUNT\" INTEGER ," + // 11: vintages_count
                "\"USER_VINTAGES_COUNT\" INTEGER ," + // 12: user_vintages_count
                "\"HAS_VERIFIED_WINE_LIST\" INTEGER ," + // 13: has_verified_wine_list
                "\"ONLINE\" INTEGER);"); // 14: online
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // Statements are reused across entities and SQLite keeps earlier bindings, so without
        // clearing, a null field here would inherit the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        // Null fields are left unbound, which writes NULL; a null local_id on insert lets SQLite
        // assign the next row id.
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(5, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(6, lng);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(8, website);
        }
 
        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(9, foursquare);
        }
 
        String google_places = entity.getGoogle_places();
        if (google_places != null) {
            stmt.bindString(10, google_places);
        }
 
        // Always bound because the primitive getter cannot return null and the column is NOT NULL.
        stmt.bindLong(11, entity.getBought_vintages_count());
 
        Integer vintages_count = entity.getVintages_count();
        if (vintages_count != null) {
            stmt.bindLong(12, vintages_count);
        }
 
        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(13, user_vintages_count);
        }
 
        Boolean has_verified_wine_list = entity.getHas_verified_wine_list();
        if (has_verified_wine_list != null) {
            // Booleans are written as 1 or 0 since the column type is INTEGER; null still becomes
            // NULL, so all three states survive the round trip.
            stmt.bindLong(14, has_verified_wine_list ? 1L: 0L);
        }
 
        Boolean online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(15, online ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(5, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(6, lng);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(7, category);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(8, website);
        }
 
        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(9, foursquare);
        }
 
        String google_places = entity.getGoogle_places();
        if (google_places != null) {
            stmt.bindString(10, google_places);
        }
 
        stmt.bindLong(11, entity.getBought_vintages_count());
 
        Integer vintages_count = entity.getVintages_count();
        if (vintages_count != null) {
            stmt.bindLong(12, vintages_count);
        }
 
        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(13, user_vintages_count);
        }
 
        Boolean has_verified_wine_list = entity.getHas_verified_wine_list();
        if (has_verified_wine_list != null) {
            stmt.bindLong(14, has_verified_wine_list ? 1L: 0L);
        }
 
        Boolean online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(15, online ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(Place entity) {
        super.attachEntity(entity);
        // Runs when AbstractDao attaches a Place; the entity receives this DAO's session, which is
        // null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // LOCAL_ID is the first column of the Place block, so the key sits at offset itself;
        // offset is non-zero when Place columns follow another table's columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its Property ordinal, turning SQL NULL into null for
        // every wrapper field; e.g. with offset 4, name comes from cursor column 6 and online from
        // column 18.
        Place entity = new Place( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lat
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // lng
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // category
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // website
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // foursquare
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // google_places
            cursor.getInt(offset + 10), // bought_vintages_count
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // vintages_count
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // user_vintages_count
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // has_verified_wine_list
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // online
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor form, so a
        // change to one must be mirrored in the other.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLng(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setCategory(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWebsite(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFoursquare(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGoogle_places(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Read without an isNull check, relying on the NOT NULL column.
        entity.setBought_vintages_count(cursor.getInt(offset + 10));
        entity.setVintages_count(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setUser_vintages_count(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // Any non-zero stored value reads as true, e.g. 2 gives true and 0 gives false.
        entity.setHas_verified_wine_list(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setOnline(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        // Because LOCAL_ID aliases the row id, the insert's row id is the key; e.g. inserting a
        // Place with null local_id that SQLite stores as row 12 leaves local_id set to 12.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Place entity) {
        // Accepts a null entity and returns null instead of throwing.
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Place entity) {
        // Expects a non-null entity, unlike getKey; a null local_id makes it report the Place as
        // keyless.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, declaring to AbstractDao that Place instances may be changed in place, as
        // the setter calls in updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

}
