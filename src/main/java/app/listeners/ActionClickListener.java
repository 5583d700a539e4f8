/*
 * One click handler is shared by five unrelated screens. Each constructor fixes kind, target, arg
 * and position, and onClick casts target and arg back to the types that constructor took. Kind 0
 * opens a user profile from an id array, and kinds 1 and 2 open a friend's user through
 * FeedActions. Kind 3 expands or rebuilds the options in a filter list, and kind 4 logs a market
 * band tap and follows its deeplink. target and arg are plain Objects, so each case depends on the
 * matching constructor having been used; a mismatch fails with ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.activities.AboutActivity;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.Facet;

import java.util.List;
import java.util.Objects;

import app.feed.FeedActions;
import app.friends.FriendEntry;
import app.friends.FriendSummary;
import app.market.sections.BazookaBand;
import app.navigation.ActivityNavigator;
import io.AnalyticsTracker;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Only the constructors set it, always to a value from 0 to 4.
     */
    public final int kind;

    /**
     * The object acted on: the activity, FeedActions, filter adapter or band, as the constructor
     * for this kind received it.
     */
    public final Object target;

    /**
     * Extra data for the action. Only kind 3 tolerates null, and there a null selection falls back
     * to the fragment's own facet key.
     */
    public final Object arg;

    /**
     * Index of the tapped row. Kind 0 indexes the id array with it, kind 3 treats it as the row to
     * replace, and the others pass it on to openUser or to tracking.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AboutActivity aboutActivity = (AboutActivity) target;
                int[] ids = (int[]) arg;
                int position = this.position;
                Objects.requireNonNull(aboutActivity);
                // ids must have an element at position, otherwise ArrayIndexOutOfBoundsException
                // is thrown.
                ActivityNavigator.openUserProfile(aboutActivity, ids[position]);
                return;
            }
            case 1: {
                FeedActions feedActions = (FeedActions) target;
                FriendEntry friendEntry = (FriendEntry) arg;
                int position = this.position;
                int initFlag = FeedActions.INIT_FLAG;
                Objects.requireNonNull(feedActions);
                feedActions.openUser(friendEntry.user, position);
                return;
            }
            case 2: {
                FeedActions feedActions = (FeedActions) target;
                FriendSummary friendSummary = (FriendSummary) arg;
                int position = this.position;
                int initFlag = FeedActions.INIT_FLAG;
                Objects.requireNonNull(feedActions);
                feedActions.openUser(friendSummary.user, position);
                return;
            }
            case 3: {
                FilterTypeFragment.FilterAdapter filterAdapter = (FilterTypeFragment.FilterAdapter) target;
                int position = this.position;
                FilterSelectActivity.Selection selection = (FilterSelectActivity.Selection) arg;
                // fragment is the fragment that encloses the adapter.
                FilterTypeFragment fragment = filterAdapter.fragment;
                Facet facet = fragment.filterModel.getFacet(fragment.facetKey, true);
                Object value;
                // A List value expands the tapped row in place within the same adapter: items [A,
                // B, C] with position 1 and value [x, y] become [A, x, y, C].
                if (selection != null && (value = selection.value) instanceof List) {
                    // Replace the selected row with its sub-options
                    List list = (List) value;
                    filterAdapter.items.remove(position);
                    filterAdapter.items.addAll(position, list);
                    filterAdapter.facet = facet;
                    filterAdapter.notifyDataSetChanged();
                } else {
                    // Otherwise a new adapter replaces the current one. It lists the options of
                    // the selection's label, or of the fragment's facet key when there is no
                    // selection, and keeps the old callback and the facet looked up above.
                    FilterTypeFragment fragment1 = filterAdapter.fragment;
                    fragment1.adapterReset = true;
                    fragment1.recyclerView.setAdapter(fragment1.new FilterAdapter(fragment1.filterModel.getOptions(selection != null ? selection.label : fragment1.facetKey),
                            facet, filterAdapter.callback));
                }
                // Both branches end by refreshing the filter model.
                filterAdapter.fragment.filterModel.refresh();
                return;
            }
            case 4: {
                BazookaBand bazookaBand = (BazookaBand) target;
                MerchandizingCampaign campaign = (MerchandizingCampaign) arg;
                int position = this.position;
                Objects.requireNonNull(bazookaBand);
                // The band's headline, the fixed band type and the row position are sent as
                // key-value pairs before navigating.
                AnalyticsTracker.getInstance()
                        .track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Message", campaign.headline, "Band type", "Bazooka",
                        "Position of the band", position);
                // Opens the campaign deeplink with a generic view intent started from the band's
                // context; Android picks the app that handles it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(campaign.deeplink));
                bazookaBand.context.startActivity(intent);
                return;
            }
        }
    }

    public ActionClickListener(AboutActivity aboutActivity, int[] iArr, int i) {
        this.kind = 0;
        this.target = aboutActivity;
        this.arg = iArr;
        this.position = i;
    }

    public ActionClickListener(FeedActions feedActions, FriendEntry friendEntry, int i) {
        this.kind = 1;
        this.target = feedActions;
        this.arg = friendEntry;
        this.position = i;
    }

    public ActionClickListener(FeedActions feedActions, FriendSummary friendSummary, int i) {
        this.kind = 2;
        this.target = feedActions;
        this.arg = friendSummary;
        this.position = i;
    }

    public ActionClickListener(FilterTypeFragment.FilterAdapter filterAdapter, int i,
            FilterSelectActivity.Selection selection) {
        this.kind = 3;
        this.target = filterAdapter;
        this.position = i;
        this.arg = selection;
    }

    public ActionClickListener(BazookaBand bazookaBand, MerchandizingCampaign merchandizingCampaign, int i) {
        this.kind = 4;
        this.target = bazookaBand;
        this.arg = merchandizingCampaign;
        this.position = i;
    }
}
