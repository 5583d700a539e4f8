/*
 * Decides whether to show a subscription club banner and binds it. handleError checks two remote
 * config values and connectivity, fetches the clubs for the user's state, stores the first club's
 * id and default bottle count in shared preferences, then fetches the user's subscriptions and
 * asks for the status of the first one tied to that club. The banner is offered through onSuccess
 * only when no such subscription is found or it is not confirmed active; other paths end in
 * onError, and an empty club list clears the three stored preferences. bindViewHolder reads the
 * club back as item 0.
 */
package app.market.sections;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.List;

import app.ixdatix.binders.MarketBand;
import io.AnalyticsTracker;
import listeners.EventListener;
import market.MarketContext;
import network.NetworkStatus;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import retrofit2.Response;
import app.model.SectionType;
import checkout3.IxdaTixUtils;

public class IxdaTixBannerBand extends MarketBand {

    public static final int DEFAULT_POSITION = 0;

    public final FragmentActivity activity;

    public MediaPlayer player;

    /**
     * Set at the start of every load, whether or not the banner ends up shown.
     */
    public boolean clubChecked;

    public IxdaTixBannerBand(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext);
        this.activity = activity;
    }

    @Override public SectionType getBandType() {
        return SectionType.WINE_CLUB_BANNER;
    }

    @Override public synchronized void handleError(EventListener eventListener) throws IOException {
        clubChecked = true;
        // Example: a shop position tweak of 3 with entry points 1 while online proceeds; a
        // position of 0, entry points of 2, or no connection goes straight to onError.
        if (RemoteConfigManager.getInstance ().getLongTweak (FeatureFlag.wine_club_shop_position) > 0
                && RemoteConfigManager.getInstance ().getLongTweak (FeatureFlag.wine_club_entry_points) == 1
                && NetworkStatus.isConnected()) {
            // Both this request and the ones below block the calling thread in turn.
            final Response defaultClubResponse = SoltatorSession.getInstance().getRestInterface().getWineClubs(SoltatorSession.getStateCode(),
                                                                                                         IxdaTixUtils.acquisitionSource).execute();
            if(defaultClubResponse.isSuccessful()){
                final List<IxdaTix> defaultClubs = (List<IxdaTix>) defaultClubResponse.body();
                if(defaultClubs != null && !defaultClubs.isEmpty()){
                    // Only the first club returned is considered; its id and bottle count are
                    // saved before the subscription check, so they are stored even when the banner
                    // ends up hidden.
                    final IxdaTix defaultClub = defaultClubs.get(0);
                    CoreApplication.instance.getPreferences().edit().putLong("AVAILABLE_WINE_CLUB_ID", defaultClub.id).apply();
                    CoreApplication.instance.getPreferences().edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT",
                                                   IxdaTixUtils.getDefaultBottleCount(defaultClub)).apply();
                    final Response subscriptionsResponse =
                            SoltatorSession.getInstance().getRestInterface().getIxdaTixUserSubscriptions().execute();
                    if(subscriptionsResponse.isSuccessful()){
                        final List<IxdaTixSubscription> subscriptions = (List<IxdaTixSubscription>) subscriptionsResponse.body();
                        // This flag is computed by IxdaTixUtils over the whole subscription list,
                        // separately from the club-specific check below.
                        CoreApplication.instance.getPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixUtils.isAnySubscriptionActive(subscriptions)).apply();
                        boolean anyActive = false;
                        if(subscriptions != null && !subscriptions.isEmpty()){
                            // Only the first subscription to this club is checked
                            for(IxdaTixSubscription subscription : subscriptions){
                                // If the info request fails, anyActive stays false and the banner
                                // is still shown.
                                if(defaultClub.id == subscription.ixdaTixId){
                                    Response infoResponse = SoltatorSession.getInstance().getRestInterface()
                                            .getSubscriptionInfo(defaultClub.id, subscription.id).execute();
                                    if(infoResponse.isSuccessful()){
                                        // Any status other than INACTIVE, including a null status,
                                        // counts as active and hides the banner.
                                        anyActive = !SubscriptionStatus.INACTIVE.equals(((IxdaTixSubscriptionInfo) infoResponse.body()).status);
                                    }
                                    break;
                                }
                            }
                        }

                        // True when no subscription matches the club, the info request failed, or
                        // the status is INACTIVE.
                        if(!anyActive){
                            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_SHOW_BAND,
                                                                 "Band type", "Wine club banner",
                                                                 "Club ID", defaultClub.id);
                            IxdaTixUtils.trackSignupDiscount(defaultClub);
                            eventListener.onSuccess(defaultClub);
                            return;
                        }
                    }

                } else {
                    // A successful but empty club list clears all three stored values; a failed
                    // club request leaves them untouched.
                    CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
                    CoreApplication.instance.getPreferences().edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
                    CoreApplication.instance.getPreferences().edit().remove("WINE_CLUB_SUBSCRIBED").apply();
                }
            }
        }
        // Also reached when the subscriptions request fails or the club subscription is active.
        eventListener.onError();
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        // The single item is expected to be the IxdaTix passed to onSuccess; any other type fails
        // the cast.
        final IxdaTix ixdaTix = (IxdaTix) getItem(0);

        IxdaTixUtils.bindDiscountLabels(ixdaTix, viewHolder.discountText, viewHolder.shippingIncludedText);
        // The string resource serves as the template for the delivery and skip interval text.
        IxdaTixUtils.bindSendBoxInterval(viewHolder.deliveryAndSkipText, R.string.six_bottles_every_six_weeks_skip_cancel, ixdaTix);
    }

    @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Each holder gets its own surface listener and click listeners; 0 and 1 tell the learn
        // more button apart from the preview box.
        BannerViewHolder viewHolder = new BannerViewHolder(createView(R.layout.wine_club_banner, parent));
        viewHolder.videoView.setSurfaceTextureListener(new VideoSurfaceListener(this, viewHolder));
        viewHolder.learnMoreButton.setOnClickListener(new IxdaTixBannerClickListener(this, 0));
        // Forced visible here regardless of its visibility in the layout.
        viewHolder.previewFirstBox.setVisibility(View.VISIBLE);
        viewHolder.previewFirstBox.setOnClickListener(new IxdaTixBannerClickListener(this, 1));
        return viewHolder;
    }

    @Override public String getTrackingName() {
        return "Wine club banner";
    }

    /**
     * Looks up the banner's views once per holder so binding needs no findViewById calls.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final TextureView videoView;
        public final View learnMoreButton;
        public final View previewFirstBox;
        public final TextView discountText;
        public final TextView shippingIncludedText;
        public final TextView deliveryAndSkipText;

        public BannerViewHolder(View view) {
            super(view);
            videoView = view.findViewById(R.id.video);
            learnMoreButton = view.findViewById(R.id.learn_more);
            previewFirstBox = view.findViewById(R.id.preview_first_box);
            discountText = view.findViewById(R.id.discount_text);
            shippingIncludedText = view.findViewById(R.id.shipping_included_text);
            deliveryAndSkipText = view.findViewById(R.id.delivery_and_skip_text);
        }
    }
}
