/*
 * Maps UsersFbFriends objects to and from the USERS_FB_FRIENDS SQLite table by extending
 * greenDAO's AbstractDao with a Long key. One column order, 0 to 13, is shared by the Properties
 * ordinals, the CREATE TABLE text, the 1-based bind indexes (ordinal plus one) and the cursor
 * offsets, so adding or moving a column means changing all four in step. On write, bindValues
 * turns enums into their names, booleans into 1 or 0, and skips nulls. On read, readEntity
 * reverses those encodings. After an insert, updateKeyAfterInsert copies the SQLite row id back
 * into the entity's id.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USERS_FB_FRIENDS".
*/
public class UsersFbFriendsDao extends AbstractDao<UsersFbFriends, Long> {

    /**
     * createTable and dropTable spell the table name as a literal rather than using this constant,
     * so a rename has to touch all three.
     */
    public static final String TABLENAME = "USERS_FB_FRIENDS";

    /**
     * Properties of entity UsersFbFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, and the true flag marks the primary key; each Property's ordinal equals its
         * cursor offset and is one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Friend_soltatorId = new Property(1, Long.class, "friend_soltatorId", false, "FRIEND_SOLTATOR_ID");
        public final static Property User_id = new Property(2, Long.class, "user_id", false, "USER_ID");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        public final static Property Icon_url = new Property(4, String.class, "icon_url", false, "ICON_URL");
        /**
         * Declared as primitive int because SCREEN is NOT NULL and is always bound and read
         * without a null check.
         */
        public final static Property Screen = new Property(5, int.class, "screen", false, "SCREEN");
        /**
         * Declared as String.class although the entity field is a UserVisibility, because the
         * column holds the constant's name; query conditions on it compare text.
         */
        public final static Property Visibility = new Property(6, String.class, "visibility", false, "VISIBILITY");
        public final static Property Is_following = new Property(7, Boolean.class, "is_following", false, "IS_FOLLOWING");
        /**
         * Also typed as String because RequestStatusType is stored by name.
         */
        public final static Property Request_status = new Property(8, String.class, "request_status", false, "REQUEST_STATUS");
        public final static Property Follower_request_status = new Property(9, Boolean.class, "follower_request_status", false, "FOLLOWER_REQUEST_STATUS");
        public final static Property No_of_followers = new Property(10, Integer.class, "no_of_followers", false, "NO_OF_FOLLOWERS");
        public final static Property Featured = new Property(11, Boolean.class, "featured", false, "FEATURED");
        public final static Property Wine_rating = new Property(12, Integer.class, "wine_rating", false, "WINE_RATING");
        public final static Property New_friend = new Property(13, Boolean.class, "new_friend", false, "NEW_FRIEND");
    }

    public UsersFbFriendsDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session variant lets the base class reach the DaoSession that owns this DAO.
     */
    public UsersFbFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does not fail; with false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the SQLite rowid. SCREEN is the only
        // NOT NULL column; the others accept NULL for unset entity fields.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS_FB_FRIENDS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FRIEND_SOLTATOR_ID\" INTEGER ," + // 1: friend_soltatorId
                "\"USER_ID\" INTEGER ," + // 2: user_id
                "\"ALIAS\" TEXT ," + // 3: alias
                "\"ICON_URL\" TEXT ," + // 4: icon_url
                "\"SCREEN\" INTEGER NOT NULL ," + // 5: screen
                "\"VISIBILITY\" TEXT ," + // 6: visibility
                "\"IS_FOLLOWING\" INTEGER ," + // 7: is_following
                "\"REQUEST_STATUS\" TEXT ," + // 8: request_status
                "\"FOLLOWER_REQUEST_STATUS\" INTEGER ," + // 9: follower_request_status
                "\"NO_OF_FOLLOWERS\" INTEGER ," + // 10: no_of_followers
                "\"FEATURED\" INTEGER ," + // 11: featured
                "\"WINE_RATING\" INTEGER ," + // 12: wine_rating
                "\"NEW_FRIEND\" INTEGER);"); // 13: new_friend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "USERS_FB_FRIENDS", which is
        // harmless when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS_FB_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsersFbFriends entity) {
        // Clearing first means that any parameter skipped below because its field is null is bound
        // as NULL, instead of keeping a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so column 0 (ID) uses index 1. A null id stays NULL, which
            // makes SQLite assign the next key on insert.
            stmt.bindLong(1, id);
        }
 
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(2, friend_soltatorId);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(5, icon_url);
        }
 
        // Bound unconditionally because getScreen returns a primitive and the column is NOT NULL.
        stmt.bindLong(6, entity.getScreen());
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            // Stores the constant's name. readEntity maps it back with valueOf, which throws
            // IllegalArgumentException for a name that no longer exists.
            stmt.bindString(7, visibility.name());
        }
 
        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            // Encodes true as 1 and false as 0; the same scheme is used for indexes 10, 12 and 14.
            stmt.bindLong(8, is_following ? 1L: 0L);
        }
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(9, request_status.name());
        }
 
        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(10, follower_request_status ? 1L: 0L);
        }
 
        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            // Integer values widen to long for binding; wine_rating at index 13 is handled the
            // same way.
            stmt.bindLong(11, no_of_followers);
        }
 
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(12, featured ? 1L: 0L);
        }
 
        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(13, wine_rating);
        }
 
        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(14, new_friend ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersFbFriends entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(2, friend_soltatorId);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(3, user_id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(5, icon_url);
        }
 
        stmt.bindLong(6, entity.getScreen());
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(7, visibility.name());
        }
 
        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(8, is_following ? 1L: 0L);
        }
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(9, request_status.name());
        }
 
        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(10, follower_request_status ? 1L: 0L);
        }
 
        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            stmt.bindLong(11, no_of_followers);
        }
 
        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(12, featured ? 1L: 0L);
        }
 
        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(13, wine_rating);
        }
 
        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(14, new_friend ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider row, such as a
        // joined query; with offset 3, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UsersFbFriends readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order to the fourteen-argument constructor. For example,
        // with offset 0, column 6 holds VISIBILITY, and the text "X" becomes
        // UserVisibility.valueOf("X").
        UsersFbFriends entity = new UsersFbFriends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // friend_soltatorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // user_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon_url
            cursor.getInt(offset + 5), // screen
            cursor.isNull(offset + 6) ? null : UserVisibility.valueOf(cursor.getString(offset + 6)), // visibility
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // is_following
            cursor.isNull(offset + 8) ? null : RequestStatusType.valueOf(cursor.getString(offset + 8)), // request_status
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // follower_request_status
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // no_of_followers
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // featured
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // wine_rating
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // new_friend
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsersFbFriends entity, int offset) {
        // Overwrites every field of an existing object in place, including setting fields to null
        // where the column is NULL, so no value from the object's previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFriend_soltatorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No null check here because SCREEN is NOT NULL. A NULL would still read as 0 through
        // getInt.
        entity.setScreen(cursor.getInt(offset + 5));
        entity.setVisibility(cursor.isNull(offset + 6) ? null : UserVisibility.valueOf(cursor.getString(offset + 6)));
        // Any nonzero stored value reads as true, so 1 maps to true and 0 to false, reversing the
        // encoding in bindValues.
        entity.setIs_following(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setRequest_status(cursor.isNull(offset + 8) ? null : RequestStatusType.valueOf(cursor.getString(offset + 8)));
        entity.setFollower_request_status(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setNo_of_followers(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFeatured(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setWine_rating(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setNew_friend(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UsersFbFriends entity, long rowId) {
        // Because ID is INTEGER PRIMARY KEY, the rowid returned by the insert is the row's ID, and
        // writing it back makes hasKey true for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsersFbFriends entity) {
        // Returns null for a null entity or for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsersFbFriends entity) {
        // Unlike getKey, this dereferences entity directly, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
