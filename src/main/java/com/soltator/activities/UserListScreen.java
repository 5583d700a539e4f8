package com.soltator.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The list-of-users screens (followers, followings, another user's friends): the toolbar titled
 * with "user_name", a row with each user's alias, a tap opening that user's profile.
 */
final class UserListScreen {

    private UserListScreen() {
    }

    /** Shows the layout on the activity with its user list; gives the list's adapter. */
    static ArrayAdapter<UserBackend> show(final BaseFragmentActivity activity, int layoutId) {
        activity.setContentView(layoutId);
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setTitle(activity.getIntent().getStringExtra("user_name"));
        final ArrayAdapter<UserBackend> adapter = new ArrayAdapter<UserBackend>(activity, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getAlias());
                return row;
            }
        };
        ListView list = activity.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                ActivityNavigator.openUserProfile(activity, adapter.getItem(position).getId()));
        return adapter;
    }

    /** Adds the users the call answers with to the adapter; the progress bar goes once it answers. */
    static void load(Call<List<UserBackend>> call, final ArrayAdapter<UserBackend> adapter, final View progressBar) {
        call.enqueue(new Callback<List<UserBackend>>() {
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
