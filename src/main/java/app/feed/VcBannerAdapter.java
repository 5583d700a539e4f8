/*
 * Supplies a list with exactly one banner row whose visibility is worked out again from a stored
 * flag at every bind, so once the flag turns true the row hides on its next bind, while the row
 * count stays one.
 */
package app.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import app.ui.ViewInflater;

import soltator.web.app.R;

/**
 * One banner row for the wine club promotion; tapping it opens the landing page
 * (VcBannerClickListener), and once "pref_vc_landing_visited" is set the row is hidden.
 */
public class VcBannerAdapter extends RecyclerView.Adapter<VcBannerAdapter.VcBannerViewHolder> {
    public final Activity activity;

    public VcBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public VcBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VcBannerViewHolder(ViewInflater.inflate(parent, R.layout.vc_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(VcBannerViewHolder holder, int position) {
        // A missing key reads as false, so the banner shows until the flag is written.
        boolean visited = CoreApplication.instance.getPreferences().getBoolean("pref_vc_landing_visited", false);
        holder.itemView.setVisibility(visited ? View.GONE : View.VISIBLE);
        // Height is set in both branches so a recycled holder never keeps the zero height left by
        // an earlier hidden bind.
        holder.itemView.getLayoutParams().height = visited ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setOnClickListener(new VcBannerClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        // Hiding is done through visibility and height, not the count, so this stays 1 even after
        // the landing page was visited.
        return 1;
    }

    public static class VcBannerViewHolder extends RecyclerView.ViewHolder {
        public VcBannerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
