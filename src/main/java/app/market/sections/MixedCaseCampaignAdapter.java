/*
 * Runs a market band that shows one merchandizing mixed-case campaign per item. Binding first
 * clears a recycled holder. It then fills in price, texts, images and bottle pictures from the
 * campaign's preloaded mixed case, and wires a WhatsInCaseClickListener that opens that case. When
 * loading fails, handleError builds a campaign from fixed case parameters and fetches its case
 * through loadMixedCases, a blocking REST call that returns the first case or null. The holder
 * caches its child views once, so binding only sets content.
 */
package app.market.sections;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import listeners.EventListener;
import market.MarketContext;
import app.core.DebouncedClickListener;
import app.nortador.MixedCaseUtils;
import app.nortador.MixedCaseViewBinder;
import retrofit2.Response;
import app.model.SectionType;
import app.ixdatix.binders.MarketBand;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.CaseParameters;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.PicassoHelper;

import java.io.IOException;

/**
 * Band showing a merchandizing mixed case campaign.
 */
public class MixedCaseCampaignAdapter extends MarketBand {

    /**
     * Held so the click listener can start the mixed-case activity from it.
     */
    public FragmentActivity activity;

    public MixedCaseCampaignAdapter(MarketContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.MERCHANDIZING_MIXED_CASE;
    }

    @Override
    public String getTrackingName() {
        return "Merchandizing mixed case";
    }

    @Override
    public void handleError(EventListener nextListener) {

        // This fallback campaign has no headline or images of its own. Its empty background string
        // makes binding skip the background load.
        MerchandizingCampaign defaultCampaign = new MerchandizingCampaign();

        defaultCampaign.caseParameters = new CaseParameters();
        defaultCampaign.caseParameters.dorvoTroId = 47L;
        defaultCampaign.caseParameters.minBottlePrice = 0F;
        defaultCampaign.caseParameters.maxCasePrice = 1000F;
        defaultCampaign.cardBackgroundImage = "";

        CaseParameters params = defaultCampaign.caseParameters;
        Long dorvoTroId = params.dorvoTroId;
        // loadMixedCases runs on the calling thread, so the listener gets the result only after
        // the network request finishes. The loaded case may be null.
        defaultCampaign.loadedMixedCase = loadMixedCases(params);

        nextListener.onResult(defaultCampaign);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder h, int i) {
        MixedCaseViewHolder holder = (MixedCaseViewHolder) h;
        MerchandizingCampaign campaign = (MerchandizingCampaign) getItem(i);

        // Reset the views before binding.
        holder.priceView.reset();
        holder.whatsInCaseButton.setText(null);
        holder.headingView.setText(null);
        holder.subHeadingView.setText(null);
        holder.whatsInCaseButton.setOnClickListener(null);
        holder.itemView.setOnClickListener(null);
        // Cancelling pending loads keeps an image requested for an earlier campaign from landing
        // in this recycled holder after it is rebound.
        Picasso.get().cancelRequest(holder.backgroundView);
        Picasso.get().cancelRequest(holder.foregroundView);
        holder.backgroundView.setImageDrawable(null);
        holder.foregroundView.setImageDrawable(null);

        // Hidden by default. It is shown again only when the loaded case qualifies for free
        // shipping.
        holder.shippingIncludedGroup.setVisibility(View.GONE);

        // With no loaded case the holder stays cleared and unclickable, but the band is still
        // tracked below.
        if (campaign.loadedMixedCase != null) {
            holder.itemView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(campaign.cardBackgroundImage)) {
                RequestCreator request = Picasso.get().load(campaign.cardBackgroundImage);
                request.noFade();
                request.fit();
                request.into(holder.backgroundView, null);
            }

            if (!TextUtils.isEmpty(campaign.cardForegroundImage)) {
                RequestCreator request = Picasso.get().load(campaign.cardForegroundImage);
                request.noFade();
                request.fit();
                request.into(holder.foregroundView, null);
            }

            // The total is rounded up to a whole amount, so 89.20 is shown as 90. The currency
            // comes from the first content item, so the case must hold at least one item.
            holder.priceView.setPrice(
                    (float) Math.ceil(campaign.loadedMixedCase.totalPrice),
                    campaign.loadedMixedCase.contents.get(0).item.price.currency
            );
            holder.whatsInCaseButton.setText(campaign.actionButton);
            holder.headingView.setText(campaign.headline);
            holder.subHeadingView.setText(campaign.subheader);
            holder.bottlesView.setBottles(MixedCaseViewBinder.getBottleImages(campaign.loadedMixedCase));

            // Preload the background image of the mixed case.
            if (campaign.caseBackgroundImage != null) {
                PicassoHelper.fetch(Uri.parse(campaign.caseBackgroundImage));
            }

            // When clicking on the whole view or the button we navigate to the mixed case.
            DebouncedClickListener listener = new WhatsInCaseClickListener(this, campaign);
            holder.whatsInCaseButton.setOnClickListener(listener);
            holder.itemView.setOnClickListener(listener);

            if (campaign.loadedMixedCase.qualifyFreeShipping) {
                // Only the country code "us" gets the shipping-included text. Every other country,
                // including a null code, shows the free-shipping text.
                holder.shippingIncludedText.setText("us".equals(SoltatorSession.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping);
                holder.shippingIncludedGroup.setVisibility(View.VISIBLE);

            }
        }
        // Called for every bound item, whether or not a case was loaded, and keyed by the
        // campaign's config id.
        trackBandShown(i, "Id", campaign.config.campaignId);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Every holder inflates the merchandizing mixed-case layout, and the holder cast in
        // bindViewHolder relies on this.
        return new MixedCaseViewHolder(createView(R.layout.market_merchandizing_mixed_case, parent));
    }

