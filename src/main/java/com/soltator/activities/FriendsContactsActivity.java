package com.soltator.activities;

import android.os.Bundle;

import com.soltator.fragments.FindFriendsFragment;

import soltator.web.app.R;

/**
 * Lets the user add friends to compare wine style experience with: hosts FindFriendsFragment
 * (featured users, social-network friends and contacts, search by name).
 */
public class FriendsContactsActivity extends BaseActivity {
    public static final String FRAGMENT_TAG = "friends_contacts";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setTitle(R.string.find_friends);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FindFriendsFragment(), FRAGMENT_TAG).commit();
        }
    }
}
