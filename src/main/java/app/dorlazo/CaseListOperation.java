package app.dorlazo;

import async.AsyncResult;
import async.SimpleAsyncResult;
import caselist.CaseListStorage;
import caselist.CaseListStore;
import caselist.CaseListQueries.CaseListAllQuery;
import caselist.CaseListQueries.CaseListFeedQuery;
import caselist.CaseListQueries.CaseListOwnerQuery;
import caselist.CaseListQueries.SaveCaseList;
import com.salesforce.android.database.ReadTransaction;
import functions.Mapper;
import http.HttpRequest;
import http.UserIdProvider;
import meta.OwnerMetadata;
import model.CaseOwnerInfo;
import model.CaseRecord;
import offline.OfflineContext;
import okhttp3.HttpUrl;
import okhttp3.Request;
import params.CaseListRequest;
import request.SyncRequest;
import response.CaseListResponse;
import sync.CaseListMapper;
import sync.RequestBuilders;
import sync.RequestContext;
import transaction.WriteTransaction;
import net.misarex.RequestWrapper;

import java.util.Date;
import java.util.List;

/**
 * CaseListOperation loads the case list from the local database or from the network and
 * stores downloaded case records. Both loads pass the records through CaseListOwnerFilter
 * and CaseListFeedLoader, which update each record's outdated and unread feed flags
 */
public class CaseListOperation extends SyncOperation
{

    /**
     * Constructor called during an online sync
     *
     * @param request  the request whose filter is appended to the case list query
     * @param caseList the reference to the CaseList database
     * @param offline  reference to the offline handler, used to create the network request
     * @param provider provides the id of the current user
     */
    public CaseListOperation(CaseListRequest request, CaseListStorage caseList,
                             OfflineContext offline, UserIdProvider provider)
    {
        // currentUser is read by CaseListOwnerFilter to tell the user's own feed items from those
        // of others.
        super(request, caseList, offline);
        this.currentUser = provider;
    }

    /**
     * Reads all case list records from the database
     *
     * @see SyncOperation#queryLocal(CaseListStorage, SyncRequest) where the
     *          function is overriden by this class
     * @param database  a reference to the CaseList database
     * @param request   the request of this operation
     * @return the records after the owner and feed updates
     */
    @Override
    public AsyncResult queryLocal(CaseListStorage database, SyncRequest request)
    {
        CaseListStore store = (CaseListStore) database;
        ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
        // The local read returns every stored case and ignores the request's queryFilter. The
        // filter applies only to the network query.
        builder.queries.add(new CaseListAllQuery());
        AsyncResult records = builder.execute(store.database);
        // The order is fixed: the owner step sets the outdated flags, and then the feed step sets
        // the unread flags. Each FlatMapped stage waits for its own database read before it passes
        // the list on.
        SimpleAsyncResult.FlatMapped ownerChecked = new SimpleAsyncResult.FlatMapped<>(
                (SimpleAsyncResult) records,
                new CaseListOwnerFilter()
        );
        return new SimpleAsyncResult.FlatMapped<>(ownerChecked, new CaseListFeedLoader());
    }