    /**
     * Requests the user's mixed cases with Retrofit's execute, which blocks the calling thread.
     * Filters come from params, and the country and state come from the session. Returns null for
     * null params, an IOException or an unsuccessful response. Otherwise it returns the case
     * picked by MixedCaseUtils.getFirstCase.
     */
    public static MixedCase loadMixedCases(CaseParameters params) {
        if(params != null) {
            try {
                Response response = SoltatorSession.getInstance().getRestInterface()
                        .getUserMixedCases(
                                CoreApplication.getUserId(),
                                params.dorvoTroId,
                                null,
                                null,
                                params.maxCasePrice,
                                params.minBottlePrice,
                                null,
                                params.offersOnly,
                                params.minRating,
                                params.merchantId,
                                params.wineTypeIds,
                                params.countryCodes,
                                params.grapeIds,
                                params.grapeFilter,
                                params.regionIds,
                                SoltatorSession.getCountryCode(),
                                SoltatorSession.getStateCode()
                        ).execute();

                if(response.isSuccessful())
                    return MixedCaseUtils.getFirstCase((MixedCases) response.body());
            } catch (IOException ignored) {}
        }
        return null;
    }

    /**
     * Looks up each child view once at creation, so bindViewHolder only has to update content.
     */
    public static class MixedCaseViewHolder extends RecyclerView.ViewHolder {

        public final Button whatsInCaseButton;

        public final TextView headingView;

        public final TextView subHeadingView;

        public final ImageView backgroundView;

        public final ImageView foregroundView;

        public final MixedCaseBottlesView bottlesView;

        public final FancyPriceView priceView;

        public final Group shippingIncludedGroup;

        public final TextView shippingIncludedText;

        public MixedCaseViewHolder(View view) {
            super(view);

            whatsInCaseButton = view.findViewById(R.id.whats_in_the_case);
            headingView = view.findViewById(R.id.heading);
            subHeadingView = view.findViewById(R.id.sub_heading);
            backgroundView = view.findViewById(R.id.background);
            foregroundView = view.findViewById(R.id.foreground);
            bottlesView = view.findViewById(R.id.mixed_case_view);
            priceView = view.findViewById(R.id.price);
            shippingIncludedText = view.findViewById(R.id.shipping_included_text);
            shippingIncludedGroup = view.findViewById(R.id.shipping_included_group);
        }

    }

}
