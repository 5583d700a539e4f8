/*
 * Listener for a merchandizing fragment. It adds loaded campaigns to the fragment's adapter while
 * the host activity is still alive. On swipe-to-refresh it blocks focus inside the refresh layout,
 * and resets scroll and refresh when the layout reports a refresh in progress.
 */
package app.elbevik;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.nortador.MerchandizingManager;

import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class MerchandizingFragmentListener implements SwipeRefreshLayout.OnRefreshListener, MerchandizingManager.CampaignCallback {
    public final MerchandizingFragment fragment;

    public MerchandizingFragmentListener(MerchandizingFragment merchandizingFragment, int type) {
        this.fragment = merchandizingFragment;
    }

    @Override
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        String headline = campaign.headline;
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and a finishing activity is
        // being torn down; in either case the campaign is dropped rather than added.
        if (activity != null && !activity.isFinishing()) {
            fragment.adapter.addCampaign(campaign);
        }
    }

    @Override
    public void onRefresh() {
        // Blocking descendant focus keeps the layout's children from taking focus during the
        // refresh.
        fragment.swipeRefreshLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (fragment.swipeRefreshLayout.isInRefreshState()) {
            fragment.resetScrollAndRefresh();
        }
    }

}
