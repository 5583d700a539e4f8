/*
 * Handles clicks by forwarding to EditorialArticleBand.openArticle with the stored campaign. The
 * variant value tells card clicks apart from button clicks, but each switch case makes the same
 * call.
 */
package app.market.sections;

import android.view.View;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public final class EditorialClickListener implements View.OnClickListener {
    public final int variant;
    public final EditorialArticleBand owner;
    public final MerchandizingCampaign campaign;
    public final EditorialArticleBand.EditorialArticleHolder holder;

    public EditorialClickListener(EditorialArticleBand owner, MerchandizingCampaign campaign,
            EditorialArticleBand.EditorialArticleHolder holder, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.campaign = campaign;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (this.variant) {
            case 0:
                // The holder's image view is passed rather than the clicked view, so the
                // transition always animates from the image.
                this.owner.openArticle(this.campaign, this.holder.image);
                return;
            default:
                this.owner.openArticle(this.campaign, this.holder.image);
                return;
        }
    }

}
