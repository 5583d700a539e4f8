/*
 * Fetches case layout data from a path carried by the request and mirrors it in the case list
 * database. queryLocal reads it with CaseLayoutQuery, and loadFromNetwork requests the path under
 * baseUrl and maps the CaseLayoutResponse. writeLocal saves the CaseLayoutRecord together with its
 * request. Both database methods dereference the storage, so it must be a non-null CaseListStore.
 */
package app.dorlazo;

import async.AsyncResult;
import async.SimpleAsyncResult;
import caselist.CaseListStorage;
import caselist.CaseListStore;
import caselist.CaseLayoutQueries.CaseLayoutQuery;
import caselist.CaseLayoutQueries.SaveCaseLayout;
import com.salesforce.android.database.ReadTransaction;
import http.HttpRequest;
import model.CaseLayoutRecord;
import offline.OfflineContext;
import okhttp3.HttpUrl;
import okhttp3.Request;
import params.CaseLayoutRequest;
import request.SyncRequest;
import response.CaseLayoutResponse;
import sync.CaseLayoutMapper;
import sync.RequestContext;
import transaction.WriteTransaction;
import net.misarex.RequestWrapper;

public class CaseLayoutOperation extends SyncOperation {

    /**
     * Constructor used with the case list database and the offline context
     *
     * @param operation The SyncRequest that represents the request to preform
     * @param database  reference to the CaseList database
     * @param offline   reference to the OfflineContext used to build the network request
     */
    public CaseLayoutOperation(CaseLayoutRequest operation, CaseListStorage database, OfflineContext offline) {
        super(operation, database, offline);
    }

    @Override
    public AsyncResult queryLocal(CaseListStorage database, SyncRequest request) {
        CaseLayoutRequest layoutRequest = (CaseLayoutRequest) request;
        // queryLocal and writeLocal both cast the storage this way, so any other CaseListStorage
        // implementation fails with a ClassCastException.
        CaseListStore store = (CaseListStore) database;
        ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
        builder.queries.add(new CaseLayoutQuery(layoutRequest));
        return builder.execute(store.database);
    }

    @Override
    public AsyncResult loadFromNetwork(OfflineContext offline, SyncRequest request) {
        CaseLayoutRequest layoutRequest = (CaseLayoutRequest) request;
        RequestContext context = offline.requestContext;
        HttpUrl.Builder urlBuilder = context.baseUrl().newBuilder();
        // The path is split on slashes into several segments, so a path like x/y/z yields
        // baseUrl/x/y/z rather than one encoded segment.
        urlBuilder.addPathSegments(layoutRequest.path);
        HttpUrl url = urlBuilder.build();
        Request.Builder requestBuilder = context.newRequestBuilder();
        requestBuilder.url(url);
        // Of the operations here, only this request carries the force_caching header set to true,
        // on top of whatever newRequestBuilder already added.
        requestBuilder.addHeader("force_caching", "true");
        Request httpRequest = requestBuilder.build();
        HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CaseLayoutResponse.class, context.serializer);
        AsyncResult pending = context.dispatcher.submit(call);
        CaseLayoutMapper mapper = new CaseLayoutMapper(context);
        return new SimpleAsyncResult.Mapped<>((SimpleAsyncResult) pending, mapper);
    }

    @Override
    public AsyncResult writeLocal(CaseListStorage database, SyncRequest request, Object data) {
        CaseLayoutRequest layoutRequest = (CaseLayoutRequest) request;
        // The data must be a CaseLayoutRecord. It is saved together with the request that loaded
        // it.
        CaseLayoutRecord record = (CaseLayoutRecord) data;
        CaseListStore store = (CaseListStore) database;
        WriteTransaction.Builder builder = new WriteTransaction.Builder();
        builder.operations.add(new SaveCaseLayout(layoutRequest, record));
        return builder.execute(store.database);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Case Layout Data, Offline";
    }
}
