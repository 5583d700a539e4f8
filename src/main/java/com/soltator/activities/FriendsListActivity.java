package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import java.util.ArrayList;
import java.util.List;

import app.listeners.FriendsListCallback;
import app.navigation.ActivityNavigator;
import soltator.web.app.R;

/**
 * Another user's followers or followings ("task_name" get_followers_people /
 * get_following_people, for "userId", titled with "user_name"). Flipper child 0 is the loading
 * view, 1 the list, 2 the empty text and 3 the error text.
 */
public class FriendsListActivity extends BaseFragmentActivity {
    public ViewFlipper viewFlipper;
    public boolean hasMoreFriends;
    public ArrayAdapter<UserBackend> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("user_name"));
        viewFlipper = findViewById(R.id.view_flipper);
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
        SoltatorGoRestInterface rest = SoltatorSession.getInstance().getRestInterface();
        viewFlipper.setDisplayedChild(0);
        if ("get_following_people".equals(getIntent().getStringExtra("task_name"))) {
            rest.getFollowing(userId, 0, 50).enqueue(new FriendsListCallback(this));
        } else {
            rest.getFollowers(userId, 0, 50).enqueue(new FriendsListCallback(this));
        }
    }

    /** Adds a loaded page to the list; an empty first page shows the empty text. */
    public static void showFriends(FriendsListActivity activity, List<UserBackend> users, boolean firstPage) {
        if (firstPage) {
            activity.adapter.clear();
        }
        activity.adapter.addAll(users);
        activity.viewFlipper.setDisplayedChild(activity.adapter.isEmpty() ? 2 : 1);
    }
}
