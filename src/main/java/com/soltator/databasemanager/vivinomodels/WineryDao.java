/*
 * Maps Winery objects to and from the WINERY table through greenDAO's AbstractDao, keyed by a
 * nullable Long ID. The Properties ordinals, the column order in createTable, the bind indexes in
 * bindValues and the cursor offsets in readEntity all follow one fixed column order. Separately,
 * getSelectDeep builds and caches a SELECT that left-joins four related rows. loadCurrentDeep then
 * walks one such joined row by adding up column counts, which serves loadDeep,
 * loadAllDeepFromCursor and queryDeep. These deep paths read the session field, so they need a DAO
 * built with the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "WINERY".
*/
public class WineryDao extends AbstractDao<Winery, Long> {

    /**
     * The SQL strings below spell the table name out literally rather than using this constant, so
     * renaming the table means changing both.
     */
    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Region_id = new Property(3, Long.class, "region_id", false, "REGION_ID");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        public final static Property Winemaker = new Property(8, String.class, "winemaker", false, "WINEMAKER");
        public final static Property Twitter = new Property(9, String.class, "twitter", false, "TWITTER");
        public final static Property Image_id = new Property(10, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Background_image_id = new Property(11, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        /**
         * Declared as String, while the entity holds an android.net.Uri; the value is stored as
         * text through toString and rebuilt with Uri.parse when read.
         */
        public final static Property BackgroundVideo = new Property(12, String.class, "backgroundVideo", false, "BACKGROUND_VIDEO");
        public final static Property Description = new Property(13, String.class, "description", false, "DESCRIPTION");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    public WineryDao(DaoConfig config) {
        super(config);
    }

    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS "; with false,
        // creating over an existing table fails in SQLite. ID INTEGER PRIMARY KEY is SQLite's
        // rowid alias, so an insert that leaves ID unbound gets a new key.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SEO_NAME\" TEXT ," + // 2: seo_name
                "\"REGION_ID\" INTEGER ," + // 3: region_id
                "\"STATUS\" INTEGER ," + // 4: status
                "\"LATITUDE\" REAL ," + // 5: latitude
                "\"LONGITUDE\" REAL ," + // 6: longitude
                "\"ADDRESS\" TEXT ," + // 7: address
                "\"WINEMAKER\" TEXT ," + // 8: winemaker
                "\"TWITTER\" TEXT ," + // 9: twitter
                "\"IMAGE_ID\" TEXT ," + // 10: image_id
                "\"BACKGROUND_IMAGE_ID\" TEXT ," + // 11: background_image_id
                "\"BACKGROUND_VIDEO\" TEXT," + // 12: backgroundVideo
                "\"DESCRIPTION\" TEXT);"); // 13: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        // Bindings are cleared first so that a reused statement holds no values from the previous
        // entity; each null field below is skipped and so goes in as SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so SQLite assigns the rowid, and
        // updateKeyAfterInsert copies it back onto the entity.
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
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }
 
