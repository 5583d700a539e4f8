/*
 * Maps GrapeToDorvoTro entities to rows of the GRAPE_TO_WINE_STYLE table for greenDAO. It creates
 * and drops the table and its unique pair index, binds entity fields to statement positions on
 * write, and rebuilds entities from cursor columns on read. A to-many query selects all rows for
 * one dorvoTroId; its Query is built once and then reused. Deep loading joins each row to its
 * grape row with a cached SELECT, reads this table's columns and then the grape's from the same
 * cursor row, and attaches the grape to the entity. Deep loading and entity attachment depend on
 * the DaoSession passed to the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "GRAPE_TO_WINE_STYLE".
*/
public class GrapeToDorvoTroDao extends AbstractDao<GrapeToDorvoTro, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE_STYLE";

    /**
     * Properties of entity GrapeToDorvoTro.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets used by readEntity and, plus one, the bind
         * positions used by bindValues, so reordering them means changing all three places
         * together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Typically = new Property(1, Integer.class, "typically", false, "TYPICALLY");
        /**
         * GrapeId and DorvoTroId are primitive long, matching the NOT NULL columns, while Id and
         * Typically are boxed so they can hold null.
         */
        public final static Property GrapeId = new Property(2, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property DorvoTroId = new Property(3, long.class, "dorvoTroId", false, "WINE_STYLE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryDorvoTro_GrapeToDorvoTroList and reused by every later
     * call.
     */
    private Query<GrapeToDorvoTro> dorvoTro_GrapeToDorvoTroListQuery;
    /**
     * Join SQL cached by getSelectDeep after its first call.
     */
    private String selectDeep;

    public GrapeToDorvoTroDao(DaoConfig config) {
        super(config);
    }
    
    public GrapeToDorvoTroDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statement, so a repeated call with
        // ifNotExists true skips both objects instead of failing on either one.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on GRAPE_ID plus WINE_STYLE_ID makes a second insert of the same pair
        // fail, e.g. grapeId 7 with dorvoTroId 3 twice.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPICALLY\" INTEGER," + // 1: typically
                "\"GRAPE_ID\" INTEGER NOT NULL ," + // 2: grapeId
                "\"WINE_STYLE_ID\" INTEGER NOT NULL );"); // 3: dorvoTroId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GRAPE_TO_WINE_STYLE_GRAPE_ID_WINE_STYLE_ID ON \"GRAPE_TO_WINE_STYLE\"" +
                " (\"GRAPE_ID\" ASC,\"WINE_STYLE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement statement, GrapeToDorvoTro entity) {
        // The statement is reused, so clearing comes first: a null id or typically then leaves its
        // slot unbound and it is written as NULL rather than the previous entity's value. A NULL
        // _id lets SQLite choose the row id, which updateKeyAfterInsert copies back.
        statement.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id);
        }
 
        Integer typically = entity.getTypically();
        if (typically != null) {
            // The Integer is widened to long for binding.
            statement.bindLong(2, typically);
        }
        statement.bindLong(3, entity.getGrapeId());
        statement.bindLong(4, entity.getDorvoTroId());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GrapeToDorvoTro entity) {
        // Binds the same way as the DatabaseStatement overload, but for the Android statement
        // type; both overloads must keep the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer typically = entity.getTypically();
        if (typically != null) {
            stmt.bindLong(2, typically);
        }
        stmt.bindLong(3, entity.getGrapeId());
        stmt.bindLong(4, entity.getDorvoTroId());
    }

    @Override
    public final void attachEntity(GrapeToDorvoTro entity) {
        super.attachEntity(entity);
        // Hands the entity the session it needs for its own relation lookups and active
        // operations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GrapeToDorvoTro readEntity(Cursor cursor, int offset) {
        GrapeToDorvoTro entity = new GrapeToDorvoTro( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // typically
            cursor.getLong(offset + 2), // grapeId
            cursor.getLong(offset + 3) // dorvoTroId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GrapeToDorvoTro entity, int offset) {
        // Overwrites every field of an existing instance in place, setting id or typically back to
        // null when the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypically(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGrapeId(cursor.getLong(offset + 2));
        entity.setDorvoTroId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GrapeToDorvoTro entity, long rowId) {
        // rowId is the value SQLite assigned on insert; storing it makes hasKey return true for
        // this entity afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GrapeToDorvoTro entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GrapeToDorvoTro entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "grapeToDorvoTroList" to-many relationship of DorvoTro. */
    public List<GrapeToDorvoTro> _queryDorvoTro_GrapeToDorvoTroList(long dorvoTroId) {
        // The lock covers only the one-time build; after that, the built Query is shared by all
        // threads.
        synchronized (this) {
            if (dorvoTro_GrapeToDorvoTroListQuery == null) {
                QueryBuilder<GrapeToDorvoTro> queryBuilder = queryBuilder();
                // The condition is built with null in place of a style id, and each call supplies
                // dorvoTroId below.
                queryBuilder.where(Properties.DorvoTroId.eq(null));
                dorvoTro_GrapeToDorvoTroListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting parameter 0 here does not
        // change the value seen by a call running on another thread.
        Query<GrapeToDorvoTro> query = dorvoTro_GrapeToDorvoTroListQuery.forCurrentThread();
        query.setParameter(0, dorvoTroId);
        return query.list();
    }

    /** Convenient call for {@link #loadAllDeepFromCursor(Cursor)} that closes the cursor afterwards. */
    public List<GrapeToDorvoTro> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** Reads all available data from the given cursor (including to-one and to-many relations if any) and returns a new entity list. Does not close the cursor. */
    public List<GrapeToDorvoTro> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<GrapeToDorvoTro> list = new ArrayList<GrapeToDorvoTro>(count);
        
        // An empty cursor returns the empty list without ever taking the identity scope lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole loop, with room reserved for
                // count rows, which is why each row is loaded with lock false.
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

    /** Builds the SQL to be reused for "deeply" loading (using joins). */
    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, then the grape columns under T0;
            // loadCurrentDeep relies on this order to find the grape columns after this table's
            // four.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGrapeDao().getAllColumns());
            builder.append(" FROM GRAPE_TO_WINE_STYLE T");
            // The LEFT JOIN keeps link rows whose grape row is missing; such rows come back with
            // null grape columns.
            builder.append(" LEFT JOIN GRAPE T0 ON T.\"GRAPE_ID\"=T0.\"ID\"");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public GrapeToDorvoTro loadCurrentDeep(Cursor cursor, boolean lock) {
        GrapeToDorvoTro entity = loadCurrent(cursor, 0, lock);
        // This table has four columns, so the joined grape columns start at cursor index 4.
        int offset = getAllColumns().length;
    
        Grape grape = loadCurrentOther(daoSession.getGrapeDao(), cursor, offset);
        // When no grape row matched, its key column reads as null and loadCurrentOther yields
        // null, so the relation is left unset.
        if (grape != null) {
            entity.setGrape(grape);
        }

        return entity;
    }     

    public GrapeToDorvoTro loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=?, which is bound to the key's string form.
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
            // Locking is requested here because, unlike in loadAllDeepFromCursor, no outer
            // identity scope lock is held.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Loads entities deeply using the given WHERE clause and selection arguments. */
    public List<GrapeToDorvoTro> queryDeep(String where, String... selectionArg) {
        // where is appended exactly as given after the join, so it must carry its own WHERE
        // keyword and refer to columns through the T or T0 aliases, e.g. queryDeep("WHERE
        // T.\"TYPICALLY\"=?", "1"); the cursor is closed once it has been read.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
