/*
 * Maps User objects to and from the eleven-column USER table for greenDAO's AbstractDao. Plain
 * strings and numbers are stored directly, the visibility enum by constant name, is_featured as 0
 * or 1, and Address and RankingItem as Gson JSON text. bindValues and readEntity must apply the
 * same conversions in the column order of createTable and Properties. When built with a
 * DaoSession, each User the base class attaches receives that session through __setDaoSession.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Alias = new Property(1, String.class, "alias", false, "ALIAS");
        /**
         * String property because the column holds the UserVisibility constant name.
         */
        public final static Property Visibility = new Property(2, String.class, "visibility", false, "VISIBILITY");
        public final static Property Bio = new Property(3, String.class, "bio", false, "BIO");
        public final static Property Website = new Property(4, String.class, "website", false, "WEBSITE");
        /**
         * Boolean property over an INTEGER column that holds 1 for true and 0 for false.
         */
        public final static Property Is_featured = new Property(5, Boolean.class, "is_featured", false, "IS_FEATURED");
        public final static Property Image_id = new Property(6, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Background_image_id = new Property(7, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Purchase_order_count = new Property(8, Integer.class, "purchase_order_count", false, "PURCHASE_ORDER_COUNT");
        /**
         * Address and Ranking are String properties because their columns hold JSON made by Gson;
         * queries compare that JSON text.
         */
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Ranking = new Property(10, String.class, "ranking", false, "RANKING");
    }

    /**
     * Single Gson instance shared by every conversion here; Gson instances can be shared across
     * threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes null to each User.
     */
    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // These columns, the Properties ordinals and the positions used below must line up. For
        // example, ID is bound at 1 and RANKING at 11, and they are read at offset+0 and
        // offset+10.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ALIAS\" TEXT ," + // 1: alias
                "\"VISIBILITY\" TEXT ," + // 2: visibility
                "\"BIO\" TEXT ," + // 3: bio
                "\"WEBSITE\" TEXT ," + // 4: website
                "\"IS_FEATURED\" INTEGER ," + // 5: is_featured
                "\"IMAGE_ID\" TEXT ," + // 6: image_id
                "\"BACKGROUND_IMAGE_ID\" TEXT ," + // 7: background_image_id
                "\"PURCHASE_ORDER_COUNT\" INTEGER ," + // 8: purchase_order_count
                "\"ADDRESS\" TEXT ," + // 9: address
                "\"RANKING\" TEXT);"); // 10: ranking
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first means every field skipped for being null binds as NULL instead of a value
        // left from the previous User.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            // Bound as the constant's name, which readEntity turns back with
            // UserVisibility.valueOf; renaming a constant leaves older rows unreadable.
            stmt.bindString(3, visibility.name());
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(4, bio);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(5, website);
        }
 
        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            // Boolean.TRUE binds 1 and Boolean.FALSE binds 0; null binds nothing and so stays
            // NULL.
            stmt.bindLong(6, is_featured ? 1L: 0L);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(8, background_image_id);
        }
 
        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            // The Integer widens to long for binding and is read back with getInt.
            stmt.bindLong(9, purchase_order_count);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            // Address and, below, RankingItem are serialized to JSON with Gson; readEntity parses
            // them back into the same classes with fromJson.
            stmt.bindString(10, GSON.toJson(address));
        }
 
        RankingItem ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindString(11, GSON.toJson(ranking));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same steps for a plain Android SQLiteStatement; each change to the DatabaseStatement
        // overload must be repeated here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(3, visibility.name());
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(4, bio);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(5, website);
        }
 
        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            stmt.bindLong(6, is_featured ? 1L: 0L);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(8, background_image_id);
        }
 
        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            stmt.bindLong(9, purchase_order_count);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, GSON.toJson(address));
        }
 
        RankingItem ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindString(11, GSON.toJson(ranking));
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        // The base class attaches the entity first, and then it receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Reads eleven columns starting at offset, with NULL giving null. is_featured is true for
        // any nonzero value, so a stored 1 reads as true and 0 as false. valueOf throws
        // IllegalArgumentException for visibility text that is not a constant name, and Gson
        // throws on malformed JSON.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alias
            cursor.isNull(offset + 2) ? null : UserVisibility.valueOf(cursor.getString(offset + 2)), // visibility
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bio
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // website
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_featured
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // background_image_id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // purchase_order_count
            cursor.isNull(offset + 9) ? null : GSON.fromJson(cursor.getString(offset + 9), Address.class), // address
            cursor.isNull(offset + 10) ? null : GSON.fromJson(cursor.getString(offset + 10), RankingItem.class) // ranking
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place from the row, overwriting each field, with null where
        // the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVisibility(cursor.isNull(offset + 2) ? null : UserVisibility.valueOf(cursor.getString(offset + 2)));
        entity.setBio(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWebsite(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_featured(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setImage_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackground_image_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPurchase_order_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : GSON.fromJson(cursor.getString(offset + 9), Address.class));
        entity.setRanking(cursor.isNull(offset + 10) ? null : GSON.fromJson(cursor.getString(offset + 10), RankingItem.class));
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, does not accept a null entity; a null id means the User has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks User objects as mutable, so the base class may write an assigned key back into
        // them.
        return true;
    }

}
