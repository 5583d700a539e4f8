/*
 * Loads featured users page by page for the paging classes, using numeric offsets as keys.
 * loadInitial starts at offset 0 and loadAfter at the stored key, and both go through
 * loadFeaturedUsers. That method posts RUNNING, makes an asynchronous REST call for loadSize users
 * from the offset, converts each result to a User and posts SUCCESSFUL or FAILED to networkState.
 * On success it stores offset plus loadSize in the data source under its key lock and hands the
 * page to the paging callback, unless the callback reports the source as invalid.
 */
package app.featured;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import location.LocationUtils;

import app.listeners.DispatchingListener;

import paging.PageKeyedDataSource;
import paging.PageResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeaturedUserDataSource extends PageKeyedDataSource<Long, User> {
    /**
     * Observers follow request progress here. postValue works from any thread, and values posted
     * in quick succession can be merged, so observers may see only the latest.
     */
    public MutableLiveData<NetworkState> networkState = new MutableLiveData<>();

    /**
     * The callback must be a DispatchingListener, since it is cast to one on success.
     */
    public final void loadFeaturedUsers(final Long key, final int loadSize, final FeaturedUserDataSource.LoadCallback callback){
        this.networkState.postValue(NetworkState.RUNNING);
        SoltatorSession.getInstance().getRestInterface().getFeaturedUsers(key.intValue(), loadSize).enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> apiCall, Response<List<UserBackend>> apiResponse) {
                NetworkState networkState = NetworkState.FAILED;
                if (apiResponse.isSuccessful()) {
                    List<UserBackend> list = apiResponse.body();
                    // A null or empty body is reported as FAILED and returns without calling the
                    // paging callback, so no page is delivered and no key is stored.
                    if (list == null || list.isEmpty()) {
                        FeaturedUserDataSource.this.networkState.postValue(networkState);
                        return;
                    }
                    ArrayList arrayList = new ArrayList(list.size());
                    for (UserBackend userBackend : list) {
                        arrayList.add(LocationUtils.toUser(userBackend));
                    }
                    FeaturedUserDataSource.this.networkState.postValue(NetworkState.SUCCESSFUL);
                    // Offsets grow by the page size: a key of 40 with a loadSize of 20 gives 60
                    // for the following request.
                    Long nextPageKey = key + loadSize;
                    // Delivers the page to the paging callback and stores the key for the following load
                    DispatchingListener listener = (DispatchingListener) callback;
                    // Kind 30 is handled as a later-page callback; every other kind is cast to the
                    // initial-load callback.
                    switch (listener.kind) {
                        case 30: {
                            PageKeyedDataSource.LoadCallbackImpl loadCallback = (PageKeyedDataSource.LoadCallbackImpl) listener.target;
                            if (!loadCallback.callbackHelper.dispatchInvalidResultIfInvalid()) {
                                // Result type 1 stores the offset as previousKey and any other
                                // type stores it as nextKey, each write done under the data
                                // source's keyLock.
                                if (loadCallback.callbackHelper.resultType == 1) {
                                    PageKeyedDataSource dataSource = loadCallback.dataSource;
                                    synchronized (dataSource.keyLock) {
                                        dataSource.previousKey = nextPageKey;
                                    }
                                } else {
                                    PageKeyedDataSource dataSource = loadCallback.dataSource;
                                    synchronized (dataSource.keyLock) {
                                        dataSource.nextKey = nextPageKey;
                                    }
                                }
                                loadCallback.callbackHelper.dispatchResultToReceiver(new PageResult<>(arrayList, 0, 0, 0));
                            }
                            break;
                        }
                        default: {
                            PageKeyedDataSource.LoadInitialCallbackImpl initialCallback = (PageKeyedDataSource.LoadInitialCallbackImpl) listener.target;
                            if (!initialCallback.callbackHelper.dispatchInvalidResultIfInvalid()) {
                                PageKeyedDataSource dataSource = initialCallback.dataSource;
                                synchronized (dataSource.keyLock) {
                                    // The initial load clears nextKey and puts the following
                                    // offset into previousKey.
                                    dataSource.nextKey = null;
                                    dataSource.previousKey = nextPageKey;
                                }
                                initialCallback.callbackHelper.dispatchResultToReceiver(new PageResult<>(arrayList, 0, 0, 0));
                            }
                            break;
                        }
                    }
                    return;
                }
                // A response with a non-successful HTTP status ends up here as FAILED.
                FeaturedUserDataSource.this.networkState.postValue(networkState);
            }

            @Override
            public void onFailure(Call<List<UserBackend>> apiCall, Throwable th) {
                // A transport failure also posts FAILED and never calls the paging callback.
                FeaturedUserDataSource.this.networkState.postValue(NetworkState.FAILED);
            }
        });
    }

    public interface LoadCallback{}

    @Override
    public void loadInitial(int requestedLoadSize, PageKeyedDataSource.LoadInitialCallbackImpl<Long, User> callback) {
        // The first page always starts at offset 0 with the size the paging side requests.
        loadFeaturedUsers(0L, requestedLoadSize, new DispatchingListener(callback));
    }

    @Override
    public void loadAfter(Long key, int requestedLoadSize, PageKeyedDataSource.LoadCallbackImpl<Long, User> callback) {
        loadFeaturedUsers(key, requestedLoadSize, new DispatchingListener(callback));
    }
}
