package app.dorlazo;

import async.AsyncResult;
import async.SimpleAsyncResult;
import base.BaseSyncOperation;
import cache.CacheStore;
import caselist.CaseListStorage;
import app.net.Connectivity;
import app.network.HttpService;
import offline.OfflineContext;
import request.SyncRequest;

/**
 * Base class for one sync operation. The constructor overload used fixes mSourceMode, and
 * getCacheSource casts mCacheSource by that value. The cache and remote hooks throw unless
 * overridden, so an operation built with a CacheStore must override them.
 */
public abstract class SyncOperation<S extends SyncRequest, T> extends BaseSyncOperation<S, T> {

    /**
     * 0 when built with a case list database and an offline context, 1 when built with a
     * cache and a network service
     */
    public final int mSourceMode;

    /**
     * The CaseListStorage or the CacheStore given to the constructor
     */
    public final Object mCacheHandler;

    /**
     * The OfflineContext or the HttpService given to the constructor
     */
    public final Object mCacheSource;

    /**
     * Constructor used with the case list database and the offline context
     *
     * @param request  The SyncRequest that represents the request to preform
     * @param caseList reference to the CaseList database, may be null
     * @param offline  reference to the OfflineContext used to build the network requests
     */
    public SyncOperation(SyncRequest request, CaseListStorage caseList, OfflineContext offline) {
        super(request);
        // Only the value 0 leads getCacheSource to cast mCacheSource to OfflineContext.
        mSourceMode = 0;
        mCacheHandler = caseList;
        mCacheSource = offline;
    }

    /**
     * Constructor used with a cache and a network service
     *
     * @param request The SyncRequest that represents the request to preform
     * @param cache   reference to the cache
     * @param service reference to the network service
     */
    public SyncOperation(SyncRequest request, CacheStore cache, HttpService service) {
        super(request);
        // Every value other than 0 leads getCacheSource to cast mCacheSource to HttpService.
        mSourceMode = 1;
        mCacheHandler = cache;
        mCacheSource = service;
    }

    /**
     * Get the result of a query to the database
     *
     * @param database CaseListDatabase reference
     * @param request  The SyncRequest that represents the request to preform
     * @return the query result, empty unless overridden
     */
    public AsyncResult<T> queryLocal(CaseListStorage database, S request) {
        // Operations that keep nothing locally rely on this empty default, and on the one in
        // writeLocal.
        return SimpleAsyncResult.empty();
    }

    /**
     * Writes the data to the local database
     *
     * @param database   CaseListDatabase reference
     * @param request    The SyncRequest that represents the request to preform
     * @param data       data that must be written to the database
     * @return the result of the write, empty unless overridden
     */
    public AsyncResult<Void> writeLocal(CaseListStorage database, S request, T data) {
        return SimpleAsyncResult.empty();
    }

    /**
     * The operation must return the result of the network request built with the offline context
     *
     * @param context a reference to the offline context
     * @param request the request to perform
     * @return the data loaded through the offline context
     */
    public abstract AsyncResult<T> loadFromNetwork(OfflineContext context, S request);

    /**
     * Loads the data from the cache; operations built with a cache override this
     *
     * @param cache a reference to the cache
     * @param request the request to perform
     * @return the data from the cache
     */
    public AsyncResult<T> loadFromCache(CacheStore cache, S request) {
        // Throwing makes an operation that lacks this override fail on its first call instead of
        // returning nothing.
        throw new UnsupportedOperationException();
    }

    /**
     * Loads the data from the network service; operations built with a network service
     * override this
     * @param service network service connection
     * @param request the request to perform
     * @return data from the remote source
     */
    public AsyncResult<T> loadFromRemote(HttpService service, S request) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the data to the cache; operations built with a cache override this
     *
     * @param cache the cache to write to
     * @param request Request to send to the cache
     * @param data data to write
     * @return the result of the write
     */
    public AsyncResult<Void> writeToCache(CacheStore cache, S request, T data) {
        throw new UnsupportedOperationException();
    }

    /**
     * The operation must return the message used when it cannot run offline
     *
     * @return Error message
     */
    public abstract String getOfflineMessage();

    /**
     * Returns the OfflineContext or the HttpService given to the constructor
     *
     * @return the source Object
     */
    @Override
    public Connectivity getCacheSource() {
        // The cast must match the constructor that set mSourceMode, or it throws
        // ClassCastException.
        switch (mSourceMode) {
            case 0:
                return (OfflineContext) mCacheSource;
            default:
                return (HttpService) mCacheSource;
        }
    }
}
