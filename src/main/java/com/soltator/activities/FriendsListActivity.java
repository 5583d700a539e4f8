package com.soltator.activities;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import org.json.JSONObject;

import java.util.List;

import app.listeners.FriendsListCallback;
import soltator.web.app.R;

/**
 * The people another user follows ("task_name" get_following_people) or who follow them
 * (get_followers_people), for the user "userId", titled with "user_name"; loaded from the backend
 * 50 at a time, the next page when the list is scrolled to its end. A tap opens a profile.
 */
public class FriendsListActivity extends BaseFragmentActivity {
    public static final int PAGE_SIZE = 50;

    public ViewFlipper viewFlipper;
    public ArrayAdapter<UserBackend> adapter;
    public boolean hasMoreFriends;
    public long userId;
    public boolean followers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = UserListScreen.show(this, R.layout.activity_friends_list);
        viewFlipper = findViewById(R.id.view_flipper);
        userId = getIntent().getLongExtra("userId", 0L);
        followers = "get_followers_people".equals(getIntent().getStringExtra("task_name"));
        ListView list = findViewById(R.id.list);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (hasMoreFriends && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadFriends(totalItemCount);
                }
            }
        });
        loadFriends(0);
    }

    /** Asks the backend for the page of people starting at start. */
    public void loadFriends(int start) {
        hasMoreFriends = false;
        if (followers) {
            SoltatorSession.getInstance().getRestInterface().getFollowers(userId, start, PAGE_SIZE).enqueue(new FriendsListCallback(this));
        } else {
            SoltatorSession.getInstance().getRestInterface().getFollowing(userId, start, PAGE_SIZE).enqueue(new FriendsListCallback(this));
        }
    }

    /** Adds the loaded people to the list (after the ones shown, with append) and shows it, or the empty view. */
    public static void showFriends(FriendsListActivity activity, List<UserBackend> users, boolean append) {
        if (!append) {
            activity.adapter.clear();
        }
        if (users != null) {
            activity.adapter.addAll(users);
        }
        activity.viewFlipper.setDisplayedChild(activity.adapter.isEmpty() ? 2 : 1);
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
