package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.SoltatorSession;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.feed.RankAdapter;
import app.listeners.DorvoTroRankActivityBase;
import app.listeners.DorvoTroRankItemClickListener;
import io.AnalyticsTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The users of the country (or, "from" friends, the user and the people they follow) ranked by their ratings of one
 * wine style ("style_id", named "name"), paged in with a "more" row; the last row invites friends.
 */
public class DorvoTroRankActivity extends DorvoTroRankActivityBase {
    public static final int PAGE_SIZE = 20;

    public final String logTag = "DorvoTroRankActivity";
    public AnalyticsTracker tracker;
    public GridView gridView;
    public View progressBar;
    public RankAdapter adapter;
    public final List<Rank> ranks = new ArrayList<>();
    public final Rank moreItem = new Rank();
    public final Rank inviteItem = new Rank();
    public long styleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorvo_tro_rank);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        styleId = getIntent().getLongExtra("style_id", 0L);
        moreItem.item_view_type = 1;
        inviteItem.item_view_type = 2;
        gridView = findViewById(R.id.grid);
        progressBar = findViewById(R.id.progress_bar);
        adapter = new RankAdapter(this, new ArrayList<>(), CoreApplication.getUserId()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // the adapter shows its "show next 20" row for each row without a user; the invite row reads as one
                return getItem(position) == inviteItem ? inflater.inflate(R.layout.rank_invite_layout, parent, false)
                        : super.getView(position, convertView, parent);
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new DorvoTroRankItemClickListener(this));
        loadMoreRanks();
    }

    /** Loads the next page of the ranking. */
    public void loadMoreRanks() {
        ranks.remove(moreItem);
        ranks.remove(inviteItem);
        progressBar.setVisibility(View.VISIBLE);
        if ("friends".equals(getIntent().getStringExtra("from"))) {
            SoltatorSession.getInstance().getRestInterface()
                    .getDorvoTroFriendsRankings(CoreApplication.getUserId(), styleId, ranks.size(), PAGE_SIZE)
                    .enqueue(new PageCallback<>());
        } else {
            SoltatorSession.getInstance().getRestInterface()
                    .getUserDorvoTroCountryRank(CoreApplication.getUserId(), styleId, ranks.size(), PAGE_SIZE)
                    .enqueue(new PageCallback<>());
        }
    }

    /** Adds a page of the ranking, then the "more" row or, after the last page, the invite row. */
    public class PageCallback<T extends Ranks> implements Callback<T> {
        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            progressBar.setVisibility(View.GONE);
            if (!response.isSuccessful() || response.body() == null || response.body().getRankings() == null) {
                onLoadFailed();
                return;
            }
            List<Rank> page = response.body().getRankings();
            ranks.addAll(page);
            ranks.add(page.size() >= PAGE_SIZE ? moreItem : inviteItem);
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.addAll(ranks);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            progressBar.setVisibility(View.GONE);
            onLoadFailed();
        }
    }

    public void onLoadFailed() {
        Toast.makeText(this, R.string.something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show();
    }

    /** Offers the ways to tell friends about the app. */
    public void inviteFriends() {
        showTellAFriendDialog();
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
