package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "HELPFUL_REVIEW".
 */
public class HelpfulReview {

    /**
     * local_id is the nullable key. wineId and reviewId are primitives, so they default to 0 and
     * are never null.
     */
    private Long local_id;
    private long wineId;
    private long reviewId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HelpfulReviewDao myDao;

    private Review review;
    /**
     * This records which reviewId the cached review was loaded for. It is transient, like the
     * session.
     */
    private transient Long review__resolvedKey;

    private Wine wine;
    private transient Long wine__resolvedKey;

    public HelpfulReview() {
    }

    public HelpfulReview(Long local_id) {
        this.local_id = local_id;
    }

    public HelpfulReview(Long local_id, long wineId, long reviewId) {
        this.local_id = local_id;
        this.wineId = wineId;
        this.reviewId = reviewId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHelpfulReviewDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public long getWineId() {
        return wineId;
    }

    public void setWineId(long wineId) {
        this.wineId = wineId;
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    /** To-one relationship, resolved on first access. */
    public Review getReview() {
        long __key = this.reviewId;
        // A reload happens when the review was never resolved or reviewId has changed since. For
        // example, after setReviewId(7), a cached review for 5 is replaced on the next call. The
        // load runs outside the lock, and only the field pair is updated under it, so the two stay
        // consistent.
        if (review__resolvedKey == null || !review__resolvedKey.equals(__key)) {
            // A detached entity cannot resolve the relation.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review reviewNew = targetDao.load(__key);
            synchronized (this) {
                review = reviewNew;
            	review__resolvedKey = __key;
            }
        }
        return review;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview(Review review) {
        // REVIEW_ID is NOT NULL, so null is rejected. Setting a review also overwrites reviewId
        // with its local id.
        if (review == null) {
            throw new DaoException("To-one property 'reviewId' has not-null constraint; cannot set to-one to null");
        } 
        synchronized (this) {
            this.review = review;
            reviewId = review.getLocal_id();
            review__resolvedKey = reviewId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Wine getWine() {
        long __key = this.wineId;
        // The same rule applies as for review, keyed on wineId.
        if (wine__resolvedKey == null || !wine__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineDao targetDao = daoSession.getWineDao();
            Wine wineNew = targetDao.load(__key);
            synchronized (this) {
                wine = wineNew;
            	wine__resolvedKey = __key;
            }
        }
        return wine;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWine(Wine wine) {
        if (wine == null) {
            throw new DaoException("To-one property 'wineId' has not-null constraint; cannot set to-one to null");
        } 
        synchronized (this) {
            this.wine = wine;
            wineId = wine.getId();
            wine__resolvedKey = wineId;
        }
    }

    /** Convenient call for {@link HelpfulReviewDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link HelpfulReviewDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link HelpfulReviewDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
