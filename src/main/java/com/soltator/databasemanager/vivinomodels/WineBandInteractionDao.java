/*
 * Maps WineBandInteraction objects to rows of the WINE_BAND_INTERACTION SQLite table for
 * greenDAO's AbstractDao, which calls these hooks when it inserts, updates, loads or deletes. On
 * write, bindValues copies the four fields into 1-based statement parameters, and on read, readKey
 * and readEntity take them back from 0-based cursor columns starting at a given offset. The
 * section type is stored as text through a GenericEnumConverter and the date as a long, so the
 * write and read paths must use the same conversions. After an insert the new row id is written
 * back into the entity, and attachEntity gives the entity the session its own delete, refresh and
 * update calls need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import app.converters.GenericEnumConverter;
import app.model.SectionType;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WINE_BAND_INTERACTION".
*/
public class WineBandInteractionDao extends AbstractDao<WineBandInteraction, Long> {

    public static final String TABLENAME = "WINE_BAND_INTERACTION";

    /**
     * Properties of entity WineBandInteraction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets read
         * below; ViewType is typed String because the column holds the converter's text, not the
         * enum itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ViewType = new Property(1, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property Weight = new Property(2, int.class, "weight", false, "WEIGHT");
        public final static Property LastInteracted = new Property(3, Date.class, "lastInteracted", false, "LAST_INTERACTED");
    }

    /**
     * Null when the one-argument constructor was used; attachEntity then passes null on, so the
     * entity gets no DAO and its delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    private final GenericEnumConverter viewTypeConverter = new GenericEnumConverter();

    public WineBandInteractionDao(DaoConfig config) {
        super(config);
    }

    public WineBandInteractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row; WEIGHT is NOT NULL
        // because the entity holds it as a primitive int, which is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_BAND_INTERACTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIEW_TYPE\" TEXT ," + // 1: viewType
                "\"WEIGHT\" INTEGER NOT NULL ," + // 2: weight
                "\"LAST_INTERACTED\" INTEGER);"); // 3: lastInteracted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_BAND_INTERACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineBandInteraction entity) {
        // Statements are reused, so a field skipped below for being null must bind as SQL NULL
        // rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        SectionType viewType = entity.getViewType();
        if (viewType != null) {
            // Parameter index is column ordinal plus one, so VIEW_TYPE at ordinal 1 binds at 2.
            stmt.bindString(2, viewTypeConverter.toName(viewType));
        }
 
        stmt.bindLong(3, entity.getWeight());
 
        Date lastInteracted = entity.getLastInteracted();
        if (lastInteracted != null) {
            // Stored as epoch milliseconds from getTime; readEntity rebuilds the Date from the
            // same long.
            stmt.bindLong(4, lastInteracted.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineBandInteraction entity) {
        // Same binding as the DatabaseStatement overload but for Android's native statement type;
        // the two bodies must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        SectionType viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(2, viewTypeConverter.toName(viewType));
        }
 
        stmt.bindLong(3, entity.getWeight());
 
        Date lastInteracted = entity.getLastInteracted();
        if (lastInteracted != null) {
            stmt.bindLong(4, lastInteracted.getTime());
        }
    }

    @Override
    protected final void attachEntity(WineBandInteraction entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset lets the same reader work when this table's columns start later in a joined row;
        // with offset 4 the ID is read from cursor column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineBandInteraction readEntity(Cursor cursor, int offset) {
        // Weight is read with getInt and no null check because its column is NOT NULL.
        WineBandInteraction entity = new WineBandInteraction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : viewTypeConverter.fromName(cursor.getString(offset + 1)), // viewType
            cursor.getInt(offset + 2), // weight
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // lastInteracted
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineBandInteraction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewType(cursor.isNull(offset + 1) ? null : viewTypeConverter.fromName(cursor.getString(offset + 1)));
        entity.setWeight(cursor.getInt(offset + 2));
        entity.setLastInteracted(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineBandInteraction entity, long rowId) {
        // The row id SQLite assigned is stored so later update or delete calls on the same object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineBandInteraction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineBandInteraction entity) {
        // A null id marks an entity not yet inserted; unlike getKey this dereferences the
        // argument, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao.update and the entity's own update method write to this
        // table.
        return true;
    }

}
