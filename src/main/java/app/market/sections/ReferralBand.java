/*
 * Decides whether a referral-program banner appears in the market, and binds its text. handleError
 * shows the band only when the referral_program remote value is positive and the session country
 * code is not "se", passing a placeholder object as its single item. The message is filled with
 * the friend percentage value on each bind. The action button's click listener is set once, when
 * the holder is created.
 */
package app.market.sections;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickRouter;
import listeners.EventListener;
import market.MarketContext;
import app.model.SectionType;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.ixdatix.binders.MarketBand;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;
import io.AnalyticsTracker;

import java.io.IOException;

public class ReferralBand extends MarketBand {
    public static final int defaultIndex = 0;
    public final Activity activity;
    /**
     * Set at the start of handleError, so it is true after either outcome.
     */
    public boolean fetched;

    public static class ReferralViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public Button action;

        public ReferralViewHolder(View view) {
            super(view);
            this.message = (TextView) this.itemView.findViewById(R.id.message);
            this.action = (Button) this.itemView.findViewById(R.id.action);
        }
    }

    public ReferralBand(MarketContext marketContext, Activity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override
    public SectionType getBandType() {
        return SectionType.REFERRAL_BANNER;
    }

    @Override
    public void handleError(EventListener eventListener) throws IOException {
        this.fetched = true;
        if (RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.referral_program) <= 0 || "se".equals(SoltatorSession.getCountryCode())) {
            eventListener.onError();
            return;
        }
        // The item carries no data; the band only needs one item to appear. The shown event is
        // tracked here at fetch time, not when binding.
        eventListener.onResult(new Object());
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", "Referral program");
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReferralViewHolder referralViewHolder = (ReferralViewHolder) viewHolder;
        try {
            // If reading the remote value or formatting the string throws, the message keeps its
            // layout text or earlier text.
            referralViewHolder.message.setText(this.activity.getString(R.string.refer_a_friend_banner_message, new Object[]{Long.valueOf(RemoteConfigManager.getInstance().getLongTweak(FeatureFlag.referral_percent_friend))}));
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        ReferralViewHolder referralViewHolder = new ReferralViewHolder(createView(R.layout.binder_referral_banner, viewGroup));
        referralViewHolder.action.setOnClickListener(new ClickRouter(this));
        return referralViewHolder;
    }

    @Override
    public String getTrackingName() {
        return "Referral program";
    }
}
