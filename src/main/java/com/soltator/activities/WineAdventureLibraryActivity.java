package com.soltator.activities;

import android.os.Bundle;

import com.soltator.wine_adventure.fragments.WineAdventureLibraryFragment;

import soltator.web.app.R;

/**
 * The wine adventure library (opened from the profile's adventure list): hosts
 * WineAdventureLibraryFragment, which loads the user's adventures and shows them by state.
 */
public class WineAdventureLibraryActivity extends BaseActivity {
    public static final String FRAGMENT_TAG = "adventure_library";

    public WineAdventureLibraryFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setTitle(com.soltator.wine_adventure.R.string.wine_adventures);
        if (savedInstanceState == null) {
            fragment = new WineAdventureLibraryFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, FRAGMENT_TAG).commit();
        } else {
            fragment = (WineAdventureLibraryFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }
}
