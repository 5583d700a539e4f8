/*
 * Maps UserDorvoTro entities to and from the USER_WINE_STYLE table for greenDAO. Each property's
 * ordinal ties together the column order in createTable, the one-based bind index in bindValues
 * (ordinal plus one) and the cursor offset in readEntity, so all of these must change together.
 * Plain loads go through the AbstractDao machinery. The deep variants build one SELECT that LEFT
 * JOINs the style, level and two ranking tables, then split each cursor row across the joined DAOs
 * in the same order the columns were appended. Deep loading relies on the DaoSession passed to the
 * two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "USER_WINE_STYLE".
*/
public class UserDorvoTroDao extends AbstractDao<UserDorvoTro, Long> {

    public static final String TABLENAME = "USER_WINE_STYLE";

    /**
     * Properties of entity UserDorvoTro.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; ratings_count at ordinal 4 is the only primitive and so
         * the only property without a null case.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Level_id = new Property(2, Long.class, "level_id", false, "LEVEL_ID");
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        public final static Property Ratings_count = new Property(4, int.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Ratings_average = new Property(5, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ranking_country_id = new Property(6, Long.class, "ranking_country_id", false, "RANKING_COUNTRY_ID");
        public final static Property Ranking_friends_id = new Property(7, Long.class, "ranking_friends_id", false, "RANKING_FRIENDS_ID");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then hands a null session to
     * each entity, and the deep queries need it to reach the joined DAOs.
     */
    private DaoSession daoSession;

    public UserDorvoTroDao(DaoConfig config) {
        super(config);
    }

    public UserDorvoTroDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_STYLE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"STYLE_ID\" INTEGER ," + // 1: style_id
                "\"LEVEL_ID\" INTEGER ," + // 2: level_id
                "\"USER_ID\" INTEGER ," + // 3: user_id
                "\"RATINGS_COUNT\" INTEGER NOT NULL ," + // 4: ratings_count
                "\"RATINGS_AVERAGE\" REAL ," + // 5: ratings_average
                "\"RANKING_COUNTRY_ID\" INTEGER ," + // 6: ranking_country_id
                "\"RANKING_FRIENDS_ID\" INTEGER);"); // 7: ranking_friends_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDorvoTro entity) {
        // Clearing first matters because the statement is reused across rows: any field that is
        // null below stays unbound and is written as NULL instead of keeping the previous row's
        // value.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
 
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(3, level_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        // Bound unconditionally because the int cannot be null and the column is NOT NULL; index 5
        // is ordinal 4 plus one.
        stmt.bindLong(5, entity.getRatings_count());
 
        // getRatings_average returns a primitive float that is boxed here, so this check always
        // passes and an unset average is stored as 0 rather than NULL.
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(6, ratings_average);
        }
 
        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }
 
        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDorvoTro entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type; the
        // two must be kept in step.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }
 
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(3, level_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        stmt.bindLong(5, entity.getRatings_count());
 
        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(6, ratings_average);
        }
 
        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }
 
        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    protected final void attachEntity(UserDorvoTro entity) {
        super.attachEntity(entity);
        // Gives each entity the session so that its lazy relation getters and delete, refresh and
        // update can work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column at offset, so the same code serves cursors where
        // this table's columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserDorvoTro readEntity(Cursor cursor, int offset) {
        // Values are read in ordinal order from offset; ratings_count is read without a null
        // check, matching its NOT NULL column.
        UserDorvoTro entity = new UserDorvoTro( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // level_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.getInt(offset + 4), // ratings_count
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // ratings_average
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ranking_country_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // ranking_friends_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDorvoTro entity, int offset) {
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevel_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRatings_count(cursor.getInt(offset + 4));
        entity.setRatings_average(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setRanking_country_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRanking_friends_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserDorvoTro entity, long rowId) {
        // Copies the row id SQLite generated into local_id, so the entity has a key for later
        // update, refresh or delete.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDorvoTro entity) {
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDorvoTro entity) {
        // A null local_id marks an entity that has not been inserted yet.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Cached SELECT-and-JOIN prefix, built on first use and reused for every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column groups are appended in the fixed order T, T0, T1, T2, T3; loadCurrentDeep
            // reads them back in this same order, so the two must change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDorvoTroDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDorvoTroLevelDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getRankingDao().getAllColumns());
            builder.append(" FROM USER_WINE_STYLE T");
            builder.append(" LEFT JOIN WINE_STYLE T0 ON T.\"STYLE_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN WINE_STYLE_LEVEL T1 ON T.\"LEVEL_ID\"=T1.\"ID\"");
            // RANKING is joined twice, under aliases T2 and T3, once per ranking id, so both
            // rankings come back in one row; LEFT JOIN keeps the user row when an id has no match.
            builder.append(" LEFT JOIN RANKING T2 ON T.\"RANKING_COUNTRY_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN RANKING T3 ON T.\"RANKING_FRIENDS_ID\"=T3.\"_id\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected UserDorvoTro loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's own columns start at 0; the lock flag is passed straight through to
        // loadCurrent.
        UserDorvoTro entity = loadCurrent(cursor, 0, lock);
        // Each joined entity starts right after the previous group: this table has 8 columns, so
        // the style columns start at offset 8 and the level columns at 8 plus the style DAO's
        // column count.
        int offset = getAllColumns().length;

        DorvoTro dorvoTro = loadCurrentOther(daoSession.getDorvoTroDao(), cursor, offset);
        // The relation setters also rewrite style_id and the other id fields from the loaded
        // objects and mark them resolved, so the entity's getters do not query again.
        entity.setDorvoTro(dorvoTro);
        offset += daoSession.getDorvoTroDao().getAllColumns().length;

        DorvoTroLevel dorvoTroLevel = loadCurrentOther(daoSession.getDorvoTroLevelDao(), cursor, offset);
        entity.setDorvoTroLevel(dorvoTroLevel);
        offset += daoSession.getDorvoTroLevelDao().getAllColumns().length;

        Ranking countryRanking = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        entity.setCountryRanking(countryRanking);
        offset += daoSession.getRankingDao().getAllColumns().length;

        Ranking friendsRanking = loadCurrentOther(daoSession.getRankingDao(), cursor, offset);
        entity.setFriendsRanking(friendsRanking);

        return entity;
    }

    public UserDorvoTro loadDeep(Long key) {
        // Deep loading by key supports only a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on this table's key column with a placeholder, which keyArray
        // below fills.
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
            // Passes true because no identity-scope lock is held on this path, unlike in the bulk
            // loader.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on every return or exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a new entity list. Does not close the cursor. */
    public List<UserDorvoTro> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes the list and the identity-scope reservation up front; an empty cursor skips
        // both the loop and the lock and yields an empty list.
        int count = cursor.getCount();
        List<UserDorvoTro> list = new ArrayList<UserDorvoTro>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is held for the whole loop, which is why each row is loaded with
                // lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Released in finally so a failing row does not leave the identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<UserDorvoTro> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UserDorvoTro> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joins, so it must carry its own WHERE keyword and
        // may refer to the aliases T and T0 to T3; values belong in selectionArg placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
