/*
 * Shows rankings for the user from "arg_user_id", or the signed-in user when the extra is absent,
 * in a sectioned ListView. onCreate starts three requests. The user's own rankings go through
 * RankingsCallback into RankViewModel, whose networkState and rankings LiveData are observed by
 * RankingsObserver with modes 0 and 5. Friend and top-user pages go through RanksCallback straight
 * to RankingsObserver with modes 3 and 4. Offsets and limits for both pages are read from the view
 * model at request time. api() uses an injected goRestInterface when there is one, else the
 * session's.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.viewModels.RankViewModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.about.RankingsCallback;
import app.database.DaoOpenHelper;
import app.feed.SectionedListAdapter;
import app.listeners.RankInjectionActivity;
import app.listeners.RankItemClickListener;
import app.listeners.RankingsObserver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * A user's rank in the country and among friends, with the country's top users: the own rank as
 * the list's header, then one section for friends and one for the top users, each paged in with
 * a "more" row at its end.
 */
public class RankActivity extends RankInjectionActivity {
    public static final int REQUEST_ID = 0;

    /** The screen's views: a flipper between loading and the list. */
    public static class Views {
        public final View flipper;
        public final View list;
        public final View view;

        public Views(View flipper, View list) {
            this.flipper = flipper;
            this.list = list;
            // view and list point at the same View.
            this.view = list;
        }
    }

    /** The list's sections by (upper-cased) title. */
    public static class AdapterCache extends SectionedListAdapter {
        public AdapterCache(RankActivity activity) {
            super(activity);
        }

        /**
         * The lookup uses the title exactly as passed; nothing here changes its case.
         */
        public Object get(String title) {
            return sections.get(title);
        }

        public void put(String title, android.widget.Adapter adapter) {
            addSection(title, "", adapter);
        }
    }

    /** What the "more" rows of the two sections do. */
    public class ListActions {
        public void onHeaderClicked() {
            loadTopUsers();
        }

        public void onFooterClicked() {
            loadFriends();
        }
    }

    public final String logTag = "RankActivity";
    public RankViewModel viewModel;
    public Views views;
    /**
     * Another reference to the same Views object as views.
     */
    public Views resultsList;
    public AdapterCache adapterCache;
    public final ListActions listActions = new ListActions();
    public long userId;
    public long currentUserId;
    public User currentUser;
    public final List<Rank> rankList = new ArrayList<>();
    public final List<Rank> topRankList = new ArrayList<>();
    /**
     * Extra Rank rows for the two "more" entries. onCreate sets their item_view_type to 1 and 2,
     * which tells them apart.
     */
    public final Rank moreItem = new Rank();
    public final Rank topMoreItem = new Rank();
    public String rankDescription;
    public String topDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        setSupportActionBar(findViewById(R.id.toolbar));
        currentUserId = CoreApplication.getUserId();
        // The rankings are for userId, which can belong to another user. currentUser is loaded for
        // that id, not for currentUserId, and is null when the local database has no such user.
        userId = getIntent().getLongExtra("arg_user_id", currentUserId);
        currentUser = DaoOpenHelper.getUserDao().load(userId);
        moreItem.item_view_type = 1;
        topMoreItem.item_view_type = 2;

        views = new Views(findViewById(R.id.flipper), findViewById(R.id.list));
        resultsList = views;
        adapterCache = new AdapterCache(this);
        ListView list = (ListView) views.list;
        list.setAdapter(adapterCache);
        list.setOnItemClickListener(new RankItemClickListener(this));

        // The view model is scoped to this activity and outlives configuration changes, but
        // onCreate sends all three requests again each time it runs.
        viewModel = new ViewModelProvider(this).get(RankViewModel.class);
        viewModel.networkState.observe(this, new RankingsObserver(this, 0));
        viewModel.rankings.observe(this, new RankingsObserver(this, 5));
        // The user's own rank goes through the view model; the two section pages below go through
        // RanksCallback.
        api().getRankings(userId).enqueue(new RankingsCallback(viewModel));
        loadFriends();
        loadTopUsers();
    }

    /**
     * Uses goRestInterface when it is set; when it is null, falls back to the session's rest
     * interface.
     */
    public SoltatorGoRestInterface api() {
        return goRestInterface != null ? goRestInterface : SoltatorSession.getInstance().getRestInterface();
    }

    /** Loads the next page of the friends ranking into its section. */
    public void loadFriends() {
        // The offset and limit come from the view model when the call is made; nothing in this
        // method advances them.
        api().friendsRankings(userId, viewModel.rankOffset, viewModel.rankLimit)
                .enqueue(new RanksCallback(new RankingsObserver(this, 3)));
    }

    /** Loads the next page of the country's top users into its section. */
    public void loadTopUsers() {
        // Uses the session's country code, not the viewed user's, so the top users are those of
        // the device's market.
        api().topUsers(SoltatorSession.getCountryCode(), viewModel.otherOffset, viewModel.otherLimit)
                .enqueue(new RanksCallback(new RankingsObserver(this, 4)));
    }

    /** Hands a loaded page to its observer. */
    public class RanksCallback implements Callback<Ranks> {
        public final RankingsObserver observer;

        public RanksCallback(RankingsObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onResponse(@NonNull Call<Ranks> call, @NonNull Response<Ranks> response) {
            // A non-success status, a null body or a finishing activity all go to onLoadFailed.
            // Only a usable page reaches the observer.
            if (response.isSuccessful() && response.body() != null && !isFinishing()) {
                observer.onChanged(response.body());
            } else {
                onLoadFailed();
            }
        }

        @Override
        public void onFailure(@NonNull Call<Ranks> call, @NonNull Throwable t) {
            // Network errors show the same toast as a bad response; no retry is made.
            onLoadFailed();
        }
    }

    public void onLoadFailed() {
        Toast.makeText(this, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
