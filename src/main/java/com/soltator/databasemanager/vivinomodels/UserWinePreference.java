/*
 * Holds one user's preference record, which ties userId to an object by objectId, ObjectTypeId,
 * TypeOf, group and source, stored as a greenDAO entity. localId is the table's primary key and id
 * is a separate value; the constructors differ in which of these and source they fill. After the
 * DAO attaches an instance through __setDaoSession, delete, refresh and update forward to that
 * DAO. Before attachment, or after attaching with a null session, each of them throws
 * DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

public class UserWinePreference {

    /**
     * Primary key, left null until insertion, when the DAO writes the new row id back through
     * setLocalId.
     */
    private Long localId;

    private WinePreferenceGroup winePreferenceGroup;
    /**
     * Separate from localId; the table keeps it unique but allows null.
     */
    private Long id;

    private long objectId;

    private long userId;

    private ObjectTypeId objectTypeId;

    private TypeOf typeOf;

    private Source source;

    /** Used for active entity operations. */
    private transient UserWinePreferenceDao myDao;

    /**
     * Transient, so neither this nor myDao is persisted; both are set only by __setDaoSession.
     */
    private transient DaoSession daoSession;

    /**
     * Full constructor, used by the DAO's readEntity to build an entity from every column.
     */
    public UserWinePreference(Long localId, WinePreferenceGroup winePreferenceGroup,
            Long id, long objectId, long userId, ObjectTypeId objectTypeId,
            TypeOf typeOf, Source source) {
        this.localId = localId;
        this.winePreferenceGroup = winePreferenceGroup;
        this.id = id;
        this.objectId = objectId;
        this.userId = userId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.source = source;
    }

    /**
     * Leaves localId null so an insert assigns it.
     */
    public UserWinePreference(long userId, WinePreferenceGroup winePreferenceGroup, Long id, long objectId,
                              ObjectTypeId objectTypeId, TypeOf typeOf, Source source) {
        this.userId = userId;
        this.winePreferenceGroup = winePreferenceGroup;
        this.id = id;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.source = source;
    }

    /**
     * Leaves localId, id and source null, all columns the table allows to be null.
     */
    public UserWinePreference(WinePreferenceGroup winePreferenceGroup, long objectId, ObjectTypeId objectTypeId,
                              TypeOf typeOf, long userId) {
        this.winePreferenceGroup = winePreferenceGroup;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.userId = userId;
    }

    public UserWinePreference() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, after which the three DAO-forwarding methods throw.
        myDao = daoSession != null ? daoSession.getUserWinePreferenceDao() : null;
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public WinePreferenceGroup getWinePreferenceGroup() {
        return this.winePreferenceGroup;
    }

    public void setWinePreferenceGroup(WinePreferenceGroup winePreferenceGroup) {
        this.winePreferenceGroup = winePreferenceGroup;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Primitive overload; passing a boxed Long picks setId(Long) below instead.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getObjectId() {
        return this.objectId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ObjectTypeId getObjectTypeId() {
        return this.objectTypeId;
    }

    public void setObjectTypeId(ObjectTypeId objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public TypeOf getTypeOf() {
        return this.typeOf;
    }

    public void setTypeOf(TypeOf typeOf) {
        this.typeOf = typeOf;
    }

    public Source getSource() {
        return this.source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Alias of setLocalId, as getLocal_id is of getLocalId.
     */
    public void setLocal_id(Long x) { localId=x;}
    /**
     * Boxed overload that can store null; the DAO's readEntity passes a Long-typed conditional, so
     * the call resolves here.
     */
    public void setId(Long x) { id=x;}
    public Long getLocal_id() { return localId;}
}
