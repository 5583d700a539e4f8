/*
 * Maps NotificationParameters to the NOTIFICATION_PARAMETERS table: createTable defines eight
 * columns, bindValues writes an entity into statement slots 1 to 8, and readEntity reads columns
 * offset+0 to offset+7 back in the same order. The activity enum is stored as its constant name in
 * a TEXT column and restored with valueOf. No session reaches the entities, since
 * NotificationParameters keeps none and this class does not override attachEntity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NOTIFICATION_PARAMETERS".
*/
public class NotificationParametersDao extends AbstractDao<NotificationParameters, Long> {

    public static final String TABLENAME = "NOTIFICATION_PARAMETERS";

    /**
     * Properties of entity NotificationParameters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order; Activity is declared with String.class because the
         * enum is stored as text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * long.class marks a primitive, non-null property, in line with the NOT NULL ACTIVITY_ID
         * column.
         */
        public final static Property Activity_id = new Property(1, long.class, "activity_id", false, "ACTIVITY_ID");
        public final static Property Activity = new Property(2, String.class, "activity", false, "ACTIVITY");
        public final static Property Vintage_id = new Property(3, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_vintage_id = new Property(4, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Cart_id = new Property(5, Long.class, "cart_id", false, "CART_ID");
        public final static Property Club_id = new Property(6, Long.class, "club_id", false, "CLUB_ID");
        public final static Property User_id = new Property(7, Long.class, "user_id", false, "USER_ID");
    }

    public NotificationParametersDao(DaoConfig config) {
        super(config);
    }

    public NotificationParametersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_PARAMETERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVITY_ID\" INTEGER NOT NULL ," + // 1: activity_id
                "\"ACTIVITY\" TEXT ," + // 2: activity
                "\"VINTAGE_ID\" INTEGER ," + // 3: vintage_id
                "\"USER_VINTAGE_ID\" INTEGER ," + // 4: user_vintage_id
                "\"CART_ID\" INTEGER ," + // 5: cart_id
                "\"CLUB_ID\" INTEGER ," + // 6: club_id
                "\"USER_ID\" INTEGER);"); // 7: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_PARAMETERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationParameters entity) {
        // Clears earlier bindings so that slots left unbound below are stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bound with no check because the field is primitive; an unset value is written as 0.
        stmt.bindLong(2, entity.getActivity_id());
 
        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            // Stores the constant's name, which readEntity later passes back to valueOf.
            stmt.bindString(3, activity.name());
        }
 
        // getVintage_id returns a primitive that is 0 for a null field, so after boxing this check
        // passes and the column is written as 0 rather than NULL; the same holds for the next
        // three ids.
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(5, user_vintage_id);
        }
 
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(6, cart_id);
        }
 
        Long club_id = entity.getClub_id();
        if (club_id != null) {
            stmt.bindLong(7, club_id);
        }
 
        // Written with no check, since getUser_id already maps null to 0.
        stmt.bindLong(8, entity.getUser_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationParameters entity) {
        // Same mapping as the DatabaseStatement variant, for SQLiteStatement; keep both identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getActivity_id());
 
        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(3, activity.name());
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(5, user_vintage_id);
        }
 
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(6, cart_id);
        }
 
        Long club_id = entity.getClub_id();
        if (club_id != null) {
            stmt.bindLong(7, club_id);
        }
 
        stmt.bindLong(8, entity.getUser_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key from column offset+0, null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationParameters readEntity(Cursor cursor, int offset) {
        // activity_id is read without a NULL check because its column is NOT NULL; a stored
        // activity name that matches no constant makes valueOf throw IllegalArgumentException.
        NotificationParameters entity = new NotificationParameters( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // activity_id
            cursor.isNull(offset + 2) ? null : NotificationActivityType.valueOf(cursor.getString(offset + 2)), // activity
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // vintage_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // user_vintage_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // cart_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // club_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationParameters entity, int offset) {
        // Refills an existing instance column by column; a NULL optional id sets the field to
        // null, which its getter then reports as 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivity_id(cursor.getLong(offset + 1));
        entity.setActivity(cursor.isNull(offset + 2) ? null : NotificationActivityType.valueOf(cursor.getString(offset + 2)));
        entity.setVintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUser_vintage_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCart_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setClub_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUser_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationParameters entity, long rowId) {
        // The insert's row id becomes the entity id; ID is INTEGER PRIMARY KEY, so with a null id
        // SQLite picks one, say 12, and getId() then returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationParameters entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationParameters entity) {
        // Dereferences entity without a null check, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
