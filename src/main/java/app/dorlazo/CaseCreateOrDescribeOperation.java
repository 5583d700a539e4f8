/*
 * Runs one of two case requests, chosen by the constructor and held in mode: creating a case by
 * posting a JSON payload, or fetching the description of a list view. Only the describe mode uses
 * the case list database. In that mode queryLocal reads a stored filter condition, loadFromNetwork
 * fetches and maps the describe response, and writeLocal saves a CaseListDescription for the same
 * request. In create mode both database methods return an empty result, so the null database
 * handed to the base class is never read.
 */
package app.dorlazo;

import async.AsyncResult;
import async.SimpleAsyncResult;
import caselist.CaseListStorage;
import caselist.CaseListStore;
import app.caselist.FilterConditionQuery;
import app.caselist.SaveCaseListFilter;
import com.salesforce.android.database.ReadTransaction;
import constants.MediaTypes;
import http.HttpRequest;
import model.CaseListDescription;
import offline.OfflineContext;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import params.CaseCreateRequest;
import params.CaseDescribeRequest;
import request.SyncRequest;
import response.CaseCreateResponse;
import response.CaseDescribeResponse;
import sync.CaseCreateMapper;
import sync.CaseDescribeMapper;
import sync.RequestContext;
import transaction.WriteTransaction;
import net.misarex.RequestWrapper;

public class CaseCreateOrDescribeOperation extends SyncOperation {

    /**
     * Constructor for creating a case; no database is used
     *
     * @param operation The SyncRequest that represents the request to preform
     * @param offline   reference to the OfflineContext used to build the network request
     */
    public CaseCreateOrDescribeOperation(CaseCreateRequest operation, OfflineContext offline) {
        // A created case keeps no local copy, so no database is passed. The cast is needed because
        // a bare null would match both the CaseListStorage and the CacheStore constructors of
        // SyncOperation.
        super(operation, (CaseListStorage) null, offline);
        this.mode = 0;
    }

    /**
     * Constructor for describing a list view
     *
     * @param operation The SyncRequest that represents the request to preform
     * @param database   CaseListDatabase reference
     * @param offline   reference to the OfflineContext used to build the network request
     */
    public CaseCreateOrDescribeOperation(CaseDescribeRequest operation, CaseListStorage database, OfflineContext offline) {
        super(operation, database, offline);
        this.mode = 1;
    }

    @Override
    public AsyncResult queryLocal(CaseListStorage database, SyncRequest request) {
        // Mode 1 is the describe request. Mode 0 falls to the empty result, which keeps the null
        // database of create mode from being dereferenced.
        switch (this.mode) {
            case 1: {
                CaseDescribeRequest describeRequest = (CaseDescribeRequest) request;
                // The storage must be a CaseListStore, because the read runs against its database
                // field.
                CaseListStore store = (CaseListStore) database;
                ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
                builder.queries.add(new FilterConditionQuery(describeRequest));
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
                CaseCreateRequest createRequest = (CaseCreateRequest) request;
                RequestContext context = offline.requestContext;
                HttpUrl.Builder urlBuilder = context.baseUrl().newBuilder();
                // addPathSegments splits the path on slashes, so a path such as a/b/c adds three
                // segments after the base URL.
                urlBuilder.addPathSegments(createRequest.path);
                HttpUrl url = urlBuilder.build();
                // The payload is serialized to JSON by the same serializer that later parses the
                // CaseCreateResponse.
                RequestBody body = RequestBody.create(MediaTypes.CONTENT_TYPE, context.serializer.toJson(createRequest.payload));
                Request.Builder requestBuilder = context.newRequestBuilder();
                requestBuilder.url(url);
                requestBuilder.post(body);
                Request httpRequest = requestBuilder.build();
                HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CaseCreateResponse.class, context.serializer);
                AsyncResult pending = context.dispatcher.submit(call);
                CaseCreateMapper mapper = new CaseCreateMapper(context);
                // The caller gets the pending call wrapped so that CaseCreateMapper turns the
                // parsed response into the operation's result.
                return new SimpleAsyncResult.Mapped<>((SimpleAsyncResult) pending, mapper);
            }
            default: {
                CaseDescribeRequest describeRequest = (CaseDescribeRequest) request;
                RequestContext context = offline.requestContext;
                String listViewId = describeRequest.listViewId;
                HttpUrl.Builder urlBuilder = context.caseObjectUrl().newBuilder();
                urlBuilder.addPathSegment("listviews");
                HttpUrl.Builder describeBuilder = urlBuilder.build().newBuilder();
                // For a list view id of abc the URL ends in listviews/abc/describe after
                // caseObjectUrl. addPathSegment percent-encodes the id, so a slash inside it stays
                // within one segment.
                describeBuilder.addPathSegment(listViewId);
                describeBuilder.addPathSegment("describe");
                HttpUrl url = describeBuilder.build();
                Request.Builder requestBuilder = context.newRequestBuilder();
                requestBuilder.url(url);
                // No method is set on the builder, so OkHttp sends this request as a GET.
                Request httpRequest = requestBuilder.build();
                HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CaseDescribeResponse.class, context.serializer);
                AsyncResult pending = context.dispatcher.submit(call);
                CaseDescribeMapper mapper = new CaseDescribeMapper(context);
                return new SimpleAsyncResult.Mapped<>((SimpleAsyncResult) pending, mapper);
            }
        }
    }

    @Override
    public AsyncResult writeLocal(CaseListStorage database, SyncRequest request, Object data) {
        switch (this.mode) {
            case 1: {
                CaseDescribeRequest describeRequest = (CaseDescribeRequest) request;
                // The data handed in must be a CaseListDescription, or this cast fails.
                CaseListDescription description = (CaseListDescription) data;
                CaseListStore store = (CaseListStore) database;
                WriteTransaction.Builder builder = new WriteTransaction.Builder();
                builder.operations.add(new SaveCaseListFilter(describeRequest, description));
                return builder.execute(store.database);
            }
            default:
                return SimpleAsyncResult.empty();
        }
    }

    @Override
    public String getOfflineMessage() {
        // Only mode 0 gets the create message; the describe mode reports the list view description
        // as unavailable.
        return (this.mode == 0) ? "Cannot Create Case, Offline" : "Cannot Get List View Description, Offline";
    }

    /**
     * 0 creates a case, 1 describes a list view
     */
    public final int mode;
}
