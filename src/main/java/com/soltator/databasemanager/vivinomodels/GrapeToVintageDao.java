/*
 * Maps GrapeToVintage objects to the GRAPE_TO_VINTAGE table through greenDAO's AbstractDao, with a
 * Long ID as key. The static methods create and drop the table. bindValues fills statement
 * parameters from an entity, and readKey and readEntity rebuild keys and entities from cursor
 * rows. Each step relies on the same column order, ID, GRAPE_ID, VINTAGE_ID, so all of them must
 * change together.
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
 * DAO for table "GRAPE_TO_VINTAGE".
*/
public class GrapeToVintageDao extends AbstractDao<GrapeToVintage, Long> {

    public static final String TABLENAME = "GRAPE_TO_VINTAGE";

    /**
     * Properties of entity GrapeToVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 here is the cursor offset used for ID in readKey and readEntity; true marks
         * it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GrapeId = new Property(1, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property VintageId = new Property(2, long.class, "vintageId", false, "VINTAGE_ID");
    }

    public GrapeToVintageDao(DaoConfig config) {
        super(config);
    }

    public GrapeToVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_VINTAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GRAPE_ID\" INTEGER NOT NULL ," + // 1: grapeId
                "\"VINTAGE_ID\" INTEGER NOT NULL);"); // 2: vintageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToVintage entity) {
        // Resets every parameter to NULL so that a skipped id binding cannot keep the value from
        // the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Only a non-null id is bound; otherwise ID stays NULL and SQLite assigns the next
            // AUTOINCREMENT key.
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getGrapeId());
 
        // Parameter 3 is VINTAGE_ID, ordinal 2 plus one, because statement parameters start at 1.
        stmt.bindLong(3, entity.getVintageId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToVintage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getGrapeId());
 
        stmt.bindLong(3, entity.getVintageId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToVintage readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's ID sits; for example, offset 4 reads ID,
        // GRAPE_ID and VINTAGE_ID from columns 4, 5 and 6.
        GrapeToVintage entity = new GrapeToVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // grapeId
            cursor.getLong(offset + 2) // vintageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToVintage entity, int offset) {
        // Overwrites the fields of an existing object instead of creating one, using the same
        // offsets as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.getLong(offset + 1));
        entity.setVintageId(cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToVintage entity, long rowId) {
        // The row id from the insert is the ID value, since ID is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToVintage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToVintage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
