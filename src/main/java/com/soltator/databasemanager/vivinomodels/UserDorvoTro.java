/*
 * Holds one row of USER_WINE_STYLE: a user's rating count and average for a style, plus foreign
 * ids for the style, its level and two rankings. The columns are plain fields with getters and
 * setters. Four to-one relations are loaded lazily through the DaoSession that the DAO injects
 * with __setDaoSession, and each relation caches the loaded object together with the key it was
 * loaded for. Changing an id field makes the next relation getter reload, while the relation
 * setters write the id back so object and id stay matched. delete, refresh and update forward to
 * the entity's own DAO and need the entity to be attached first.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_WINE_STYLE".
 */
public class UserDorvoTro {

    /**
     * Primary key; null until the row is inserted, when the DAO writes the generated row id back.
     */
    private Long local_id;
    private Long style_id;
    private Long level_id;
    private Long user_id;
    /**
     * Primitive, so it defaults to 0, matching its NOT NULL column.
     */
    private int ratings_count;
    /**
     * Boxed so a NULL column read from the cursor can be held as null.
     */
    private Float ratings_average;
    private Long ranking_country_id;
    private Long ranking_friends_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDorvoTroDao myDao;

    private DorvoTro dorvoTro;
    /**
     * Style id that dorvoTro was last loaded or set for; the getter compares it with style_id to
     * decide whether the cached object is stale.
     */
    private transient Long dorvoTro__resolvedKey;

    private DorvoTroLevel dorvoTroLevel;
    private transient Long dorvoTroLevel__resolvedKey;

    private Ranking countryRanking;
    /**
     * Both ranking relations target the Ranking table but keep separate caches, each keyed by its
     * own id field.
     */
    private transient Long countryRanking__resolvedKey;

    private Ranking friendsRanking;
    private transient Long friendsRanking__resolvedKey;

    public UserDorvoTro() {
    }

    public UserDorvoTro(Long local_id) {
        this.local_id = local_id;
    }

    public UserDorvoTro(Long local_id, Long style_id, Long level_id, Long user_id, int ratings_count, Float ratings_average, Long ranking_country_id, Long ranking_friends_id) {
        this.local_id = local_id;
        this.style_id = style_id;
        this.level_id = level_id;
        this.user_id = user_id;
        this.ratings_count = ratings_count;
        this.ratings_average = ratings_average;
        this.ranking_country_id = ranking_country_id;
        this.ranking_friends_id = ranking_friends_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caching the entity's own DAO here lets delete, refresh and update work; a null session
        // detaches the entity, and those calls then throw.
        myDao = daoSession != null ? daoSession.getUserDorvoTroDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    /** The user's average for the style; 0 while unrated (the rows the style sync adds for every style). */
    public float getRatings_average() {
        // The primitive return means every caller, including the DAO when binding, receives 0
        // rather than null.
        return ratings_average != null ? ratings_average : 0f;
    }

    public void setRatings_average(Float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public Long getRanking_country_id() {
        return ranking_country_id;
    }

    public void setRanking_country_id(Long ranking_country_id) {
        this.ranking_country_id = ranking_country_id;
    }

    public Long getRanking_friends_id() {
        return ranking_friends_id;
    }

    public void setRanking_friends_id(Long ranking_friends_id) {
        this.ranking_friends_id = ranking_friends_id;
    }

    /** To-one relationship, resolved on first access. */
    public DorvoTro getDorvoTro() {
        // Worked case: with style_id 7 and no cache, row 7 is loaded and key 7 cached; a later
        // setStyle_id(9) makes the keys differ, so the next call reloads for 9. When style_id is
        // null the cached key stays null, so every call goes back to the DAO.
        Long __key = this.style_id;
        if (dorvoTro__resolvedKey == null || !dorvoTro__resolvedKey.equals(__key)) {
            // Copied to a local so the null check and the lookup use the same session reference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DorvoTroDao targetDao = daoSession.getDorvoTroDao();
            DorvoTro dorvoTroNew = targetDao.load(__key);
            // The load itself runs outside the lock; the object and its key are stored together
            // under it so the pair is written as one step.
            synchronized (this) {
                dorvoTro = dorvoTroNew;
                dorvoTro__resolvedKey = __key;
            }
        }
        return dorvoTro;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDorvoTro(DorvoTro dorvoTro) {
        synchronized (this) {
            this.dorvoTro = dorvoTro;
            // Taking style_id from the new object and recording it as resolved stops the getter
            // from reloading; passing null clears both the relation and the id.
            style_id = dorvoTro == null ? null : dorvoTro.getId();
            dorvoTro__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DorvoTroLevel getDorvoTroLevel() {
        Long __key = this.level_id;
        if (dorvoTroLevel__resolvedKey == null || !dorvoTroLevel__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DorvoTroLevelDao targetDao = daoSession.getDorvoTroLevelDao();
            DorvoTroLevel dorvoTroLevelNew = targetDao.load(__key);
            synchronized (this) {
                dorvoTroLevel = dorvoTroLevelNew;
                dorvoTroLevel__resolvedKey = __key;
            }
        }
        return dorvoTroLevel;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDorvoTroLevel(DorvoTroLevel dorvoTroLevel) {
        synchronized (this) {
            this.dorvoTroLevel = dorvoTroLevel;
            level_id = dorvoTroLevel == null ? null : dorvoTroLevel.getId();
            dorvoTroLevel__resolvedKey = level_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getCountryRanking() {
        // Same lazy pattern as getDorvoTro, keyed by ranking_country_id.
        Long __key = this.ranking_country_id;
        if (countryRanking__resolvedKey == null || !countryRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking countryRankingNew = targetDao.load(__key);
            synchronized (this) {
                countryRanking = countryRankingNew;
                countryRanking__resolvedKey = __key;
            }
        }
        return countryRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCountryRanking(Ranking countryRanking) {
        synchronized (this) {
            this.countryRanking = countryRanking;
            ranking_country_id = countryRanking == null ? null : countryRanking.getId();
            countryRanking__resolvedKey = ranking_country_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getFriendsRanking() {
        // Uses the same RankingDao as getCountryRanking but through ranking_friends_id, so the two
        // rankings can resolve to different rows.
        Long __key = this.ranking_friends_id;
        if (friendsRanking__resolvedKey == null || !friendsRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking friendsRankingNew = targetDao.load(__key);
            synchronized (this) {
                friendsRanking = friendsRankingNew;
                friendsRanking__resolvedKey = __key;
            }
        }
        return friendsRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFriendsRanking(Ranking friendsRanking) {
        synchronized (this) {
            this.friendsRanking = friendsRanking;
            ranking_friends_id = friendsRanking == null ? null : friendsRanking.getId();
            friendsRanking__resolvedKey = ranking_friends_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires an earlier __setDaoSession with a non-null session; otherwise a DaoException is
        // thrown before any database call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
