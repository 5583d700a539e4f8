/*
 * Binds one merchandizing campaign card for each item of this band. The view holder caches the
 * background image, foreground image and headline views from the market_bazooka_intro layout, and
 * bindViewHolder fills them from the campaign at that position. Headline visibility and the click
 * handler are set on every bind, because a recycled holder would otherwise keep a previous
 * campaign's state. Each bind also records the band as shown.
 */
package app.market.sections;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;
import market.MarketContext;
import app.model.SectionType;
import app.ixdatix.binders.MarketBand;
import com.squareup.picasso.Picasso;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public class BazookaBand extends MarketBand {
    public static final int defaultIndex = 0;
    public final Context context;

    /**
     * Holds the three views found once when the holder is created, so later binds skip
     * findViewById.
     */
    public static class BazookaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final TextView message;

        public BazookaViewHolder(View view) {
            super(view);
            this.background = (ImageView) view.findViewById(R.id.background);
            this.foreground = (ImageView) view.findViewById(R.id.foreground);
            this.message = (TextView) view.findViewById(R.id.message);
        }
    }

    public BazookaBand(MarketContext marketContext, Context context) {
        super(marketContext);
        this.context = context;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.BAZOOKA;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BazookaViewHolder bazookaViewHolder = (BazookaViewHolder) viewHolder;
        MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) getItem(i);
        // An unparseable color string makes Color.parseColor throw. The exception is swallowed and
        // the text keeps whatever color it had, which on a recycled holder may be an earlier
        // campaign's color.
        if (!TextUtils.isEmpty(merchandizingCampaign.headlineColor)) {
            try {
                bazookaViewHolder.message.setTextColor(Color.parseColor(merchandizingCampaign.headlineColor));
            } catch (Exception ignored) {
            }
        }
        Picasso.get().load(merchandizingCampaign.cardBackgroundImage).into(bazookaViewHolder.background, null);
        Picasso.get().load(merchandizingCampaign.cardForegroundImage).into(bazookaViewHolder.foreground, null);
        // An empty or null headline hides the text view entirely instead of showing blank text.
        if (TextUtils.isEmpty(merchandizingCampaign.headline)) {
            bazookaViewHolder.message.setVisibility(View.GONE);
        } else {
            bazookaViewHolder.message.setVisibility(View.VISIBLE);
            bazookaViewHolder.message.setText(Html.fromHtml(merchandizingCampaign.headline));
        }
        // Only campaigns with a deeplink are clickable. Clearing the listener otherwise stops a
        // recycled holder from opening the previous campaign.
        if (merchandizingCampaign.deeplink != null) {
            bazookaViewHolder.itemView.setOnClickListener(new ActionClickListener(this, merchandizingCampaign, i));
        } else {
            bazookaViewHolder.itemView.setOnClickListener((View.OnClickListener) null);
        }
        trackBandShown(i, "Message", merchandizingCampaign.headline);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new BazookaViewHolder(createView(R.layout.market_bazooka_intro, viewGroup));
    }

    @Override
    public String getTrackingName() {
        return "Bazooka";
    }
}
