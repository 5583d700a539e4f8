/*
 * LiveData observer for EngagementClubRatingActivity, with mode choosing what it handles. Mode 0
 * takes a MixedCaseWithCosts, stores it as the activity's ixdaTix, and either fills the mixed-case
 * bottles view or shows the failed-state image. Any other mode takes a NetworkState and toggles
 * the progress bar and the failed image. The bottles view gets an EngagementClubClickListener in
 * mode 1, which later reads the ixdaTix stored here.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import androidx.lifecycle.Observer;

import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.MixedCaseBottlesView;

import java.util.ArrayList;
import java.util.Objects;

import app.feed.BandAdapter;
import app.featured.NetworkState;

public final class EngagementClubLiveDataObserver  implements Observer {
    public final int mode;
    public final EngagementClubRatingActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                EngagementClubRatingActivity engagementClubRatingActivity = this.activity;
                MixedCaseWithCosts mixedCaseWithCosts = (MixedCaseWithCosts) obj;
                // Stored before the check, so a null or empty result also replaces any earlier
                // ixdaTix.
                engagementClubRatingActivity.ixdaTix = mixedCaseWithCosts;
                // Null contents and an empty list are both handled as a failed load.
                if (mixedCaseWithCosts != null && mixedCaseWithCosts.contents != null && !mixedCaseWithCosts.contents.isEmpty()) {
                    // This observer only makes views visible; nothing here hides the failed image
                    // or the bottles again on a later change.
                    engagementClubRatingActivity.binding.mixedCaseBottlesView.setVisibility(View.VISIBLE);
                    engagementClubRatingActivity.binding.realtimeBlur.setVisibility(View.VISIBLE);
                    engagementClubRatingActivity.binding.disclaimer.setVisibility(View.VISIBLE);
                    // Each entry pairs an optional image Uri with a placeholder resource id, one
                    // per content item, in list order.
                    ArrayList arrayList = new ArrayList();
                    for (MixedContent mixedContent : engagementClubRatingActivity.ixdaTix.contents) {
                        VintageBackend vintageBackend = mixedContent.item.vintage;
                        Wine wine = vintageBackend.wine;
                        Uri uri = null;
                        // wine may be null, in which case a null type id is passed instead of
                        // throwing.
                        int placeholderRes = BandAdapter.getBottlePlaceholder(wine != null ? wine.getType_id() : null);
                        Uri bottleLarge = vintageBackend.image.variations.bottle_large;
                        // The Uri is kept only when bottle_large is present and URLUtil accepts it
                        // as a valid URL; otherwise null is paired with the placeholder.
                        if (bottleLarge != null && URLUtil.isValidUrl(bottleLarge.toString())) {
                            uri = vintageBackend.image.variations.bottle_large;
                        }
                        arrayList.add(new androidx.core.util.Pair(uri, Integer.valueOf(placeholderRes)));
                    }
                    // Any bottleCount other than 12 selects SIX, so 6 and 9 both pass SIX.
                    engagementClubRatingActivity.binding.mixedCaseBottlesView.setBottles(arrayList, engagementClubRatingActivity.bottleCount == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX);
                    engagementClubRatingActivity.binding.mixedCaseBottlesView.setOnClickListener(new EngagementClubClickListener(engagementClubRatingActivity, 1));
                    return;
                }
                engagementClubRatingActivity.binding.imageViewFailedState.setVisibility(View.VISIBLE);
                return;
            default:
                EngagementClubRatingActivity engagementClubRatingActivity2 = this.activity;
                NetworkState networkState = (NetworkState) obj;
                // requireNonNull guards only the activity; a null networkState matches neither
                // RUNNING nor FAILED and just hides the progress bar.
                Objects.requireNonNull(engagementClubRatingActivity2);
                // RUNNING shows the progressBar and every other state hides it. FAILED also shows
                // the failed-state image.
                if (NetworkState.RUNNING.equals(networkState)) {
                    engagementClubRatingActivity2.binding.progressBar.show();
                } else {
                    engagementClubRatingActivity2.binding.progressBar.hide();
                }
                if (NetworkState.FAILED.equals(networkState)) {
                    engagementClubRatingActivity2.binding.progressBar.hide();
                    engagementClubRatingActivity2.binding.imageViewFailedState.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    public EngagementClubLiveDataObserver(EngagementClubRatingActivity engagementClubRatingActivity, int i) {
        this.mode = i;
        this.activity = engagementClubRatingActivity;
    }
}
