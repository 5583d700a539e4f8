/*
 * Opens the detail screen for a tapped recent-scan row, reading the vintage and the activity from
 * the band that owns the row's adapter. A vintage with an id opens vintage details with the wine
 * image as the shared view; one without an id opens label details from its label scan.
 */
package app.feed;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.core.DebouncedClickListener;
import io.AnalyticsTracker;
import app.navigation.ActivityNavigator;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;

public class RecentScanClickListener extends DebouncedClickListener {

    public final RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder holder;
    public final RecentScansBandAdapter.RecentScansAdapter recentScanAdapter;

    public RecentScanClickListener(final RecentScansBandAdapter.RecentScansAdapter recentScansAdapter, final RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder holder) {
        this.recentScanAdapter = recentScansAdapter;
        this.holder = holder;
    }

    @Override
    public void onDebouncedClick(final View v) {
        final int position = holder.getAdapterPosition();
        // getAdapterPosition returns -1 when the holder is no longer bound to a position, so a tap
        // in that state does nothing, not even the analytics event.
        if (position >= 0) {
            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Recently scanned", "Action", "Open wine");
            UserVintage userVintage = recentScanAdapter.band.vintages.get(position);
            FragmentActivity activity = recentScanAdapter.band.activity;
            ImageView wineImage = holder.wineImage;
            ActivitySource source = ActivitySource.PROFILE_RECENT_SCANS;
            // The vintage id picks the screen; the shared image and the source tag are set on the
            // builder before launch.
            if (userVintage.getVintage_id() != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.sharedView = wineImage;
                builder.withUserVintage(userVintage);
                builder.source = source;
                builder.launch();
            } else {
                ActivityNavigator.openLabelDetails(activity, userVintage.getLabelScan(), userVintage, wineImage, null);
            }
        }
    }
}
