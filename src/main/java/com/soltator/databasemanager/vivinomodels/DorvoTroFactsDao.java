/*
 * Maps DorvoTroFacts objects to the WINE_STYLE_FACTS table, binding them into statements on write
 * and reading them from cursor columns on load. Properties, createTable, bindValues and readEntity
 * all share one column order. Besides the standard key handling, it answers the to-many lookup of
 * facts for one style_id. A single cached query filtered on STYLE_ID is built on first use and
 * rerun with a new parameter for each call.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "WINE_STYLE_FACTS".
*/
public class DorvoTroFactsDao extends AbstractDao<DorvoTroFacts, Long> {

    public static final String TABLENAME = "WINE_STYLE_FACTS";

    /**
     * Properties of entity DorvoTroFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Style_id = new Property(1, long.class, "style_id", false, "STYLE_ID");
        public final static Property Fact = new Property(2, String.class, "fact", false, "FACT");
    }

    /**
     * Built lazily on the first call to _queryDorvoTro_DorvoTroFactsList and reused afterwards;
     * its creation is guarded by synchronizing on this DAO.
     */
    private Query<DorvoTroFacts> DorvoTro_DorvoTroFactsListQuery;

    public DorvoTroFactsDao(DaoConfig config) {
        super(config);
    }

    public DorvoTroFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID uses AUTOINCREMENT, which keeps SQLite from reusing the id of a deleted row, unlike a
        // plain INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_FACTS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STYLE_ID\" INTEGER NOT NULL ," + // 1: style_id
                "\"FACT\" TEXT);"); // 2: fact
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_FACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DorvoTroFacts entity) {
        // Clearing first makes a null id or fact bind as SQL NULL rather than keep a value from an
        // earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bound without a null check because the field is a primitive long; a fact whose style was
        // never set is stored with STYLE_ID 0.
        stmt.bindLong(2, entity.getStyle_id());
 
        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DorvoTroFacts entity) {
        // Must stay identical to the DatabaseStatement overload above, including clearing first
        // and the index order 1 to 3.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getStyle_id());
 
        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DorvoTroFacts readEntity(Cursor cursor, int offset) {
        // STYLE_ID is read without an isNull check because the column is NOT NULL and the
        // constructor takes a primitive long.
        DorvoTroFacts entity = new DorvoTroFacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // fact
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DorvoTroFacts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.getLong(offset + 1));
        entity.setFact(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(DorvoTroFacts entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so it has its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DorvoTroFacts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DorvoTroFacts entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "dorvoTroFactsList" to-many relationship of DorvoTro. */
    public List<DorvoTroFacts> _queryDorvoTro_DorvoTroFactsList(Long style_id) {
        synchronized (this) {
            // Only the first caller builds the query; the synchronized block keeps two threads
            // from both building it.
            if (DorvoTro_DorvoTroFactsListQuery == null) {
                QueryBuilder<DorvoTroFacts> queryBuilder = queryBuilder();
                // eq(null) only creates a placeholder parameter at index 0; setParameter below
                // supplies its real value on each call.
                queryBuilder.where(Properties.Style_id.eq(null));
                DorvoTro_DorvoTroFactsListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter here does not disturb a call running on another thread.
        Query<DorvoTroFacts> query = DorvoTro_DorvoTroFactsListQuery.forCurrentThread();
        // Example: a style_id of 7 turns the filter into STYLE_ID = 7, and the list holds every
        // fact row stored with that style.
        query.setParameter(0, style_id);
        return query.list();
    }

}
