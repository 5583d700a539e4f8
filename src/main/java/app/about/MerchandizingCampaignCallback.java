/*
 * Adapts MerchandizingManager's campaign result to MerchandizingCampaignViewModel. When a campaign
 * arrives, it marks campaignState SUCCESSFUL, publishes the campaign and cancels the owner's
 * refresh timer. As a result, the delayed showContent signal from startRefreshTimer fires only if
 * loading took longer than ten seconds.
 */
package app.about;

import app.featured.NetworkState;
import app.nortador.MerchandizingManager;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class MerchandizingCampaignCallback implements MerchandizingManager.CampaignCallback {
    /**
     * Set to 0 by loadMerchandizingPage and 1 by loadCampaignConfig; every value runs the same
     * steps in onCampaignLoaded.
     */
    public final int callbackType;
    public final MerchandizingCampaignViewModel owner;

    public MerchandizingCampaignCallback(MerchandizingCampaignViewModel merchandizingCampaignViewModel, int i) {
        this.callbackType = i;
        this.owner = merchandizingCampaignViewModel;
    }

    @Override
    public final void onCampaignLoaded(MerchandizingCampaign merchandizingCampaign) {
        switch (this.callbackType) {
            case 0:
                MerchandizingCampaignViewModel merchandizingCampaignViewModel = this.owner;
                merchandizingCampaignViewModel.campaignState.postValue(NetworkState.SUCCESSFUL);
                merchandizingCampaignViewModel.campaign.postValue(merchandizingCampaign);
                // Stops the pending showContent task. cancelTimer does nothing when no timer was
                // ever started.
                merchandizingCampaignViewModel.cancelTimer();
                return;
            default:
                MerchandizingCampaignViewModel merchandizingCampaignViewModel2 = this.owner;
                merchandizingCampaignViewModel2.campaignState.postValue(NetworkState.SUCCESSFUL);
                merchandizingCampaignViewModel2.campaign.postValue(merchandizingCampaign);
                merchandizingCampaignViewModel2.cancelTimer();
                return;
        }
    }
}
