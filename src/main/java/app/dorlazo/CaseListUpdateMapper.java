package app.dorlazo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import async.SimpleAsyncResult;
import constants.Defaults;
import functions.Mapper;
import model.CaseRecord;

/**
 * CaseListUpdateMapper is a mapping function that updates CaseRecords with new information about
 * their status of being out of date or not before the list is passed on
 */
public class CaseListUpdateMapper implements Mapper {

    /**
     * Constructor that creates a ready to use instance of CaseListUpdateMapper
     *
     * @param outer a reference to the CaseListOwnerFilter class that owns this instance
     * @param cases the list of cases that this operation should modify before passing
     *              control to the next step
     */
    public CaseListUpdateMapper(CaseListOperation.CaseListOwnerFilter outer, List cases) {
        this.owner = outer;
        this.cases = cases;
    }

    /**
     * This takes the map of stored dates from the database, then loops over
     * the list of incoming cases and sets the outdated flag of each case
     * (based on the current user ID and the latest feed item)
     *
     * @param input a map of record IDs and their stored date from the database
     * @return the updated list of cases
     */
    @Override
    public Object apply(Object input) {
        // Every case gets its outdated flag set. A case with no stored date is checked against
        // Defaults.MIN_DATE instead.
        final Map<String,Date> dateMap = (Map<String,Date>)input;
        for (final CaseRecord newRecord : (List<CaseRecord>)this.cases) {
            final String caseId = newRecord.getId();
            // A stored date must be non-null, because isOutdatedByOther passes it to Date.after.
            if (dateMap.containsKey(caseId)) {
                newRecord.setOutdated(CaseListOperation.CaseListOwnerFilter.isOutdatedByOther(
                        this.owner, newRecord, dateMap.get(caseId)
                ));
            } else {
                newRecord.setOutdated(CaseListOperation.CaseListOwnerFilter.isOutdatedByOther(
                        this.owner, newRecord, Defaults.MIN_DATE
                ));
            }
        }
        // The same list instance is returned, changed in place.
        return SimpleAsyncResult.of(this.cases);
    }

    /**
     * Field stores a reference to the CaseListOwnerFilter entity
     */
    public final CaseListOperation.CaseListOwnerFilter owner;

    /**
     * This is the list of cases that will be potentially modified before given to the
     * result stage
     */
    public final List cases;
}
