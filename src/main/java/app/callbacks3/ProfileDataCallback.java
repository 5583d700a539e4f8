/*
 * Receives the recent-scans list from an rx stream and builds the profile's bands from it, and
 * separately splits adventure summaries into completed and pending lists for the fragment. The
 * scans call first queues a position check for label scans that have no vintage yet. It then
 * appends the recent-scans band and, when the wishlist is enabled, a wishlist band and a
 * worth-tasting-again band, each loaded on a new thread. Finally it binds the stats and taste
 * views.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ProfileFragment;
import com.soltator.workers.CheckQueuedPositionWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adventure.AdventureManager;
import app.feed.RecentScansBandAdapter;
import app.support2.ActivitySource;
import app.support2.CountryRepository;
import app.ixdatix.binders.WishlistBand;
import app.ixdatix.binders.WorthTastingAgainBand;
import io.AnalyticsTracker;

import soltator.web.app.R;

public final class ProfileDataCallback implements rx.functions.Action1, AdventureManager.SummaryCallback {
    public final ProfileFragment fragment;

    public ProfileDataCallback(ProfileFragment fragment, int variant) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object data) {
        var fragment = this.fragment;
        var scans = (List)data;
        // Nothing is built once the activity is gone or finishing, since every band needs the
        // activity and its support fragment manager.
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if(fragment.userVintages != null) {
                // Label scans that are not matched to a vintage yet
                ArrayList scanIds = new ArrayList();
                Iterator iterator = fragment.userVintages.iterator();
                while(iterator.hasNext()) {
                    UserVintage userVintage = (UserVintage)iterator.next();
                    // A scan qualifies only with no vintage id and a label scan that has an id;
                    // for example, a user vintage with vintage id 42 is skipped.
                    if((userVintage.getVintage_id() == null) && (userVintage.getLabelScan() != null) && (userVintage.getLabelScan().getId() != null)) {
                        scanIds.add(userVintage.getLabelScan().getId());
                    }
                }
                if(!scanIds.isEmpty()) {
                    // The worker is enqueued only when at least one id was collected.
                    CheckQueuedPositionWorker.enqueue(null, scanIds);
                }
            }
            fragment.vintageAdapter = new RecentScansBandAdapter(fragment.sectionAdapter, scans, fragment.getActivity());
            // Bands go into sectionAdapter.adapters in the order they are added here: recent
            // scans, then wishlist, then worth-tasting-again.
            fragment.sectionAdapter.adapters.add(fragment.vintageAdapter);
            if(CountryRepository.isWishlistEnabled()) {
                WishlistBand wishlistBand = new WishlistBand(fragment.sectionAdapter, fragment.getActivity(), fragment.getActivity().getSupportFragmentManager());
                wishlistBand.titleResId = R.string.your_wishlisted_wines_ready_to_buy;
                wishlistBand.showBandType = AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_SHOW;
                wishlistBand.actionBandType = AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION;
                wishlistBand.marketSource = ActivitySource.PROFILE;
                // attached is set to false before the band is added and before its loader thread
                // starts.
                wishlistBand.attached = false;
                fragment.sectionAdapter.adapters.add(wishlistBand);
                // Each band is loaded on its own new thread, so this callback returns without
                // waiting for either load.
                new Thread(new ProfileTaskRunner(fragment, wishlistBand)).start();
                WorthTastingAgainBand worthTastingBand = new WorthTastingAgainBand(fragment.sectionAdapter, fragment.getActivity(), fragment.getActivity().getSupportFragmentManager());
                worthTastingBand.titleRes = R.string.restock_your_favorites;
                worthTastingBand.showBandKind = AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_SHOW;
                worthTastingBand.actionBandKind = AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION;
                worthTastingBand.worthTastingBandKind = ActivitySource.PROFILE;
                worthTastingBand.attached = false;
                fragment.sectionAdapter.adapters.add(worthTastingBand);
                new Thread(new ProfileFetchRunnable(fragment, worthTastingBand)).start();
            }
            // Runs whether or not the wishlist bands were added.
            fragment.bindStatsAndTaste();
        }
    }

    @Override
    public void showSummary(List summaries) {
        // The same summary list is split into completed and pending by AdventureManager and handed
        // to the fragment in one call.
        this.fragment.updateAdventureLists(AdventureManager.getInstance().getCompleted(summaries), AdventureManager.getInstance().getPending(summaries));
    }
}
