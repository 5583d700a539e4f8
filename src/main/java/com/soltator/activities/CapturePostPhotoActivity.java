/*
 * Lets the user pick a picture either from a camera preview or from the device media store, shown
 * as pages of a ViewPager with tabs. Either path opens CropPhotoActivity with the chosen file
 * path, the crop aspect ratio and the "FROM_SCREEN" extra copied from this activity's own intent.
 * A successful crop returns its Uri to this activity's caller and closes the screen. A launch or
 * new intent whose data Uri carries "user_story_image_url" starts a background thread for that
 * image. Storage and camera permissions are requested at creation, and the gallery reloads once
 * storage access is granted.
 */
package com.soltator.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activityfeed.R;
import com.soltator.camera.CameraPreviewFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.views.ViewUtils;

import app.feed.MediaPagerAdapter;



import app.dispatch.DispatchRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class CapturePostPhotoActivity extends BaseActivity implements CameraPreviewFragment.PictureSavedListener, MediaStoreFragment.PathSelectionListener {
    public static final int REQUEST_CROP = 0;
    /**
     * Kept as a field so the permission result can reach the adapter's media-store fragment.
     */
    public MediaPagerAdapter pagerAdapter;

    @Override
    public void onPathSelected(String path) {
        // Gallery picks also set "gallery_image", which camera captures leave out.
        Intent i = new Intent(this, CropPhotoActivity.class);
        copyCropAspectRatio(i);
        i.putExtra("FROM_SCREEN", getIntent().getSerializableExtra("FROM_SCREEN"));
        i.putExtra("given_image_path", path);
        i.putExtra("gallery_image", true);
        // Request code 8476 is the one onActivityResult checks for a finished crop.
        startActivityForResult(i, 8476);
    }

    @Override
    public void onPictureSaved(File savedFile) {
        Intent i = new Intent(this, CropPhotoActivity.class);
        copyCropAspectRatio(i);
        i.putExtra("FROM_SCREEN", getIntent().getSerializableExtra("FROM_SCREEN"));
        i.putExtra("given_image_path", savedFile.getPath());
        startActivityForResult(i, 8476);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful crop closes the screen; with no Uri in the data, no result is set, so the
        // caller gets Android's default RESULT_CANCELED.
        if (requestCode == 8476 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Intent i = new Intent();
                i.setData(data.getData());
                setResult(Activity.RESULT_OK, i);
            }
            supportFinishAfterTransition();
        }
        // super runs for every request code, so results meant for fragments still reach them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The story Uri is handled before the layout is set, and again in onNewIntent when the
        // activity is reused.
        handleStoryImageUri(getIntent());
        setContentView(R.layout.activity_capture_post_photo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tabanim_toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ViewUtils.setActionBarTypeface(this, toolbar);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(pager);
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the toolbar and tabs in a normal window; any other tab hides both
                // and sets FLAG_LAYOUT_NO_LIMITS so content can draw past the screen edges.
                // Nothing changes if there is no action bar.
                if (actionBar != null) {
                    if (tab.getPosition() == 0) {
                        actionBar.show();
                        tabLayout.setVisibility(View.VISIBLE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    } else {
                        actionBar.hide();
                        tabLayout.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        // Both flags are cleared first in each branch, so only this one ends up
                        // set on non-first tabs.
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                    tabLayout.requestLayout();

                    androidx.transition.TransitionManager.beginDelayedTransition((ViewGroup) tabLayout.getParent(), null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // Prevents the same listener from being added twice (addOnTabSelectedListener checks).
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // Only permissions not yet held are requested, together under code 1; when all are held,
        // no request is made.
        ArrayList<String> neededPermissions = new ArrayList<>();
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.CAMERA);
        }

        if (!neededPermissions.isEmpty()) {
            androidx.core.app.ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[neededPermissions.size()]), 1);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleStoryImageUri(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Results are matched to permissions by index; a storage grant reloads the gallery
                // if its fragment exists yet, while a camera grant only checks that the adapter is
                // not null, which throws if it is.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        String permission = permissions[i];

                        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && androidx.core.content.ContextCompat.checkSelfPermission(CapturePostPhotoActivity.this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                            MediaStoreFragment mediaStoreFragment = pagerAdapter.mediaFragment;
                            if (mediaStoreFragment != null) {
                                mediaStoreFragment.loadImages();
                            }
                        } else if (Manifest.permission.CAMERA.equals(permission) && androidx.core.content.ContextCompat.checkSelfPermission(CapturePostPhotoActivity.this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                            Objects.requireNonNull(pagerAdapter);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each ratio part defaults to 1, so a caller that passes none gets a square 1:1 crop; 4 and 3
     * would be passed on as 4:3.
     */
    public final void copyCropAspectRatio(Intent intent) {
        final String PARAM_CROP_RATIO_X = "CROP_ASPECT_RATIO_X";
        final String PARAM_CROP_RATIO_Y = "CROP_ASPECT_RATIO_Y";
        float x = getIntent().getFloatExtra(PARAM_CROP_RATIO_X, 1f);
        float y = getIntent().getFloatExtra(PARAM_CROP_RATIO_Y, 1f);
        intent.putExtra(PARAM_CROP_RATIO_X, x);
        intent.putExtra(PARAM_CROP_RATIO_Y, y);
    }

    /**
     * A null intent or one without data does nothing; each call with a usable parameter starts its
     * own thread.
     */
    public final void handleStoryImageUri(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    Uri imageUri = Uri.parse(data.getQueryParameter("user_story_image_url"));

                    if (imageUri != null) {
                        new Thread(new DispatchRunnable(this, imageUri)).start();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
