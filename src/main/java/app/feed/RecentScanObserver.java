package app.feed;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;

import app.support2.VintageHelper;

/**
 * Fills a recent scan's row once its label scan has been read: the wine and winery names, and the
 * photo of the label (or the vintage's picture when the scan has none).
 */
public final class RecentScanObserver implements Observer<LabelScan> {

    public final UserVintage userVintage;
    public final RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder holder;

    public RecentScanObserver(UserVintage userVintage, RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder holder) {
        this.userVintage = userVintage;
        this.holder = holder;
    }

    @Override
    public void onChanged(LabelScan labelScan) {
        Vintage vintage = userVintage.getLocal_vintage();
        holder.wineName.setText(vintage != null ? VintageHelper.getWineName(vintage) : null);
        holder.wineryName.setText(vintage != null ? VintageHelper.getWineryName(vintage) : null);
        Uri image = null;
        if (labelScan != null && labelScan.getWineImage() != null) {
            image = VintageHelper.getImageUri(labelScan.getWineImage());
        }
        if (image == null && vintage != null) {
            image = VintageHelper.getImageUri(vintage);
        }
        if (image != null) {
            Picasso.get().load(image).fit().centerInside().into(holder.wineImage);
        }
    }
}
