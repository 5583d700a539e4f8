/*
 * Supplies the four top-level pages of a ViewPager: position 0 is a merchandising page or a
 * top-lists page depending on cached market settings, then the explorer, the home feed and the
 * signed-in user's profile. instantiateItem and destroyItem keep a position-keyed map of the
 * fragments currently attached, so callers can reach a live page through getRegisteredFragment.
 * topShopItem is passed to the merchandising page only when getItem creates it.
 */
package app.feed;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

import app.nortador.MarketSettingsHelper;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Filled in instantiateItem and cleared in destroyItem, so it holds only pages that are
     * currently attached.
     */
    public final SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    /**
     * Read only when getItem builds a merchandising page; changing it later does not reach a
     * fragment that already exists.
     */
    public MerchandizingFragment.TopShopItem topShopItem = null;


    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    /**
     * True when the cached market settings have either has_vc or has_deals; the answer is taken
     * when page 0 is first built, so later setting changes do not swap an existing page.
     */
    public static boolean shouldShowMerchandizing() {
        MarketSettings marketSettings = MarketSettingsHelper.getCachedMarketSettings();
        return marketSettings.getHas_vc() || marketSettings.getHas_deals();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment;
        switch (i) {
            case 0:
                if (shouldShowMerchandizing()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("top_shop_item", topShopItem);
                    fragment = new MerchandizingFragment();
                    fragment.setArguments(bundle);
                } else {
                    fragment = new TopListsFragment();
                }
                break;
            case 1:
                fragment = new WineExplorerFragment();
                break;
            case 2:
                fragment = new HomeFeedFragment();
                break;
            case 3:
                // The profile page is created for the id from CoreApplication.getUserId() at the
                // moment the page is built.
                fragment = ProfileFragment.newInstance(CoreApplication.getUserId(), null, false);
                break;
            default:
                if (shouldShowMerchandizing()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("top_shop_item", topShopItem);
                    fragment = new MerchandizingFragment();
                    fragment.setArguments(bundle);
                } else {
                    fragment = new TopListsFragment();
                }
                break;
        }
        return fragment;
    }

    public void removeSwitcherFragments(ViewGroup container) {
        // Looks up tags of the form "android:switcher:<containerId>:<position>" for positions 0–3.
        // Each fragment found is removed at once, in its own transaction, before the pager attaches its pages again.
        for (int i = 0; i < 4; i++) {
            Fragment viewFrag = fragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + i);
            if (viewFrag != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(viewFrag);
                ft.commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // Returns the fragment for this position if it's created.
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds for this position or one
        // from getItem; both cases are recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the getItem cases and the four tags removeSwitcherFragments
        // looks up.
        return 4;
    }

}
