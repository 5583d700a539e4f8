/*
 * Two-page pager for picking media: page 1 is a camera capture screen, and every other position,
 * in practice page 0, is the media store gallery. Page titles come from string resources through
 * the application-wide context. getItem keeps the gallery fragment it creates in mediaFragment so
 * that other code can reach it.
 */
package app.feed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;

public class MediaPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Reassigned each time getItem builds a gallery page, so it holds the most recently created
     * one.
     */
    public MediaStoreFragment mediaFragment;

    public MediaPagerAdapter(FragmentManager fm) {
        // Behavior 0 is the FragmentStatePagerAdapter mode that uses setUserVisibleHint rather
        // than limiting only the current page to resumed.
        super(fm, 0);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 1: {
                fragment = new StoryCaptureCameraFragment();
                break;
            }
            default:
                fragment = mediaFragment = new MediaStoreFragment();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 1: {
                return CoreApplication.context.getString(R.string.camera);
            }

            default:
                return CoreApplication.context.getString(R.string.gallery);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
