/*
 * Handles a tap on the VC banner: opens VCLandingActivity, logs the banner action, stores
 * pref_vc_landing_visited as true, and then asks the owning adapter to rebind the tapped row.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.vclandingpage.VCLandingActivity;

import io.AnalyticsTracker;
import app.listeners.AppPreferenceWriter;

public class VcBannerClickListener implements View.OnClickListener {
    public final VcBannerAdapter owner;
    public final VcBannerAdapter.VcBannerViewHolder holder;

    public VcBannerClickListener(final VcBannerAdapter veBannerAdapter, final VcBannerAdapter.VcBannerViewHolder vcBannerViewHolder) {
        this.owner = veBannerAdapter;
        this.holder = vcBannerViewHolder;
    }

    @Override
    public void onClick(final View view) {
        owner.activity.startActivity(new Intent(owner.activity, VCLandingActivity.class));

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.App_Banner_Action, "Screen", "Top List", "Type", "VC Promotion banner", "Action", "Tell me more");

        AppPreferenceWriter.savePreference(CoreApplication.instance, "pref_vc_landing_visited", true);

        // The rebind is requested only after the preference is written, using the holder's
        // position at the time of the tap.
        owner.notifyItemChanged(this.holder.getAdapterPosition());
    }
}
