/*
 * Maps UserWinePreference objects to the USER_WINE_PREFERENCE table for greenDAO. It creates and
 * drops the table, binds an entity's fields to statement parameters, and rebuilds entities from
 * cursor rows. Properties fixes the column order, and the CREATE TABLE statement, both bindValues
 * methods and both readEntity methods follow that same order, so a column can only be added or
 * moved by changing all of them together. Enum fields are written as their constant names. localId
 * is the key that SQLite assigns on insert and updateKeyAfterInsert copies back, while
 * attachEntity gives each entity its session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import converters.ObjectTypeIdConverter;
import app.converters.SourceConverter;
import app.converters.TypeOfConverter;
import converters.WinePreferenceGroupConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;



public class UserWinePreferenceDao extends AbstractDao<UserWinePreference, Long> {

    // region │ Config

    public static final String TABLENAME = "USER_WINE_PREFERENCE";

    /**
     * Properties of entity UserWinePreference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; each ordinal is the cursor column index relative to
         * offset, and one less than the bind index.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property WinePreferenceGroup = new Property(1, String.class, "winePreferenceGroup", false, "WINE_PREFERENCE_GROUP");
        public final static Property Id = new Property(2, Long.class, "id", false, "ID");
        public final static Property ObjectId = new Property(3, long.class, "objectId", false, "OBJECT_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property ObjectTypeId = new Property(5, String.class, "objectTypeId", false, "OBJECT_TYPE_ID");
        public final static Property TypeOf = new Property(6, String.class, "typeOf", false, "TYPE_OF");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
    }

    private final WinePreferenceGroupConverter winePreferenceGroupConverter = new WinePreferenceGroupConverter();
    private final ObjectTypeIdConverter objectTypeIdConverter = new ObjectTypeIdConverter();
    /**
     * Turns stored TYPE_OF and SOURCE text back into enums in both readEntity methods; writes use
     * name() directly.
     */
    private final TypeOfConverter typeOfConverter = new TypeOfConverter();
    private final SourceConverter sourceConverter = new SourceConverter();

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public UserWinePreferenceDao(DaoConfig config) {
        super(config);
    }

    public UserWinePreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    // endregion

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into every index statement, so a repeated call with ifNotExists
        // true skips existing objects instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint + "\"USER_WINE_PREFERENCE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"WINE_PREFERENCE_GROUP\" TEXT NOT NULL ," + // 1: winePreferenceGroup
                "\"ID\" INTEGER UNIQUE ," + // 2: id
                "\"OBJECT_ID\" INTEGER NOT NULL ," + // 3: objectId
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"OBJECT_TYPE_ID\" TEXT NOT NULL ," + // 5: objectTypeId
                "\"TYPE_OF\" TEXT NOT NULL ," + // 6: typeOf
                "\"SOURCE\" TEXT);"; // 7: source
        // Table and indexes are created one after another
        db.execSQL(sql);
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_OBJECT_ID ON \"USER_WINE_PREFERENCE\" (\"OBJECT_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_USER_ID ON \"USER_WINE_PREFERENCE\" (\"USER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_OBJECT_TYPE_ID ON \"USER_WINE_PREFERENCE\" (\"OBJECT_TYPE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_TYPE_OF ON \"USER_WINE_PREFERENCE\" (\"TYPE_OF\" ASC);");
        // Unique over TYPE_OF, OBJECT_TYPE_ID and OBJECT_ID only, not USER_ID, so a second row
        // with the same three values is rejected whichever user it belongs to.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_WINE_PREFERENCE_TYPE_OF_OBJECT_TYPE_ID_OBJECT_ID ON \"USER_WINE_PREFERENCE\" (\"TYPE_OF\" ASC,\"OBJECT_TYPE_ID\" ASC,\"OBJECT_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_PREFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserWinePreference entity) {
        DatabaseStatement sqliteStmt = stmt;
        // Statements are reused across entities, so clearing first makes every slot skipped below
        // bind NULL instead of a previous entity's value.
        sqliteStmt.clearBindings();

        Long localId = entity.getLocalId();
        // Left unbound when null, so the AUTOINCREMENT key column gets a new row id on insert.
        if (localId != null) {
            sqliteStmt.bindLong(1, localId);
        }

        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        // Enums are stored by name(), so renaming a constant leaves existing rows unreadable by
        // valueOf in readEntity.
        sqliteStmt.bindString(2, winePreferenceGroup == null ? null : winePreferenceGroup.name());

        Long id = entity.getId();
        if (id != null) {
            sqliteStmt.bindLong(3, id);
        }
        sqliteStmt.bindLong(4, entity.getObjectId());
        sqliteStmt.bindLong(5, entity.getUserId());

        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        sqliteStmt.bindString(6, objectTypeId == null ? null : objectTypeId.name());

        TypeOf typeOf = entity.getTypeOf();
        sqliteStmt.bindString(7, typeOf == null ? null : typeOf.name());

        Source source = entity.getSource();
        // Left unbound when null, giving NULL in the nullable SOURCE column.
        if (source != null) {
            sqliteStmt.bindString(8, source.name());
        }
    }

    /**
     * Same binding as the DatabaseStatement variant, for the platform SQLiteStatement; its indices
     * 1 to 8 must stay in step with that variant.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserWinePreference entity) {
        stmt.clearBindings();

        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }

        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        stmt.bindString(2, winePreferenceGroup == null ? null : winePreferenceGroup.name());

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
        stmt.bindLong(4, entity.getObjectId());
        stmt.bindLong(5, entity.getUserId());

        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        stmt.bindString(6, objectTypeId == null ? null : objectTypeId.name());

        TypeOf typeOf = entity.getTypeOf();
        stmt.bindString(7, typeOf == null ? null : typeOf.name());

        Source source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; for example, offset 0 reads LOCAL_ID at column 0 and
        // offset 5 reads column 5, so callers pass the index where this entity's columns begin.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWinePreference readEntity(Cursor cursor, int offset) {
        Long localId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // valueOf throws IllegalArgumentException for a name no constant has, so stored names must
        // match the enum constants.
        String winePreferenceGroup = cursor.getString(offset + 1);
        Long id = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        long objectId = cursor.getLong(offset + 3);
        long userId = cursor.getLong(offset + 4);
        String objectTypeId = cursor.getString(offset + 5);
        // Only SOURCE is null-checked before conversion, matching its nullable column; TYPE_OF
        // goes straight to the converter.
        UserWinePreference entity = new UserWinePreference( //
                localId, // localId
                winePreferenceGroup != null ? WinePreferenceGroup.valueOf(winePreferenceGroup) : null, // winePreferenceGroup
                id, // id
                objectId, // objectId
                userId, // userId
                objectTypeId != null ? ObjectTypeId.valueOf(objectTypeId) : null, // objectTypeId
                typeOfConverter.fromName(cursor.getString(offset + 6)), // typeOf
                cursor.isNull(offset + 7) ? null : sourceConverter.fromName(cursor.getString(offset + 7)) // source
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWinePreference entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the
        // constructor-based readEntity above, so the two must change together.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        String winePreferenceGroup = cursor.getString(offset + 1);
        entity.setWinePreferenceGroup(winePreferenceGroup != null ? WinePreferenceGroup.valueOf(winePreferenceGroup) : null);
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setObjectId(cursor.getLong(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        String objectTypeId = cursor.getString(offset + 5);
        entity.setObjectTypeId(objectTypeId != null ? ObjectTypeId.valueOf(objectTypeId) : null);
        entity.setTypeOf(typeOfConverter.fromName(cursor.getString(offset + 6)));
        entity.setSource(cursor.isNull(offset + 7) ? null : sourceConverter.fromName(cursor.getString(offset + 7)));
    }

    @Override
    public final Long updateKeyAfterInsert(UserWinePreference entity, long rowId) {
        // Copies SQLite's new row id into localId so the entity has its key after insert; for
        // example, rowId 42 sets localId 42, and hasKey then returns true.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserWinePreference entity) {
        if (entity != null) {
            return entity.getLocalId();
        }
        return null;
    }

    @Override
    public boolean hasKey(UserWinePreference entity) {
        // Unlike getKey, this dereferences entity without a check, so callers must pass a non-null
        // entity.
        return entity.getLocalId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(UserWinePreference entity) {
        // Runs the base attach first, then hands the session to the entity so its delete, refresh
        // and update forward to this DAO; with a null daoSession they throw DaoException instead.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
