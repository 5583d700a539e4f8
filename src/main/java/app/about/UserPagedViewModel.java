/*
 * Exposes a paged list of featured users together with its network state. A factory creates the
 * data sources. loadingState follows the networkState of whichever source the factory last
 * published. The paged list is built on a shared five-thread pool that is shut down when the model
 * is cleared.
 */
package app.about;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.User;

import app.featured.FeaturedUserSourceFactory;
import app.featured.NetworkState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserPagedViewModel extends ViewModel {

    public final LiveData<paging.PagedItems<User>> userPages;
    public final LiveData<NetworkState>  loadingState;
    private final ExecutorService executor;

    public UserPagedViewModel() {
        executor  = Executors.newFixedThreadPool(5);
        final FeaturedUserSourceFactory factory = new FeaturedUserSourceFactory();
        // Each time sourceLiveData emits a new source, switchMap stops following the old source's
        // state and follows the new one.
        this.loadingState = Transformations.switchMap(factory.sourceLiveData, source -> source.networkState);
        // The same executor is given for both executor arguments, so all paging work shares the
        // five threads.
        userPages = new paging.PagedLiveData<Long, User>(executor, null, factory, new paging.PageConfig(10, 10, false, 10, Integer.MAX_VALUE), executor).liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets queued work finish but rejects any new tasks.
        executor.shutdown();
    }
}