        // The Integer is widened to long because the statement offers only bindLong for integer
        // columns.
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(9, winemaker);
        }
 
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(10, twitter);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(11, image_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(12, background_image_id);
        }
 
        // The Uri is stored as its string form; readEntity turns it back with Uri.parse.
        Uri backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(13, backgroundVideo.toString());
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the raw Android statement; the two
     * overloads must keep identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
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
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, address);
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(9, winemaker);
        }
 
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(10, twitter);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(11, image_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(12, background_image_id);
        }
 
        Uri backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(13, backgroundVideo.toString());
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(14, description);
        }
    }

    @Override
    protected final void attachEntity(Winery entity) {
        // The base class attaches the entity first, and then the entity receives this DAO's
        // session, which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first Winery column at the given offset; a NULL key column yields null,
        // not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        // The offset lets the same code read a Winery whose columns do not start at column 0 of
        // the cursor. The constructor takes only the first 13 columns, so description (offset plus
        // 13) is set on the next line.
        Winery entity = new Winery( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // region_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // winemaker
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // twitter
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // image_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // background_image_id
            cursor.isNull(offset + 12) ? null : Uri.parse(cursor.getString(offset + 12)) // backgroundVideo
        );
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        // Overwrites every field of an existing instance from the row, including setting a field
        // to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWinemaker(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTwitter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImage_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackground_image_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackgroundVideo(cursor.isNull(offset + 12) ? null : Uri.parse(cursor.getString(offset + 12)));
        entity.setDescription(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        // After an insert, the rowid SQLite reports becomes the entity's id, and the same value is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Winery entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Winery entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so AbstractDao may copy the generated key back into inserted entities through
        // updateKeyAfterInsert.
        return true;
    }

    /**
     * Caches the joined SELECT text; it is built once and then reused for every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The columns follow the order Winery, WineryStatistics, Region, image and background
            // image; loadCurrentDeep reads the blocks in this same order, so reordering one side
            // without the other misreads columns.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWineryStatisticsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getRegionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            // WINE_IMAGE is selected twice under aliases T2 and T3 because two Winery columns,
            // IMAGE_ID and BACKGROUND_IMAGE_ID, each join to it on LOCATION.
            SqlUtils.appendColumns(builder, "T3", daoSession.getWineImageDao().getAllColumns());
            builder.append(" FROM WINERY T");
            // LEFT JOINs keep a winery row even when a related row is missing; that side's columns
            // then come back as NULL.
            builder.append(" LEFT JOIN WINERY_STATISTICS T0 ON T.\"ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN REGION T1 ON T.\"REGION_ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN WINE_IMAGE T2 ON T.\"IMAGE_ID\"=T2.\"LOCATION\"");
            builder.append(" LEFT JOIN WINE_IMAGE T3 ON T.\"BACKGROUND_IMAGE_ID\"=T3.\"LOCATION\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Winery loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Winery block starts at column 0; lock is passed on so the base class decides whether
        // to lock the identity scope for this single load.
        Winery entity = loadCurrent(cursor, 0, lock);
        // The running offset starts past the Winery columns; with 14 Winery columns, the
        // WineryStatistics block begins at column 14.
        int offset = getAllColumns().length;

        WineryStatistics wineryStatistics = loadCurrentOther(daoSession.getWineryStatisticsDao(), cursor, offset);
        entity.setWineryStatistics(wineryStatistics);
        offset += daoSession.getWineryStatisticsDao().getAllColumns().length;

        Region local_region = loadCurrentOther(daoSession.getRegionDao(), cursor, offset);
        entity.setLocal_region(local_region);
        offset += daoSession.getRegionDao().getAllColumns().length;

        // The first WINE_IMAGE block comes from alias T2, joined on IMAGE_ID, and becomes the
        // winery's main image.
        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setWineImage(wineImage);
        offset += daoSession.getWineImageDao().getAllColumns().length;

        // The second WINE_IMAGE block comes from alias T3, joined on BACKGROUND_IMAGE_ID; it is
        // the last block, so the offset is not advanced again.
        WineImage backgroundImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setBackgroundImage(backgroundImage);

        return entity;
    }

    public Winery loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a bind placeholder for each primary-key column under alias
        // T; here that is only ID.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string selection argument, as rawQuery requires.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null, and more than one row throws with the row count. The finally
            // block closes the cursor on all three paths.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a new entity list. Does not close the cursor. */
    public List<Winery> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and reserves room in the identity scope before any rows are
        // read.
        int count = cursor.getCount();
        List<Winery> list = new ArrayList<Winery>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, so each loadCurrentDeep call
            // passes lock as false. An empty cursor skips the locking and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Unlike loadAllDeepFromCursor, this method always closes the cursor, including when reading
     * fails.
     */
    protected List<Winery> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Winery> queryDeep(String where, String... selectionArg) {
        // The where text is appended unchanged after the joined SELECT, so it must supply its own
        // WHERE keyword and use the aliases T, T0 to T3. Each ? in it is filled from selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
