package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorSession;

import callbacks.EditorialSection;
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
        adapter = UserListScreen.show(this, R.layout.activity_all_reviews);
        long userId = getIntent().getLongExtra("userId", CoreApplication.getUserId());
        UserListScreen.load(SoltatorSession.getInstance().getRestInterface().getFollowing(userId, 0, 50), adapter, findViewById(R.id.progress_bar));
    }
}