    /**
     * Queries the case list from the network
     *
     * @see SyncOperation#loadFromNetwork(OfflineContext, SyncRequest) where
     *          the function is overriden by this class
     * @param offline  a reference to the offline context that is used to
     *                 create the network request
     * @param request  the CaseListRequest whose filter completes the query
     * @return the records after the owner and feed updates
     */
    @Override
    public AsyncResult loadFromNetwork(OfflineContext offline, SyncRequest request)
    {
        CaseListRequest listRequest = (CaseListRequest) request;
        RequestContext context = offline.requestContext;
        HttpUrl.Builder urlBuilder = context.dataUrl().newBuilder();
        urlBuilder.addPathSegment("query");
        HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
        // queryFilter is inserted verbatim after "from Case ". For example "where Status='New'"
        // ends the query with "from Case where Status='New'". The subquery returns at most one
        // TextPost per case, the newest by LastModifiedDate.
        queryBuilder.addQueryParameter("q",
                String.format("Select Case.Id, Case.CaseNumber, Case.Subject, Case.LastModifiedDate, Case.CreatedDate, (Select CaseFeed.Body, CaseFeed.CreatedById, CaseFeed.LastModifiedDate, CaseFeed.IsRichText from Case.Feeds where Type='TextPost' Order By CaseFeed.LastModifiedDate DESC limit 1) from Case %s",
                        listRequest.queryFilter));
        // addQueryParameter encodes the spaces and quotes of the query.
        Request httpRequest = RequestBuilders.build(context, queryBuilder.build());
        HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CaseListResponse.class, context.serializer);
        AsyncResult pending = context.dispatcher.submit(call);
        SimpleAsyncResult.Mapped mapped = new SimpleAsyncResult.Mapped<>(
                (SimpleAsyncResult) pending,
                new CaseListMapper(context)
        );
        // CaseListMapper runs first, so the owner and feed steps receive the mapped records, not
        // the raw response.
        SimpleAsyncResult.FlatMapped ownerChecked = new SimpleAsyncResult.FlatMapped<>(
                mapped,
                new CaseListOwnerFilter()
        );
        return new SimpleAsyncResult.FlatMapped<>(ownerChecked, new CaseListFeedLoader());
    }

    /**
     * Called at the end of a network load in order to store the data locally
     *
     * @see SyncOperation#writeLocal(CaseListStorage, SyncRequest, Object) where
     *          the function is overriden by this class
     * @param database  the reference to the current CaseList database
     * @param operation the SyncRequest of this operation
     * @param data      the list of records to write to the database
     * @return the result of the write
     */
    @Override
    public AsyncResult writeLocal(CaseListStorage database, SyncRequest operation, Object data)
    {
        // data must be a List. All records are saved in one transaction.
        List records = (List) data;
        CaseListStore store = (CaseListStore) database;
        WriteTransaction.Builder builder = new WriteTransaction.Builder();
        builder.operations.add(new SaveCaseList(records));
        return builder.execute(store.database);
    }

    /**
     * The error message used when this operation cannot run offline
     *
     * @return a string representing the error message
     */
    @Override
    public String getOfflineMessage()
    {
        return "Cannot Get Case List, Offline";
    }

    /**
     * CaseListOwnerFilter reads the stored date of each case from the database and marks a
     * record as outdated when its latest feed item is newer than that date and was created
     * by someone other than the current user
     */
    public class CaseListOwnerFilter implements Mapper {

        /**
         * With no database, this step returns an empty result and the incoming records are not
         * passed on.
         */
        @Override
        public Object apply(Object input)
        {
            final List<CaseRecord> incomingRecords = (List<CaseRecord>)input;
            final CaseListStorage database = (CaseListStorage) mCacheHandler;
            if (database == null) {
                return SimpleAsyncResult.empty();
            }
            final CaseListStore store = (CaseListStore) database;
            final ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
            builder.queries.add(new CaseListOwnerQuery());
            // The stored dates are read once for the whole list and handed, with the records, to
            // CaseListUpdateMapper.
            final AsyncResult dates = builder.execute(store.database);
            return new SimpleAsyncResult.FlatMapped<>(
                    (SimpleAsyncResult) dates,
                    new CaseListUpdateMapper(this, incomingRecords)
            );
        }

        /**
         * Returns true only when the latest feed item exists, was modified strictly after
         * lastCheck, and has a non-empty creator that differs from the current user. For example,
         * with lastCheck at 10:00, an item from another user at 10:05 gives true, while one at
         * exactly 10:00 gives false.
         */
        public static boolean isOutdatedByOther(CaseListOwnerFilter filter,
                                                final CaseRecord record,
                                                final Date lastCheck)
        {
            final CaseOwnerInfo info = record.getLatestFeed();

            if (info == null) {
                return false;
            }
            // The latest feed item must be an OwnerMetadata, or the cast throws.
            final OwnerMetadata meta = (OwnerMetadata)info;

            return (meta.lastModifiedDate == null) ? false :
                        (meta.lastModifiedDate.after(lastCheck) && meta.createdById != null && !meta.createdById.isEmpty() &&
                                !filter.outer().currentUser.getUserId().equals(meta.createdById));
        }

        /**
         * The class returns a captured reference to the top level CaseListOperation class
         * so that it can be reached from the static helper.
         *
         * @return The surrounding CaseListOperation construct that owns this entity
         */
        private CaseListOperation outer() {
            // isOutdatedByOther is static, so it reaches currentUser through the filter instance
            // it is given.
            return CaseListOperation.this;
        }
    }

    /**
     * CaseListFeedLoader reads the stored feed state of each case from the database and
     * updates the unread feed flag of the incoming records
     */
    public class CaseListFeedLoader implements Mapper {

        @Override
        public Object apply(Object input)
        {
            final List<CaseRecord> incomingRecords = (List<CaseRecord>)input;
            final CaseListStorage database = (CaseListStorage) mCacheHandler;
            // As in the owner step, a missing database ends the chain with an empty result.
            if (database == null) {
                return SimpleAsyncResult.empty();
            }
            final CaseListStore store = (CaseListStore) database;
            final ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
            builder.queries.add(new CaseListFeedQuery());
            // The stored feed states are read once for the whole list and handed, with the
            // records, to FeedUpdateMapper.
            final AsyncResult feedStates = builder.execute(store.database);
            return new SimpleAsyncResult.FlatMapped<>(
                    (SimpleAsyncResult) feedStates,
                    new FeedUpdateMapper(this, incomingRecords)
            );
        }

        /**
         * FeedUpdateMapper uses this to reach the operation's mCacheHandler.
         */
        CaseListOperation outer() {
            return CaseListOperation.this;
        }
    }

    /**
     * Provides the id of the current user, compared against the creator of the latest
     * feed item of each case
     */
    public final UserIdProvider currentUser;
}
