/*
 * Fetches the detail of a single case by id and mirrors it in the case list database. queryLocal
 * reads the stored detail with CaseDetailQuery, and loadFromNetwork requests the case resource and
 * maps the CaseDetailResponse. writeLocal saves a CaseDetailRecord together with the
 * CaseDetailRequest that produced it. Both database methods dereference the storage given to the
 * constructor, so it must not be null.
 */
package app.dorlazo;

import async.AsyncResult;
import async.SimpleAsyncResult;
import caselist.CaseListStorage;
import caselist.CaseListStore;
import caselist.CaseListQueries.CaseDetailQuery;
import caselist.CaseListQueries.SaveCaseDetail;
import com.salesforce.android.database.ReadTransaction;
import http.HttpRequest;
import model.CaseDetailRecord;
import offline.OfflineContext;
import okhttp3.HttpUrl;
import okhttp3.Request;
import params.CaseDetailRequest;
import request.SyncRequest;
import response.CaseDetailResponse;
import sync.CaseDetailMapper;
import sync.RequestBuilders;
import sync.RequestContext;
import transaction.WriteTransaction;
import net.misarex.RequestWrapper;

public class CaseDetailOperation extends SyncOperation {

    /**
     * Constructor used with the case list database and the offline context
     *
     * @param operation The SyncRequest that represents the request to preform
     * @param database  reference to the CaseList database
     * @param offline   reference to the OfflineContext used to build the network request
     */
    public CaseDetailOperation(CaseDetailRequest operation, CaseListStorage database, OfflineContext offline) {
        super(operation, database, offline);
    }

    @Override
    public AsyncResult queryLocal(CaseListStorage database, SyncRequest request) {
        CaseDetailRequest detailRequest = (CaseDetailRequest) request;
        // A storage that is not a CaseListStore fails here with a ClassCastException before any
        // query is built.
        CaseListStore store = (CaseListStore) database;
        ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
        builder.queries.add(new CaseDetailQuery(detailRequest));
        return builder.execute(store.database);
    }

    @Override
    public AsyncResult loadFromNetwork(OfflineContext offline, SyncRequest request) {
        CaseDetailRequest detailRequest = (CaseDetailRequest) request;
        RequestContext context = offline.requestContext;
        HttpUrl.Builder urlBuilder = context.caseObjectUrl().newBuilder();
        // The case id becomes one encoded path segment after caseObjectUrl; for an id of abc the
        // URL is caseObjectUrl/abc.
        urlBuilder.addPathSegment(detailRequest.caseId);
        // The request is built by the shared RequestBuilders helper from the context and this URL,
        // rather than from context.newRequestBuilder as in the other operations.
        Request httpRequest = RequestBuilders.build(context, urlBuilder.build());
        HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CaseDetailResponse.class, context.serializer);
        AsyncResult pending = context.dispatcher.submit(call);
        CaseDetailMapper mapper = new CaseDetailMapper(context);
        return new SimpleAsyncResult.Mapped<>((SimpleAsyncResult) pending, mapper);
    }

    @Override
    public AsyncResult writeLocal(CaseListStorage database, SyncRequest request, Object data) {
        CaseDetailRequest detailRequest = (CaseDetailRequest) request;
        // The data must be a CaseDetailRecord. It is saved together with the request that loaded
        // it.
        CaseDetailRecord record = (CaseDetailRecord) data;
        CaseListStore store = (CaseListStore) database;
        WriteTransaction.Builder builder = new WriteTransaction.Builder();
        builder.operations.add(new SaveCaseDetail(detailRequest, record));
        return builder.execute(store.database);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Case Detail, Offline";
    }
}
