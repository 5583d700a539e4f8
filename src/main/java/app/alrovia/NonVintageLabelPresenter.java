/*
 * Builds the label screen's list from three adapters, added in order: the label-scan row, the
 * vintage details section and the wine log of the user's review. The constructor builds all three
 * from the host activity, the scan and the optional user vintage. refresh reloads the vintage and
 * repaints the log, and updateReviews keeps the review section in step with the vintage's local
 * review. onHintDismissed stores the hint flag so the details hint is not offered again.
 */
package app.alrovia;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import java.util.Collections;

import app.adapter.CompositeAdapter;
import app.click.ReviewAdapter;
import app.click.VintageDetailsPresenter;
import app.click.VintageLogAdapter;
import fenrerex.LabelScanAdapter;
import app.listeners.AppPreferenceWriter;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.support2.VintageSuggestions;

public class NonVintageLabelPresenter extends CompositeAdapter implements VintageDetailsPresenter.VintageDetailsListener {


    public final VintageDetailsPresenter vintageDetailsPresenter;
    /**
     * May be null, in which case refresh and updateReviews return without doing anything.
     */
    public UserVintage vintage;
    public final VintageLogAdapter reviewAdapter;

    public NonVintageLabelPresenter(VintageDetailsPresenter.Host host, LabelScan scan,
                                    UserVintage userVintage
    ) {
        vintage = userVintage;

        // The host must be a NonVintageLabelActivity, because it is cast here and passed to the
        // label, details and log adapters.
        final NonVintageLabelActivity hostActivity = (NonVintageLabelActivity) host;
        adapters.add(new LabelScanAdapter(this, this.vintage, scan, hostActivity));

        // Without a user vintage, both this and the vintage passed to the details presenter are
        // null; without a scan, the scan id is null.
        final Vintage vintage1 = (vintage != null) ? vintage.getLocal_vintage() : null;

        final Long labelScanId = null != scan ? scan.getLocal_id() : null;
        vintageDetailsPresenter =
                new VintageDetailsPresenter
                        (this, hostActivity, vintage, vintage1,
                                this, host, null, labelScanId, true);

        // Show the hint if it has not been shown before and decimal ratings are not enabled in Tweaks.
        if (!CoreApplication.instance.getPreferences().getBoolean("where_did_you_get_it_shown", false)
                && RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.decimal_rating) != 1) {
            vintageDetailsPresenter.showHint = true;
        }


        adapters.add(vintageDetailsPresenter);

        // Wine Log:
        // Reviews from user
        reviewAdapter = new VintageLogAdapter(this, hostActivity, null);
        VintageSuggestions.populateSections(vintage, null, reviewAdapter, true);
        // With false, the review list is filled but the section and details notifications are
        // skipped, before the adapter joins the composite.
        updateReviews(false);
        adapters.add(reviewAdapter);
    }

    public void refresh() {
        if (null == vintage) return;
        vintage.refresh();
        reviewAdapter.wineLogSection.notifyChanged(11);
        if (vintage != null) {
            reviewAdapter.addDrinkingWindowEntry(vintage);
        }
        notifyAdaptersChanged();
    }

    public final void notifyAdaptersChanged() {
        reviewAdapter.notifySectionsChanged();
        reviewAdapter.notifyDataChanged();
        reviewAdapter.notifyDataChanged();
    }

    public void updateReviews(boolean fireListener) {

        if (vintage == null) return;

        // First update internal lists.
        if (vintage.getLocal_review() != null) {
            // A local review replaces the whole list with that single entry.
            reviewAdapter.setReviews(Collections.singletonList(vintage.getLocal_review()));
            if (fireListener) reviewAdapter.notifySectionsChanged();
        } else {
            ReviewAdapter reviewSection = reviewAdapter.reviewSection;
            // Without a local review, any shown reviews are cleared under the section lock and the
            // exact removed range is reported from the section's first position. For example, 3
            // reviews starting at position 7 report removal of positions 7 to 9.
            synchronized (reviewSection) {
                if (!reviewSection.reviews.isEmpty()) {
                    int size = reviewSection.reviews.size();
                    reviewSection.reviews.clear();
                    reviewSection.dataSource.notifyItemRangeRemoved(reviewSection.dataSource.getPosition(reviewSection, 0), size);
                }
            }
        }

        if (fireListener) {
            // Then update listener to update data.
            vintageDetailsPresenter.userVintage = vintage;
            vintageDetailsPresenter.update();
            reviewAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onHintDismissed() {
        // The flag is saved before the update, so the constructor's check of
        // where_did_you_get_it_shown keeps the hint off for later screens.
        AppPreferenceWriter.savePreference(CoreApplication.instance, "where_did_you_get_it_shown", true);
        vintageDetailsPresenter.showHint = false;
        vintageDetailsPresenter.update();
    }
}
