/*
 * Maps WineryReview objects to and from the three-column WINERY_REVIEW table through greenDAO's
 * AbstractDao. Binding, reading and key handling all follow the order ID, REVIEW_ID, VINTAGE_ID,
 * matching the Properties ordinals. Only ID can be null; the other two columns are NOT NULL and
 * map to primitive longs. The session is passed to the base class but not kept, so this DAO has no
 * deep joined loading.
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
 * DAO for table "WINERY_REVIEW".
*/
public class WineryReviewDao extends AbstractDao<WineryReview, Long> {

    public static final String TABLENAME = "WINERY_REVIEW";

    /**
     * Properties of entity WineryReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ReviewId = new Property(1, long.class, "reviewId", false, "REVIEW_ID");
        public final static Property VintageId = new Property(2, long.class, "vintageId", false, "VINTAGE_ID");
    }

    public WineryReviewDao(DaoConfig config) {
        super(config);
    }

    public WineryReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses a rowid from deleted rows when it assigns a key
        // to an insert that leaves ID unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REVIEW_ID\" INTEGER NOT NULL ," + // 1: reviewId
                "\"VINTAGE_ID\" INTEGER NOT NULL);"); // 2: vintageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Both references are primitives and always bound, so an entity that never had them set
        // stores 0 rather than NULL.
        stmt.bindLong(2, entity.getReviewId());
 
        stmt.bindLong(3, entity.getVintageId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Same indexes as the DatabaseStatement overload; the two overloads must stay identical.
        stmt.bindLong(2, entity.getReviewId());
 
        stmt.bindLong(3, entity.getVintageId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineryReview readEntity(Cursor cursor, int offset) {
        // Only id gets a null check, because REVIEW_ID and VINTAGE_ID are NOT NULL in the table
        // this class creates.
        WineryReview entity = new WineryReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reviewId
            cursor.getLong(offset + 2) // vintageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineryReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReviewId(cursor.getLong(offset + 1));
        entity.setVintageId(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineryReview entity, long rowId) {
        // After an insert, the rowid SQLite generated becomes the entity's id and is returned as
        // the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineryReview entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineryReview entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
