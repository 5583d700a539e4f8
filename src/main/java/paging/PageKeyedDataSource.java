package paging;

import java.util.Collections;

/**
 * A data source whose pages are found by keys that each loaded page gives for its neighbours.
 * previousKey holds the key of the page that follows the loaded ones (read when appending), nextKey
 * the key of the page before them; both are only written under keyLock.
 */
public abstract class PageKeyedDataSource<K, V> extends DataSource<K, V> {
    public final Object keyLock = new Object();
    public K previousKey;
    public K nextKey;

    /** Loads the first page of about requestedLoadSize items. */
    public abstract void loadInitial(int requestedLoadSize, LoadInitialCallbackImpl<K, V> callback);

    /** Loads the page of the given key, after the loaded ones. */
    public abstract void loadAfter(K key, int requestedLoadSize, LoadCallbackImpl<K, V> callback);

    /** Delivers a load's page to the receiver, or an empty one once the source is invalid. */
    public static class LoadCallbackHelper<T> {
        public final DataSource<?, T> dataSource;
        public final int resultType;
        public final PageResult.Receiver<T> receiver;

        public LoadCallbackHelper(DataSource<?, T> dataSource, int resultType, PageResult.Receiver<T> receiver) {
            this.dataSource = dataSource;
            this.resultType = resultType;
            this.receiver = receiver;
        }

        public boolean dispatchInvalidResultIfInvalid() {
            if (dataSource.isInvalid()) {
                dispatchResultToReceiver(new PageResult<T>(Collections.<T>emptyList(), 0, 0, 0));
                return true;
            }
            return false;
        }

        public void dispatchResultToReceiver(PageResult<T> result) {
            receiver.onPageResult(resultType, result);
        }
    }

    /** The callback of the first load. */
    public static class LoadInitialCallbackImpl<K, V> {
        public final PageKeyedDataSource<K, V> dataSource;
        public final LoadCallbackHelper<V> callbackHelper;

        public LoadInitialCallbackImpl(PageKeyedDataSource<K, V> dataSource, PageResult.Receiver<V> receiver) {
            this.dataSource = dataSource;
            this.callbackHelper = new LoadCallbackHelper<>(dataSource, PageResult.INIT, receiver);
        }
    }

    /** The callback of a later load; resultType says on which side the page goes. */
    public static class LoadCallbackImpl<K, V> {
        public final PageKeyedDataSource<K, V> dataSource;
        public final LoadCallbackHelper<V> callbackHelper;

        public LoadCallbackImpl(PageKeyedDataSource<K, V> dataSource, int resultType, PageResult.Receiver<V> receiver) {
            this.dataSource = dataSource;
            this.callbackHelper = new LoadCallbackHelper<>(dataSource, resultType, receiver);
        }
    }
}
