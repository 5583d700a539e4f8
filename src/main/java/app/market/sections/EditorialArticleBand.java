/*
 * Renders editorial campaigns as cards inside a RecyclerView-based market feed. handleError
 * obtains a process-wide MarketEditorialLoader and passes it the caller's listener wrapped in a
 * DispatchingListener. bindViewHolder fills each card from the MerchandizingCampaign at its
 * position, attaches EditorialClickListener instances to the card and its button, and reports the
 * impression. A click comes back to openArticle, which launches the article screen with a
 * shared-element transition and logs the action.
 */
package app.market.sections;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import listeners.EventListener;
import app.listeners.DispatchingListener;
import market.MarketContext;
import app.nortador.MarketEditorialLoader;
import app.model.SectionType;
import app.support2.ContentRenderer;
import app.ixdatix.binders.MarketBand;

import com.squareup.picasso.Picasso;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.Util;

import io.AnalyticsTracker;

import java.io.IOException;

public class EditorialArticleBand extends MarketBand {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public final FragmentActivity activity;

    public EditorialArticleBand(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.EDITORIAL_ARTICLE;
    }

    /**
     * The lock on the loader class makes the null check and the assignment of the shared instance
     * atomic, so concurrent callers that take the same lock all receive one loader.
     */
    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        MarketEditorialLoader loader;
        // Lazily create the shared loader
        synchronized (MarketEditorialLoader.class) {
            if (MarketEditorialLoader.instance == null) {
                MarketEditorialLoader.instance = new MarketEditorialLoader();
            }
            loader = MarketEditorialLoader.instance;
        }
        loader.loadEditorial(new DispatchingListener(listener));
    }

    /**
     * Starts the article activity by class name within this app's package and passes the campaign
     * under the key "merchandizing campaign". The transition uses the image view's own transition
     * name, so the target screen must give its image the same name for the animation to connect.
     * Analytics then records the campaign ID with the action "Open article".
     */
    public final void openArticle(MerchandizingCampaign campaign, ImageView v) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
        intent.putExtra("merchandizing campaign", campaign);
        androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, androidx.core.view.ViewCompat.getTransitionName(v));
        activity.startActivity(intent, options.toBundle());
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial",
                "Article ID", campaign.config.campaignId, "Action", "Open article");
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditorialArticleHolder viewHolder = (EditorialArticleHolder) holder;
        // The item at this position must be a MerchandizingCampaign, or the cast throws
        // ClassCastException.
        MerchandizingCampaign campaign = (MerchandizingCampaign) getItem(position);
        ViewGroup.MarginLayoutParams itemlp = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        // The top margin is reset to 24dp, converted to pixels with the view's own context, on
        // every bind, so recycled holders always get the same spacing.
        itemlp.topMargin = Util.dpToPx(viewHolder.itemView.getContext(), 24.0F);
        // The last argument is 0 for the card and 1 for the button, and selects a case in
        // EditorialClickListener; both cases call openArticle with the same campaign.
        viewHolder.itemView.setOnClickListener(new EditorialClickListener(this, campaign, viewHolder, 0));
        viewHolder.actionButton.setOnClickListener(new EditorialClickListener(this, campaign, viewHolder, 1));
        // With no headline, the header is set to GONE so it takes no space; setting VISIBLE
        // explicitly undoes that when a recycled holder shows a campaign that has one.
        if (!TextUtils.isEmpty(campaign.headline)) {
            viewHolder.header.setVisibility(View.VISIBLE);
            ContentRenderer.render(viewHolder.header, campaign.headline);
        } else {
            viewHolder.header.setVisibility(View.GONE);
        }
        ContentRenderer.render(viewHolder.pitch, campaign.pitch);
        ContentRenderer.render(viewHolder.actionButton, campaign.actionButton);
        // Without a mobile image URL, any pending Picasso load for this recycled view is cancelled
        // and the drawable cleared, so an image from an earlier item cannot appear.
        if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
            Picasso.get().load(campaign.image.mobile).into(viewHolder.image, null);
        } else {
            Picasso.get().cancelRequest(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
        }
        // Runs on every bind, so rebinding a recycled holder calls it again for the same campaign
        // ID.
        trackBandShown(position, "Article ID", campaign.config.campaignId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new EditorialArticleHolder(createView(R.layout.market_editorial_article, parent));
    }

    @Override
    public String getTrackingName() {
        return "Today-editorial";
    }

    /**
     * Looks up the four child views once, at construction, so binding does no repeated
     * findViewById calls; the IDs must exist in market_editorial_article, or these fields are
     * null.
     */
    public static class EditorialArticleHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView header;
        public final TextView pitch;
        public final TextView actionButton;

        public EditorialArticleHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.top_image);
            header = itemView.findViewById(R.id.header);
            pitch = itemView.findViewById(R.id.pitch);
            actionButton = itemView.findViewById(R.id.action_button);
        }

    }
}
