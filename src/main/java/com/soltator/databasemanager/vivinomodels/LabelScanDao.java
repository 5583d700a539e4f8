package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.MatchMessage;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "LABEL_SCAN".
*/
public class LabelScanDao extends AbstractDao<LabelScan, Long> {

    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Properties of entity LabelScan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Vintage_id = new Property(2, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Location_id = new Property(5, Long.class, "location_id", false, "LOCATION_ID");
        public final static Property User_vintage_id = new Property(6, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Processing_id = new Property(7, String.class, "processing_id", false, "PROCESSING_ID");
        public final static Property Match_status = new Property(8, String.class, "match_status", false, "MATCH_STATUS");
        public final static Property Match_message = new Property(9, String.class, "match_message", false, "MATCH_MESSAGE");
        public final static Property Upload_status = new Property(10, String.class, "upload_status", false, "UPLOAD_STATUS");
    }

    private static final Gson GSON = new Gson();

    private DaoSession daoSession;

    public LabelScanDao(DaoConfig config) {
        super(config);
    }

    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_SCAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"VINTAGE_ID\" INTEGER ," + // 2: vintage_id
                "\"USER_ID\" INTEGER ," + // 3: user_id
                "\"IMAGE_ID\" TEXT ," + // 4: image_id
                "\"LOCATION_ID\" INTEGER ," + // 5: location_id
                "\"USER_VINTAGE_ID\" INTEGER ," + // 6: user_vintage_id
                "\"PROCESSING_ID\" TEXT ," + // 7: processing_id
                "\"MATCH_STATUS\" TEXT ," + // 8: match_status
                "\"MATCH_MESSAGE\" TEXT ," + // 9: match_message
                "\"UPLOAD_STATUS\" TEXT);"); // 10: upload_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_SCAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(6, location_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
 
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(8, processing_id);
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(9, match_status.name());
        }
 
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(10, GSON.toJson(match_message));
        }
 
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(11, upload_status.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(6, location_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
 
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(8, processing_id);
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(9, match_status.name());
        }
 
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(10, GSON.toJson(match_message));
        }
 
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(11, upload_status.name());
        }
    }

    @Override
    protected final void attachEntity(LabelScan entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        LabelScan entity = new LabelScan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintage_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // location_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_vintage_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // processing_id
            cursor.isNull(offset + 8) ? null : MatchStatus.valueOf(cursor.getString(offset + 8)), // match_status
            cursor.isNull(offset + 9) ? null : GSON.fromJson(cursor.getString(offset + 9), MatchMessage.class), // match_message
            cursor.isNull(offset + 10) ? null : UploadStatus.valueOf(cursor.getString(offset + 10)) // upload_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUser_vintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setProcessing_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMatch_status(cursor.isNull(offset + 8) ? null : MatchStatus.valueOf(cursor.getString(offset + 8)));
        entity.setMatch_message(cursor.isNull(offset + 9) ? null : GSON.fromJson(cursor.getString(offset + 9), MatchMessage.class));
        entity.setUpload_status(cursor.isNull(offset + 10) ? null : UploadStatus.valueOf(cursor.getString(offset + 10)));
     }

    @Override
    protected final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelScan entity) {
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVintageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getUserVintageDao().getAllColumns());
            builder.append(" FROM LABEL_SCAN T");
            builder.append(" LEFT JOIN VINTAGE T0 ON T.\"VINTAGE_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN WINE_IMAGE T1 ON T.\"IMAGE_ID\"=T1.\"LOCATION\"");
            builder.append(" LEFT JOIN USER_VINTAGE T2 ON T.\"USER_VINTAGE_ID\"=T2.\"LOCAL_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected LabelScan loadCurrentDeep(Cursor cursor, boolean lock) {
        LabelScan entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Vintage vintage = loadCurrentOther(daoSession.getVintageDao(), cursor, offset);
        entity.setVintage(vintage);
        offset += daoSession.getVintageDao().getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setWineImage(wineImage);
        offset += daoSession.getWineImageDao().getAllColumns().length;

        UserVintage userVintage = loadCurrentOther(daoSession.getUserVintageDao(), cursor, offset);
        entity.setUserVintage(userVintage);

        return entity;
    }

    public LabelScan loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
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
    public List<LabelScan> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<LabelScan> list = new ArrayList<LabelScan>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<LabelScan> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<LabelScan> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
