/*
 * A single-row section that shows one label scan. The holder type is chosen from the scan's match
 * and upload status when the holder is created, and the scan and user vintage are then bound into
 * it. Binding casts to LabelScanViewHolder, so every holder chosen must be one.
 */
package fenrerex;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.alrovia.FailedWineViewHolder;
import app.alrovia.IdentifyWineHolder;
import app.alrovia.LabelScanActionHolder;
import app.alrovia.LabelScanViewHolder;
import app.alrovia.UnmatchedViewHolder;

public class LabelScanAdapter extends AdapterSection {
    public final UserVintage userVintage;
    public final LabelScan labelScan;
    public final AppCompatActivity activity;

    public LabelScanAdapter(AdapterConfig config, UserVintage userVintage, LabelScan labelScan, AppCompatActivity activity) {
        super(config);
        this.userVintage = userVintage;
        this.labelScan = labelScan;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The checks run in order. A failed match or a failed upload wins first, then a not-wine
        // match, then the none or unusable match statuses. Any other status, including null, gets
        // the identify holder. For example, a failed upload whose match status is none still gets
        // the failed holder.
        RecyclerView.ViewHolder holder;
        if (MatchStatus.Failed.equals(labelScan.getMatch_status()) || UploadStatus.Failed.equals(labelScan.getUpload_status())) {
            holder = new FailedWineViewHolder(parent, activity);
        } else if (MatchStatus.NotWine.equals(labelScan.getMatch_status())) {
            holder = new LabelScanActionHolder(parent, activity);
        } else if (MatchStatus.None.equals(labelScan.getMatch_status()) || MatchStatus.Unusable.equals(labelScan.getMatch_status()) || MatchStatus.UnusableBlurry.equals(labelScan.getMatch_status()) || MatchStatus.UnusableDark.equals(labelScan.getMatch_status())) {
            holder = new UnmatchedViewHolder(parent, activity);
        } else {
            holder = new IdentifyWineHolder(parent, activity);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LabelScanViewHolder) holder).bind(labelScan, userVintage);
    }
}
