/*
 * Shows one style's ranking list, fetched once on create and filled into an ArrayAdapter whose
 * rows show each Rank's number and alias. The BUNDLE_STYLE_RANK extra picks which of two ranking
 * requests is made. Both requests use the signed-in user's id and the style id. Tapping a row that
 * has a user opens that user's profile.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;

import app.navigation.ActivityNavigator;
import app.support2.AppConstants;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The signed-in user's ranking in one wine style (BUNDLE_STYLE_ID, titled with
 * BUNDLE_STYLE_NAME): rank flag 0 lists the country ranking, 1 the friends ranking.
 */
public class StyleRankingListActivity extends BaseFragmentActivity {
    public ArrayAdapter<Rank> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reviews screen's layout is reused; it supplies the toolbar, the list and the
        // progress bar.
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        // With no extras an empty Bundle is used, so the style id reads as 0, the rank flag as 0
        // (the country ranking) and the title as null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        getSupportActionBar().setTitle(extras.getString(AppConstants.BUNDLE_STYLE_NAME));
        final View progressBar = findViewById(R.id.progress_bar);
        adapter = new ArrayAdapter<Rank>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // simple_list_item_1 inflates a single TextView, which makes this cast hold, and
                // its text is then replaced. For example, rank 3 with alias ann shows "3. ann",
                // and a rank without a user shows "3. ".
                TextView row = (TextView) super.getView(position, convertView, parent);
                Rank rank = getItem(position);
                row.setText(rank.rank + ". " + (rank.user != null ? rank.user.getAlias() : ""));
                return row;
            }
        };
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Rank rank = adapter.getItem(position);
            // Tapping a row without a user does nothing.
            if (rank.user != null) {
                ActivityNavigator.openUserProfile(this, rank.user.getId());
            }
        });
        long styleId = extras.getLong(AppConstants.BUNDLE_STYLE_ID);
        long userId = CoreApplication.getUserId();
        // rank flag 1: the user and the people they follow
        Call<? extends Ranks> ranking = extras.getInt(AppConstants.BUNDLE_STYLE_RANK) == 1
                ? SoltatorSession.getInstance().getRestInterface().getDorvoTroFriendsRankings(userId, styleId, 0, 50)
                : SoltatorSession.getInstance().getRestInterface().getUserDorvoTroCountryRank(userId, styleId, 0, 50);
        ((Call<Ranks>) ranking).enqueue(new Callback<Ranks>() {
            @Override
            public void onResponse(@NonNull Call<Ranks> call, @NonNull Response<Ranks> response) {
                // The progress bar is hidden on every outcome; an error status, a null body or
                // null rankings leave the list empty without any message.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().getRankings() != null) {
                    adapter.addAll(response.body().getRankings());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Ranks> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
