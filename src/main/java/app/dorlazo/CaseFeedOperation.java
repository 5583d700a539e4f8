/*
 * Loads the feed of a case record, or posts a new comment to it, depending on which constructor
 * ran; the choice is recorded in mode. Here mode 0 is the feed load and mode 1 the post, the
 * reverse of the numbering in CaseCreateOrDescribeOperation. Only the feed load touches the
 * database: queryLocal reads it with CaseFeedQuery and writeLocal saves the loaded CaseFeedRecord.
 * In post mode both return an empty result, so the null database is never read. loadFromNetwork
 * builds a GET for the feed or a POST for the comment, and each has its own mapper.
 */
package app.dorlazo;

import async.AsyncResult;
import async.SimpleAsyncResult;
import caselist.CaseListStorage;
import caselist.CaseListStore;
import caselist.CaseListQueries.CaseFeedQuery;
import caselist.CaseListQueries.SaveCaseFeed;
import com.salesforce.android.database.ReadTransaction;
import http.HttpRequest;
import model.CaseFeedRecord;
import offline.OfflineContext;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import params.CaseFeedPostRequest;
import params.CaseFeedRequest;
import request.SyncRequest;
import response.CaseFeedPostResponse;
import response.CaseFeedResponse;
import sync.CaseFeedMapper;
import sync.FeedPostMapper;
import sync.RequestContext;
import transaction.WriteTransaction;
import net.misarex.RequestWrapper;

public class CaseFeedOperation extends SyncOperation {

    /**
     * Constructor for posting a case comment; no database is used
     *
     * @param request The SyncRequest that represents the request to preform
     * @param offline   reference to the OfflineContext used to build the network request
     */
    public CaseFeedOperation(CaseFeedPostRequest request, OfflineContext offline) {
        // Casting null selects the constructor that takes a CaseListStorage over the one taking a
        // CacheStore. A post keeps no local copy.
        super(request, (CaseListStorage) null, offline);
        this.mode = 1;
    }

    /**
     * Constructor for loading a case feed
     *
     * @param request The SyncRequest that represents the request to preform
     * @param database   CaseListDatabase reference
     * @param offline   reference to the OfflineContext used to build the network request
     */
    public CaseFeedOperation(CaseFeedRequest request, CaseListStorage database, OfflineContext offline) {
        super(request, database, offline);
        this.mode = 0;
    }

    @Override
    public AsyncResult queryLocal(CaseListStorage database, SyncRequest request) {
        // Mode 1, the post, skips the database.
        switch (this.mode) {
            case 0: {
                CaseFeedRequest feedRequest = (CaseFeedRequest) request;
                CaseListStore store = (CaseListStore) database;
                ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
                builder.queries.add(new CaseFeedQuery(feedRequest));
                return builder.execute(store.database);
            }
            default:
                return SimpleAsyncResult.empty();
        }
    }

    @Override
    public AsyncResult loadFromNetwork(OfflineContext offline, SyncRequest request) {
        switch (this.mode) {
            case 0: {
                CaseFeedRequest feedRequest = (CaseFeedRequest) request;
                RequestContext context = offline.requestContext;
                String communityId = feedRequest.communityId;
                String recordId = feedRequest.recordId;
                // For community c1 and record r1 the URL becomes
                // communitiesUrl/c1/chatter/feeds/record/r1/feed-elements?filterGroup=Small. Each
                // id is encoded as a single segment.
                HttpUrl.Builder urlBuilder = context.communitiesUrl().newBuilder();
                urlBuilder.addPathSegment(communityId);
                urlBuilder.addPathSegment("chatter");
                urlBuilder.addPathSegment("feeds");
                urlBuilder.addPathSegment("record");
                urlBuilder.addPathSegment(recordId);
                urlBuilder.addPathSegment("feed-elements");
                // Building and reopening the URL keeps every segment added above, and the query
                // parameter is appended after them.
                HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
                queryBuilder.addQueryParameter("filterGroup", "Small");
                HttpUrl url = queryBuilder.build();
                Request.Builder requestBuilder = context.newRequestBuilder();
                requestBuilder.url(url);
                Request httpRequest = requestBuilder.build();
                HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CaseFeedResponse.class, context.serializer);
                AsyncResult pending = context.dispatcher.submit(call);
                CaseFeedMapper mapper = new CaseFeedMapper(context);
                return new SimpleAsyncResult.Mapped<>((SimpleAsyncResult) pending, mapper);
            }
            // The default branch serves mode 1. It casts the request to CaseFeedPostRequest, the
            // type the post constructor takes.
            default: {
                CaseFeedPostRequest postRequest = (CaseFeedPostRequest) request;
                RequestContext context = offline.requestContext;
                String communityId = postRequest.communityId;
                HttpUrl.Builder urlBuilder = context.communitiesUrl().newBuilder();
                urlBuilder.addPathSegment(communityId);
                urlBuilder.addPathSegment("chatter");
                urlBuilder.addPathSegment("feed-elements");
                // OkHttp query-encodes all four parameters, so spaces or ampersands in the comment
                // text do not break the URL.
                urlBuilder.addQueryParameter("feedElementType", "feeditem");
                urlBuilder.addQueryParameter("subjectId", postRequest.subjectId);
                urlBuilder.addQueryParameter("text", postRequest.text);
                urlBuilder.addQueryParameter("visibility", "allusers");
                // the comment is sent in the query, the body stays empty
                RequestBody body = RequestBody.create(new byte[0], null);
                Request.Builder requestBuilder = context.newRequestBuilder();
                requestBuilder.url(urlBuilder.build());
                // OkHttp rejects a POST without a body, so the empty body is still required even
                // though all the data is in the query.
                requestBuilder.post(body);
                // Setting X-Chatter-Entity-Encoding to false asks the Chatter API to return text
                // without HTML entity encoding.
                requestBuilder.addHeader("X-Chatter-Entity-Encoding", "false");
                Request httpRequest = requestBuilder.build();
                HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CaseFeedPostResponse.class, context.serializer);
                AsyncResult pending = context.dispatcher.submit(call);
                // The post result passes through FeedPostMapper. writeLocal returns an empty
                // result in this mode, so nothing of the post is stored.
                FeedPostMapper mapper = new FeedPostMapper(context);
                return new SimpleAsyncResult.Mapped<>((SimpleAsyncResult) pending, mapper);
            }
        }
    }

    @Override
    public AsyncResult writeLocal(CaseListStorage database, SyncRequest request, Object data) {
        switch (this.mode) {
            case 0: {
                CaseFeedRequest feedRequest = (CaseFeedRequest) request;
                // In feed mode the data must be a CaseFeedRecord, or this cast fails.
                CaseFeedRecord record = (CaseFeedRecord) data;
                CaseListStore store = (CaseListStore) database;
                WriteTransaction.Builder builder = new WriteTransaction.Builder();
                builder.operations.add(new SaveCaseFeed(feedRequest, record));
                return builder.execute(store.database);
            }
            default:
                return SimpleAsyncResult.empty();
        }
    }

    @Override
    public String getOfflineMessage() {
        // Mode 0 reports the feed load; mode 1 reports the comment post.
        return (this.mode == 0) ? "Cannot Get Case Feed, Offline" : "Cannot Post Case Comment, Offline";
    }

    /**
     * 0 loads a case feed, 1 posts a case comment
     */
    public final int mode;
}
