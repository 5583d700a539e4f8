/*
 * Decides what MerchandizingCampaignViewModel does after its CMS request gave no usable entry,
 * using the flag value and path parts captured when the request started. Flag 1 falls back to
 * loading the merchandizing campaign page and starting the refresh timer. Any other value marks
 * contentState FAILED.
 */
package app.about;

import app.featured.NetworkState;

public final class ShowContentCallback implements MerchandizingCampaignViewModel.ResultCallback {
    public final String articleId;
    public final String category;
    public final MerchandizingCampaignViewModel owner;
    /**
     * The flag value from the view model's constructor, which passes only 1 or 2.
     */
    public final int resultCode;
    public final String slug;

    public ShowContentCallback(MerchandizingCampaignViewModel merchandizingCampaignViewModel, int i, String str, String str3, String str2) {
        this.owner = merchandizingCampaignViewModel;
        this.resultCode = i;
        this.category = str;
        this.slug = str3;
        this.articleId = str2;
    }

    @Override
    public final void onDone() {
        MerchandizingCampaignViewModel merchandizingCampaignViewModel = this.owner;
        int i = this.resultCode;
        String str = this.category;
        String str2 = this.slug;
        String str3 = this.articleId;
        // Only 1 triggers the fallback; the view model passes 2 for the other case, which ends
        // below as FAILED.
        if (i == 1) {
            merchandizingCampaignViewModel.loadMerchandizingPage(str, str2, str3);
            merchandizingCampaignViewModel.startRefreshTimer();
            return;
        }
        merchandizingCampaignViewModel.contentState.postValue(NetworkState.FAILED);
    }
}
