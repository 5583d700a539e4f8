/*
 * Shows a vintage's label pictures full screen in a ViewPager2. onCreate loads the user vintage
 * named by LOCAL_USER_VINTAGE_ID, turns its stored image into a MoodImageItem, and adds it to the
 * adapter's list. If no picture results, the screen finishes at once. Otherwise a DispatchRunnable
 * carrying the opened item is posted to the pager. The adapter builds one UserScanFragment per
 * item from that list.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.UserScanFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoOpenHelper;
import app.dispatch.DispatchRunnable;
import app.support2.SessionUtils;
import soltator.web.app.R;

/**
 * The pictures behind a vintage's wine page, full screen and paged: the user's own scan of the
 * label. Closing with "rate now" or "see review" hands that request back to the wine page.
 */
public class MoodImageDetailsActivity extends BaseFragmentActivity {

    /** Which picture the page was opened on. */
    public enum ImageType {
        /**
         * The only kind of picture; every page is built as a user scan.
         */
        USER_SCAN
    }

    /** What the user asked for when closing the screen. */
    public enum ActionRequest {
        RATE_NOW,
        SEE_REVIEW
    }

    /** One page: a picture and its kind. */
    public static class MoodImageItem {
        public final ImageType type;
        public final Uri uri;

        public MoodImageItem(ImageType type, Uri uri) {
            this.type = type;
            this.uri = uri;
        }
    }

    /** The pages. */
    public static class ImagesAdapter extends FragmentStateAdapter {
        /**
         * Filled in onCreate. The page count and each page's picture come from this list.
         */
        public final List<MoodImageItem> items = new ArrayList<>();

        public ImagesAdapter(MoodImageDetailsActivity activity) {
            super(activity);
        }

        /**
         * indexOf compares with equals, which MoodImageItem does not override, so only the same
         * instance matches. An item not in the list gives -1, which is raised to 0, the first
         * page.
         */
        public int positionOf(MoodImageItem item) {
            return Math.max(items.indexOf(item), 0);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The picture's URI goes in the arguments under the key "user_labeL_uri", spelled
            // exactly as the fragment must read it.
            UserScanFragment fragment = new UserScanFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("user_labeL_uri", items.get(position).uri);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public ViewPager2 viewPager;
    public ImagesAdapter imagesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_image_details);
        viewPager = findViewById(R.id.view_pager);
        imagesAdapter = new ImagesAdapter(this);
        MoodImageItem opened = null;
        // 0 is both the default and "no vintage", so a missing extra loads nothing.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        UserVintage userVintage = localUserVintageId != 0L ? DaoOpenHelper.getUserVintageDao().load(localUserVintageId) : null;
        Uri scan = userVintage != null ? SessionUtils.getImageUri(userVintage) : null;
        if (scan != null) {
            opened = new MoodImageItem(ImageType.USER_SCAN, scan);
            imagesAdapter.items.add(opened);
        }
        // Without a scan there is no page, so the screen closes before anything is posted.
        if (opened == null) {
            finish();
            return;
        }
        // post runs the runnable on a later main-thread turn, after onCreate has returned.
        viewPager.post(new DispatchRunnable(this, opened));
    }

    @Override
    public void onJsonResponse(JSONObject json, boolean cachedByCritter) {
    }
}
