package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import callbacks.EditorialSection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The people the signed-in user follows ("userId", titled with "user_name"), loaded from the
 * backend; a tap opens that user's profile. clickedUser holds the row last opened from a follow
 * row.
 */
public class FollowingsActivity extends BaseFragmentActivity implements EditorialSection {
    public UsersFbFriends clickedUser;
    public ArrayAdapter<UserBackend> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_reviews);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("user_name"));
        final View progressBar = findViewById(R.id.progress_bar);
        adapter = new ArrayAdapter<UserBackend>(this, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getAlias());
                return row;
            }
        };
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ActivityNavigator.openUserProfile(this, adapter.getItem(position).getId()));
        long userId = getIntent().getLongExtra("userId", CoreApplication.getUserId());
        SoltatorSession.getInstance().getRestInterface().getFollowing(userId, 0, 50).enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(@NonNull Call<List<UserBackend>> call, @NonNull Response<List<UserBackend>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    adapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<UserBackend>> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
