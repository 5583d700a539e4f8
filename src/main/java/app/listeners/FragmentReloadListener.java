/*
 * When market settings change, removes MainActivity's cached pager fragment for position 0, then
 * has the activity refresh its pager adapter, tabs and title.
 */
package app.listeners;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.activities.MainActivity;

import app.feed.MainPagerAdapter;
import app.nortador.MarketSettingsHelper;

public final class FragmentReloadListener implements MarketSettingsHelper.MarketSettingsListener {
    public final MainActivity activity;

    public FragmentReloadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onMarketSettingsChanged() {
        MainActivity mainActivity = this.activity;
        MainPagerAdapter mainPagerAdapter = mainActivity.pagerAdapter;
        ViewGroup viewGroup = mainActivity.binding.pager;
        int id = viewGroup.getId();
        // Rebuilds the tag that androidx FragmentPagerAdapter gives its fragments,
        // "android:switcher:" + pager view id + ":" + position, here for position 0; e.g. pager id
        // 42 gives "android:switcher:42:0".
        StringBuilder sb = new StringBuilder("android:switcher:");
        sb.append(id);
        sb.append(":");
        sb.append(0);
        Fragment fragment = mainPagerAdapter.fragmentManager.findFragmentByTag(sb.toString());
        if (fragment != null) {
            FragmentManager fragmentManager = mainPagerAdapter.fragmentManager;
            FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
            backStackRecord.remove(fragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the removal may then be lost on restore.
            backStackRecord.commitAllowingStateLoss();
        }
        // The adapter, tabs and title are refreshed whether or not a fragment was found.
        mainActivity.refreshPagerAdapter();
        mainActivity.refreshTabsAndTitle();
    }
}
