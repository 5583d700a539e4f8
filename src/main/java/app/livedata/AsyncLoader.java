/*
 * Loads one entity by key on a shared background thread pool and hands the result to observers
 * through LiveData, so the caller never blocks on the database.
 */
package app.livedata;

import androidx.lifecycle.LiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.AbstractDao;

public class AsyncLoader<T,L> {
    /**
     * Every loader of every type shares this one pool, which starts threads on demand and reuses
     * idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public AbstractDao<T, L> loader;

    public AsyncLoader(AbstractDao<T, L> loader) {
        this.loader = loader;
    }

    public class LoadLiveData extends LiveData<T> {
        public LoadLiveData(final L key) {
            // The load starts as soon as the LiveData is constructed, not when it gains an
            // observer; postValue delivers the result on the main thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    postValue(loader.load(key));
                }
            });
        }
    }
}
