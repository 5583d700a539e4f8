/*
 * Handles a tap on a merchandizing mixed-case band. It logs the tap, sends an analytics event with
 * the campaign id and opens MixedCaseActivity with the campaign's preloaded case and background
 * image.
 */
package app.market.sections;

import android.content.Intent;
import android.view.View;

import app.core.DebouncedClickListener;
import app.support2.DebugLog.Event;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;

import java.io.Serializable;

public class WhatsInCaseClickListener extends DebouncedClickListener {

    public final MixedCaseCampaignAdapter adapter;
    /**
     * The campaign captured at bind time. Its id and loaded case are read when the click happens.
     */
    public final MerchandizingCampaign campaign;

    public WhatsInCaseClickListener(MixedCaseCampaignAdapter adapter, MerchandizingCampaign campaign) {
        this.adapter = adapter;
        this.campaign = campaign;
    }

    @Override
    public void onDebouncedClick(View view) {
        Event.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.track(adapter.getBandType());

        AnalyticsTracker.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, new Serializable[]{
                "Band type", adapter.getTrackingName(),
                "Action", "Open",
                "Id", campaign.config.campaignId
        });

        Intent intent = new Intent(adapter.activity, MixedCaseActivity.class);

        // The source combines a fixed prefix with the campaign id, so id 12 gives
        // "merch-mixed-case-12". The mixed_case_source extra keeps only the prefix.
        intent.putExtra("source", "merch-mixed-case-" + campaign.config.campaignId);
        intent.putExtra("mixed_case", campaign.loadedMixedCase);
        intent.putExtra("mixed_case_background", campaign.cardBackgroundImage);
        intent.putExtra("mixed_case_source", "merch-mixed-case");

        adapter.activity.startActivity(intent);
    }

}
