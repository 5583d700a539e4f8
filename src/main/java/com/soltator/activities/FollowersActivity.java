/*
 * Shows the followers of the user from the "userId" extra, or of the signed-in user when that
 * extra is missing, through the shared UserListScreen helpers: show sets the layout and returns
 * the list adapter, and load is given the request, that adapter and the progress bar.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import org.json.JSONObject;

import app.listeners.BaseFollowersActivity;
import io.AnalyticsTracker;
import soltator.web.app.R;

/**
 * The signed-in user's followers ("userId", titled with "user_name"), loaded from the backend; a
 * tap opens a follower's profile.
 */
public class FollowersActivity extends BaseFollowersActivity {
    public AnalyticsTracker tracker;
    public ArrayAdapter<UserBackend> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = UserListScreen.show(this, R.layout.activity_all_reviews);
        long userId = getIntent().getLongExtra("userId", CoreApplication.getUserId());
        // The request starts at 0 with a count of 50, so only the first 50 followers are shown,
        // because this screen loads no further pages.
        UserListScreen.load(SoltatorSession.getInstance().getRestInterface().getFollowers(userId, 0, 50), adapter, findViewById(R.id.progress_bar));
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
