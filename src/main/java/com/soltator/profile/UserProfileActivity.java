package com.soltator.profile;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.activities.BaseActivity;
import com.soltator.fragments.ProfileFragment;

import soltator.web.app.R;

/**
 * Another user's profile (opened through ActivityNavigator.openUserProfile): hosts ProfileFragment
 * for the user in the extra "arg_user_id", private when "ARG_USER_PRIVATE" is set. The fragment
 * puts the user's alias into the action bar once the user is loaded.
 */
public class UserProfileActivity extends BaseActivity {
    public static final String FRAGMENT_TAG = "user_profile";

    public ActionBar actionBar;
    public ProfileFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            fragment = ProfileFragment.newInstance(getIntent().getLongExtra("arg_user_id", 0L), null,
                    getIntent().getBooleanExtra("ARG_USER_PRIVATE", false));
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, FRAGMENT_TAG).commit();
        } else {
            fragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
