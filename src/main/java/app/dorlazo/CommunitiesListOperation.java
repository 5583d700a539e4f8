/*
 * Keeps the list of communities. loadFromNetwork requests communitiesUrl itself, with no extra
 * segments, and maps the CommunitiesListResponse. writeLocal saves the mapped list through
 * SaveCommunities, and queryLocal reads the stored list back with CommunitiesListQuery. None of
 * the three methods uses the request object, so every instance fetches and reads the same list.
 */
package app.dorlazo;

import async.AsyncResult;
import async.SimpleAsyncResult;
import caselist.CaseListStorage;
import caselist.CaseListStore;
import caselist.CommunitiesListQuery;
import caselist.SaveCommunities;
import com.salesforce.android.database.ReadTransaction;
import http.HttpRequest;
import offline.OfflineContext;
import okhttp3.Request;
import params.CommunitiesListRequest;
import request.SyncRequest;
import response.CommunitiesListResponse;
import sync.CommunitiesListMapper;
import sync.RequestBuilders;
import sync.RequestContext;
import transaction.WriteTransaction;
import net.misarex.RequestWrapper;

import java.util.List;

public class CommunitiesListOperation extends SyncOperation {

    /**
     * Constructor used with the case list database and the offline context
     *
     * @param operation The SyncRequest that represents the request to preform
     * @param database  reference to the CaseList database
     * @param offline   reference to the OfflineContext used to build the network request
     */
    public CommunitiesListOperation(CommunitiesListRequest operation, CaseListStorage database, OfflineContext offline) {
        super(operation, database, offline);
    }

    @Override
    public AsyncResult queryLocal(CaseListStorage database, SyncRequest request) {
        // The storage must be a non-null CaseListStore, because the read runs on its database
        // field.
        CaseListStore store = (CaseListStore) database;
        ReadTransaction.Builder builder = new ReadTransaction.Builder<>();
        builder.queries.add(new CommunitiesListQuery());
        return builder.execute(store.database);
    }

    @Override
    public AsyncResult loadFromNetwork(OfflineContext offline, SyncRequest request) {
        RequestContext context = offline.requestContext;
        // The URL is communitiesUrl unchanged, the same root that CaseFeedOperation extends with a
        // community id.
        Request httpRequest = RequestBuilders.build(context, context.communitiesUrl());
        HttpRequest call = HttpRequest.create(context.client, new RequestWrapper(httpRequest), CommunitiesListResponse.class, context.serializer);
        AsyncResult pending = context.dispatcher.submit(call);
        CommunitiesListMapper mapper = new CommunitiesListMapper(context);
        return new SimpleAsyncResult.Mapped<>((SimpleAsyncResult) pending, mapper);
    }

    @Override
    public AsyncResult writeLocal(CaseListStorage database, SyncRequest request, Object data) {
        // The data must be a List. Its element type is not checked here, and the list is passed to
        // SaveCommunities as it is.
        List communities = (List) data;
        CaseListStore store = (CaseListStore) database;
        WriteTransaction.Builder builder = new WriteTransaction.Builder();
        builder.operations.add(new SaveCommunities(communities));
        return builder.execute(store.database);
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Communities List, Offline";
    }
}
