package model;

import java.util.Date;

/**
 * One case of the case list with its latest feed item; the list marks it outdated when someone
 * else wrote since it was last looked at, and tells whether its feed has unread items.
 */
public class CaseRecord {
    public final String id;
    public final String caseNumber;
    public final String subject;
    public final Date lastModifiedDate;
    public final Date createdDate;
    public final CaseOwnerInfo latestFeed;
    public boolean outdated;
    public boolean unreadFeed;

    public CaseRecord(String id, String caseNumber, String subject, Date lastModifiedDate, Date createdDate, CaseOwnerInfo latestFeed) {
        this.id = id;
        this.caseNumber = caseNumber;
        this.subject = subject;
        this.lastModifiedDate = lastModifiedDate;
        this.createdDate = createdDate;
        this.latestFeed = latestFeed;
    }

    public String getId() {
        return id;
    }

    public CaseOwnerInfo getLatestFeed() {
        return latestFeed;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public boolean hasUnreadFeed() {
        return unreadFeed;
    }

    public void setUnreadFeed(boolean unreadFeed) {
        this.unreadFeed = unreadFeed;
    }
}
