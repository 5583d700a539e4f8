package app.featured;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;

import paging.DataSource;

/**
 * Pages are keyed by Long offsets and yield User items.
 */
public class FeaturedUserSourceFactory extends DataSource.Factory<Long, User> {
    /**
     * Observers read the current data source from here to reach its network state.
     */
    public MutableLiveData<FeaturedUserDataSource> sourceLiveData = new MutableLiveData<>();

    /** A new source of featured users, which observers then find in sourceLiveData. */
    @Override
    public DataSource<Long, User> create() {
        FeaturedUserDataSource source = new FeaturedUserDataSource();
        sourceLiveData.postValue(source);
        return source;
    }
}
