package app.dorlazo;

import java.util.List;
import java.util.Map;

import async.SimpleAsyncResult;
import caselist.CaseListStorage;
import caselist.CaseListStore;
import caselist.CaseListQueries.SetFeedFollow;
import connection.ConnectionUtils;
import functions.Mapper;
import model.CaseRecord;
import transaction.WriteTransaction;

/**
 * FeedUpdateMapper is a mapping function that updates CaseRecords with the feed state stored
 * in the database before the list is passed on
 */
public class FeedUpdateMapper implements Mapper {

    /**
     * Constructor that creates a ready to use instance of FeedUpdateMapper
     *
     * @param outer a reference to the CaseListFeedLoader class that owns this instance
     * @param cases the list of cases that this operation should modify before passing
     *              control to the next step
     */
    public FeedUpdateMapper(CaseListOperation.CaseListFeedLoader outer, List cases) {
        this.loader = outer;
        this.cases = cases;
    }

    /**
     * This takes the map of all stored feed states from the database, then loops over
     * the list of incoming cases and updates whether each case has an unread feed
     *
     * @param input a map of all current feed states in the database
     * @return the updated list of cases
     */
    @Override
    public Object apply(Object input) {
        // Cases missing from the map keep their flag. A stored false clears the unread flag. A
        // stored true sets it, unless it is already set.
        final Map<String,Boolean> statusMap = (Map<String,Boolean>)input;
        for (final CaseRecord newRecord : (List<CaseRecord>)this.cases) {
            final String caseId = newRecord.getId();
            if (statusMap.containsKey(caseId)) {
                // Map values must be non-null, because the Boolean is unboxed here.
                if (statusMap.get(caseId)) {
                    if (newRecord.hasUnreadFeed()) {
                        // the record is already flagged; clear the stored flag for active cases
                        if (ConnectionUtils.isActive(newRecord.getId())) {
                            // mCacheHandler must be a CaseListStore. Otherwise the cast on the
                            // next lines throws.
                            final CaseListStorage storage = (CaseListStorage) this.loader.outer().mCacheHandler;
                            final String recordId = newRecord.getId();
                            final CaseListStore store = (CaseListStore) storage;
                            final WriteTransaction.Builder builder = new WriteTransaction.Builder();
                            builder.operations.add(new SetFeedFollow(recordId, false));
                            // The write's result is not awaited, so the list is returned before
                            // the stored flag may have changed.
                            builder.execute(store.database);
                        }
                    } else {
                        newRecord.setUnreadFeed(true);
                    }
                } else {
                    newRecord.setUnreadFeed(false);
                }
            }
        }
        // The same list instance is returned, changed in place.
        return SimpleAsyncResult.of(this.cases);
    }

    /**
     * Field stores a reference to the CaseListFeedLoader entity
     */
    public final CaseListOperation.CaseListFeedLoader loader;

    /**
     * This is the list of cases that will be potentially modified before given to the
     * result stage
     */
    public final List cases;
}
