package app.about;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.t0_2;

import com.soltator.databasemanager.vivinomodels.User;

import app.featured.FeaturedUserSourceFactory;
import app.featured.NetworkState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserPagedViewModel extends t0_2 {

    public final LiveData<i3.i_2<User>> userPages;
    public final LiveData<NetworkState>  loadingState;

    /**
     * One five-thread pool is passed in both executor positions, so page loading shares these
     * threads.
     */
    public UserPagedViewModel() {
        final ExecutorService executor  = Executors.newFixedThreadPool(5);
        final FeaturedUserSourceFactory factory = new FeaturedUserSourceFactory();
        // The load state follows whichever data source the factory currently exposes, so it keeps
        // working when the source is replaced.
        this.loadingState = s0_2.b(factory.sourceLiveData, l3.b_2.c);
        userPages = (LiveData<i3.i_2<User>>) (LiveData) new i3.f_2(executor, null, factory, new i3.i_2.b_2(10, 10, false, 10, Integer.MAX_VALUE), k.a_2.c, executor).b;
    }
}
