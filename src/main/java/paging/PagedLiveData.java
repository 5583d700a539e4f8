package paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A paged list as live data: a data source from the factory loads the first page on the fetch
 * executor, and each time a row near the end is shown the next page is loaded; every page posts
 * a new list holding all items so far.
 */
public class PagedLiveData<K, V> implements PageResult.Receiver<V> {
    public final MutableLiveData<PagedItems<V>> liveData = new MutableLiveData<>();
    public final PageKeyedDataSource<K, V> dataSource;
    public final PageConfig config;
    public final Executor fetchExecutor;
    public final List<V> items = new ArrayList<>();
    public boolean loading;

    public PagedLiveData(Executor notifyExecutor, K initialKey, DataSource.Factory<K, V> factory, PageConfig config,
            Executor fetchExecutor) {
        this.dataSource = (PageKeyedDataSource<K, V>) factory.create();
        this.config = config;
        this.fetchExecutor = fetchExecutor;
        loading = true;
        fetchExecutor.execute(() -> dataSource.loadInitial(config.initialLoadSizeHint,
                new PageKeyedDataSource.LoadInitialCallbackImpl<>(dataSource, this)));
    }

    public LiveData<PagedItems<V>> getLiveData() {
        return liveData;
    }

    @Override
    public synchronized void onPageResult(int resultType, PageResult<V> result) {
        items.addAll(result.page);
        loading = false;
        final PagedItems<V> list = new PagedItems<>(items);
        list.listener = index -> {
            if (index >= list.size() - 1 - config.prefetchDistance) {
                loadMore();
            }
        };
        liveData.postValue(list);
    }

    /** Loads the page after the loaded ones, unless one is loading, there is none or the list is full. */
    public synchronized void loadMore() {
        final K key;
        synchronized (dataSource.keyLock) {
            key = dataSource.previousKey;
        }
        if (loading || key == null || items.size() >= config.maxSize || dataSource.isInvalid()) {
            return;
        }
        loading = true;
        fetchExecutor.execute(() -> dataSource.loadAfter(key, config.pageSize,
                new PageKeyedDataSource.LoadCallbackImpl<>(dataSource, PageResult.APPEND, this)));
    }
}
