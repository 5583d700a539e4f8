/*
 * Supplies ViewPager pages for one mixed case: one MixedCaseFragment per entry in the case's
 * contents. Each fragment gets an arguments bundle with the whole case, its page position, the
 * source string, and the tracking event and arguments. Fragments created or restored by
 * instantiateItem are kept in a sparse array keyed by position and removed in destroyItem, so the
 * array only holds pages that are currently instantiated.
 */
package app.explore;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;

import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.ArrayList;

public class MixedCasePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final MixedCase mixedCase;
    public final String source;
    public final AnalyticsTracker.AnalyticsEvent trackingAction;
    public final ArrayList<Serializable> trackingArgs;
    public SparseArray<Fragment> fragments;

    public MixedCasePagerAdapter(FragmentManager fragmentManager, MixedCase mixedCase, String source, AnalyticsTracker.AnalyticsEvent trackingAction, ArrayList<Serializable> trackingArgs) {
        super(fragmentManager);
        this.fragments = new SparseArray<>();
        this.mixedCase = mixedCase;
        this.source = source;
        this.trackingAction = trackingAction;
        this.trackingArgs = trackingArgs;
    }

    /**
     * Creates the page fragment for the given position.
     */
    @Override
    public Fragment getItem(int position) {
        // Each page gets the whole case plus its own position, not just its entry.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mixed_case", this.mixedCase);
        bundle.putInt("position", position);
        bundle.putString("source", this.source);
        bundle.putSerializable("TRACKING_EVENT_ACTION", this.trackingAction);
        bundle.putSerializable("EXTRA_TRACKING_ARGS", this.trackingArgs);
        Fragment fragment = new MixedCaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int n, Object object) {
        // The map entry is dropped before the superclass saves and detaches the fragment.
        this.fragments.remove(n);
        super.destroyItem(viewGroup, n, object);
    }

    @Override
    public int getCount() {
        // Pages follow the size of contents, which must not be null; e.g. three entries give pages
        // 0 to 2.
        return this.mixedCase.contents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int n) {
        // The superclass may return a restored fragment rather than one from getItem, so the map
        // is filled here, where both cases pass through.
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, n);
        this.fragments.put(n, fragment);
        return fragment;
    }
}
