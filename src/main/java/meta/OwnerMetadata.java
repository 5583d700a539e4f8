package meta;

import java.util.Date;

import model.CaseOwnerInfo;

/**
 * Who wrote a feed item and when it last changed.
 */
public class OwnerMetadata implements CaseOwnerInfo {
    public final String createdById;
    public final Date lastModifiedDate;

    public OwnerMetadata(String createdById, Date lastModifiedDate) {
        this.createdById = createdById;
        this.lastModifiedDate = lastModifiedDate;
    }
}
