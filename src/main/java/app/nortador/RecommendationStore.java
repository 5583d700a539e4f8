package app.nortador;

import android.os.Handler;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalType;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's recommendation state: whether recommendations are shown (the user has recommended
 * wine styles), whether the taste search is offered, and the signals the user gave on cards in
 * this session, keyed by card. Listeners hear when the state changes.
 */
public class RecommendationStore {

    /** Told when the recommendation state changes. */
    public interface Action {
        void execute();
    }

    public static RecommendationStore instance;

    public boolean enabled;
    public boolean searchEnabled = true;
    public boolean loaded;
    public final Map<String, SignalType.Name> signals = new HashMap<>();
    public final List<Action> listeners = new ArrayList<>();

    public static synchronized RecommendationStore getInstance() {
        if (instance == null) {
            instance = new RecommendationStore();
        }
        return instance;
    }

    public boolean isLiked(String key) {
        return SignalType.Name.UWP_WINE_POS == signals.get(key);
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    /** Forgets the state of the previous user. */
    public void clear() {
        signals.clear();
        loaded = false;
        searchEnabled = true;
        setEnabled(false);
    }

    public void refresh() {
        refresh(true);
    }

    /** Asks the backend again, or only when nothing was loaded yet when force is false. */
    public void refresh(boolean force) {
        if ((loaded && !force) || CoreApplication.getUserId() <= 0) {
            return;
        }
        SoltatorSession.getInstance().getRestInterface()
                .getUsersWineStylesRecommendation(CoreApplication.getUserId())
                .enqueue(new Callback<List<Integer>>() {
                    @Override
                    public void onResponse(Call<List<Integer>> call, Response<List<Integer>> response) {
                        if (response.isSuccessful()) {
                            loaded = true;
                            setEnabled(response.body() != null && !response.body().isEmpty());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Integer>> call, Throwable t) {
                    }
                });
    }

    void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Action action : new ArrayList<>(listeners)) {
                    action.execute();
                }
            }
        });
    }
}
