/*
 * Refreshes a user's taste data. The constructor hands a DispatchRunnable for this view model to a
 * one-off background thread. refreshUserData pulls styles, rated regions and rated grapes from the
 * REST interface into local storage, plus the wine preference profile for the current user. The
 * requests run one after another and synchronously, each guarded on its own.
 */
package app.ixdatix;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.checkout.handlers.DispatchRunnable;
import app.database.DaoOpenHelper;
import app.support2.PreferenceStore;
import app.support2.RegionRepository;
import app.support2.UserRatedGrapeSaver;
import app.support2.UserStylesSaver;

import retrofit2.Response;

public class UserDataViewModel extends ViewModel {

    public static final int NONE = 0;

    public final MutableLiveData<Void> completion = new MutableLiveData<>();

    public UserDataViewModel(final SavedStateHandle savedStateHandle) {
        super();
        // A single-thread executor runs the task off the calling thread. Calling shutdown right
        // away lets the queued task finish while refusing new ones, so the thread ends when the
        // task does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DispatchRunnable(UserDataViewModel.this));
        executor.shutdown();
    }

    /**
     * Blocks the calling thread for each request, since execute() is synchronous.
     */
    public static void refreshUserData(long currentUserId) {
        WhereCondition userIdLink = ReviewDao.Properties.UserId.eq(currentUserId);
        QueryBuilder reviewsBuilder = DaoOpenHelper.getReviewDao().queryBuilder();
        reviewsBuilder.where(userIdLink);
        // The number of reviews stored locally for this user is sent as maxId with each of the
        // three list requests.
        long maxId = reviewsBuilder.count();
        // Each request has its own try block, so a failure in one still lets the later ones run.
        // Unsuccessful responses are skipped without logging.
        try {
            Response styles = SoltatorSession.getInstance().getRestInterface().getUserStyles(currentUserId, maxId).execute();
            if (styles.isSuccessful()) {
                UserStylesSaver.saveStyles(currentUserId, (List) styles.body());
            }
        } catch (Throwable e) {
            Log.e("d", "Throwable", e);
        }

        try {
            Response regions = SoltatorSession.getInstance().getRestInterface().getUserRatedRegions(currentUserId, maxId).execute();
            if (regions.isSuccessful()) {
                RegionRepository.replaceUserRatedRegions(currentUserId, (List) regions.body());
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

        try {
            Response grapes = SoltatorSession.getInstance().getRestInterface().getUserRatedGrapes(currentUserId, maxId).execute();
            if (grapes.isSuccessful()) {
                UserRatedGrapeSaver.saveRatedGrapes(currentUserId, (List) grapes.body());
            }
        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

        // The preference profile is fetched only when refreshing the current user's own data.
        if (currentUserId == CoreApplication.getCurrentUserId()) {
            try {
                Response backendWinePrefProfile = SoltatorSession.getInstance().getRestInterface().getWinePreferenceProfile(currentUserId).execute();
                if (backendWinePrefProfile.isSuccessful()) {
                    try {
                        PreferenceStore.saveProfile(currentUserId, (WinePreferenceProfileBackend) backendWinePrefProfile.body());
                    } catch (Exception e) {
                        Log.e("d", "Exception", e);
                    }
                }
            } catch (Exception e) {
                Log.e("d", "Exception", e);
            }
        }
    }
}
