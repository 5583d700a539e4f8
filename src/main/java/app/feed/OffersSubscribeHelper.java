/*
 * One click listener that carries seven separate actions: each constructor stores a fixed type
 * code and four arguments in the untyped fields host, subject, detail and target, and onClick
 * switches on the code and casts those fields back to the types that constructor took. The actions
 * open the signals screen with a shared bottle image, open vintage details or fetch a vintage not
 * yet stored, record analytics and close an explainer screen, defer a friend toggle until login,
 * and mark a notification group read before opening its target. Each case and its constructor must
 * keep the same argument order, or the casts fail with ClassCastException when the view is
 * clicked.
 */
package app.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import app.callbacks4.CaptureCallback;
import app.database.DaoOpenHelper;
import app.explore.ExploreResultsAdapter;
import app.explore.VintageAdapter;
import app.friends.ActivityViewHolder;
import app.listeners.ReviewHost;
import app.listeners.WineViewHolder;
import app.market.holders.WineReviewViewHolder;
import app.market.sections.BandBase;
import app.models.SizeHolder;
import app.support2.ActivitySource;
import app.support2.DebugLog;
import app.support2.LoginGate;
import app.support2.NotificationUtils;
import app.support2.VintageDetailsIntentBuilder;
import app.wine.FilterCategory;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.elbevik.activities.SignalsActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import io.AnalyticsTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * All five fields are final, so each instance keeps the single action and arguments its
 * constructor chose.
 */
public final class OffersSubscribeHelper implements View.OnClickListener
{
    // Selects which of the click actions below runs.
    public final int type;
    /**
     * Untyped slots whose meaning depends on type; the constructor for each code fixes what they
     * hold, for example host is a BandBase for codes 5 and 6 but a ToggleButton for code 1.
     */
    public final Object host;
    public final Object subject;
    public final Object detail;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Code 6 has no case of its own and runs through default, as would any other value outside
        // 0 to 5.
        switch (this.type) {
            default: {
                final BandBase bandBase = (BandBase)this.host;
                final BandBase.CardHolder cardHolder = (BandBase.CardHolder)this.subject;
                final Vintage vintage = (Vintage)this.detail;
                final ImageView imageView = (ImageView)this.target;
                final AnalyticsTracker instance = AnalyticsTracker.getInstance();
                final AnalyticsTracker.AnalyticsEvent marketActionBand = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
                // Analytics arguments alternate key and value: Band type is Today-supercard and
                // Action is Signal-request.
                final String[] stringArgs = { "Band type", "Today-supercard", "Action", "Signal-request" };
                instance.track(marketActionBand, stringArgs);
                final Intent intent = new Intent(bandBase.activity, SignalsActivity.class);
                intent.putExtra("super_card_model", cardHolder);
                intent.putExtra("BAND_TYPE", "Today-supercard");
                intent.putExtra("VINTAGE_ID", vintage.getId());
                final FragmentActivity activity = bandBase.activity;
                // The bottle image becomes the shared element of the transition, named by the
                // shared_element_wineimage string, so the opened screen can animate from it.
                final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)activity, (View)imageView, activity.getString(R.string.shared_element_wineimage));
                // Request code 9001 is also used by the code 4 branch, so a result handler sees
                // the same code from both.
                bandBase.activity.startActivityForResult(intent, 9001, options.toBundle());
                // Only a host activity that implements ReviewHost is told the signals screen
                // opened; the two break statements end the case the same way.
                if (bandBase.activity instanceof ReviewHost) {
                    ((ReviewHost)bandBase.activity).onSignalsOpened();
                    break;
                }
                break;
            }
            case 5: {
                final BandBase bandBase3 = (BandBase)this.host;
                final BandBase.CardHolder cardHolder3 = (BandBase.CardHolder)this.subject;
                final ImageView imageView3 = (ImageView)this.detail;
                final PriceAvailabilityBackend priceAvailabilityBackend2 = (PriceAvailabilityBackend)this.target;
                // The tap is logged with the band's own tracking source before the analytics event
                // is sent.
                DebugLog.Event.WINE_TAPPED.log(bandBase3.getTrackingSource());
                final AnalyticsTracker instance3 = AnalyticsTracker.getInstance();
                final AnalyticsTracker.AnalyticsEvent marketActionBand3 = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
                // Serializable is used because the values mix strings, the card's type and the
                // integer position, which is always 0 here.
                final Serializable[] eventArgs3 = { "Band type", "Today-supercard", "Action", "Open vintage", "Card type", cardHolder3.cardType, "Position of the band", 0 };
                instance3.track(marketActionBand3, eventArgs3);
                // The vintage id comes from the card holder, not from the price object, which may
                // be null.
                final Long vintageId = cardHolder3.vintage.getId();
                final FragmentActivity activity4 = bandBase3.activity;
                final ActivitySource fromScreen = ActivitySource.MARKET_TODAY_SUPER_CARD;
                // Vintages not yet stored locally are fetched first.
                if (DaoOpenHelper.getVintageDao().load(vintageId) != null) {
                    final VintageDetailsIntentBuilder intentBuilder2 = new VintageDetailsIntentBuilder(activity4);
                    intentBuilder2.withVintageId(vintageId);
                    intentBuilder2.sharedView = imageView3;
                    intentBuilder2.fromScreen = fromScreen;
                    // The price deep link is set only when both the price availability and its
                    // price are present.
                    if (priceAvailabilityBackend2 != null && priceAvailabilityBackend2.price != null) {
                        intentBuilder2.deepLinkPriceId = priceAvailabilityBackend2.price.id;
                    }
                    intentBuilder2.requestCode = 1008;
                    intentBuilder2.launch();
                }
                else {
                    final Intent fetchIntent = new Intent(activity4, FetchVintageInfoActivity.class);
                    fetchIntent.putExtra("VINTAGE_ID", vintageId);
                    fetchIntent.putExtra("FROM_SCREEN", fromScreen);
                    activity4.startActivity(fetchIntent);
                }
                // Runs after either path, posting the band's size on the default EventBus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SizeHolder(bandBase3.getSize()));
                break;
            }
            case 4: {
                final ExploreResultsAdapter exploreResultsAdapter = (ExploreResultsAdapter)this.host;
                final Vintage vintage2 = (Vintage)this.subject;
                final String s = (String)this.detail;
                final WineReviewViewHolder wineReviewViewHolder = (WineReviewViewHolder)this.target;
                final AnalyticsTracker instance4 = AnalyticsTracker.getInstance();
                final AnalyticsTracker.AnalyticsEvent marketActionBand4 = AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND;
                final String[] stringArgs4 = { "Band type", "Supercard", "Action", "Signal-request" };
                instance4.track(marketActionBand4, stringArgs4);
                final Intent intent2 = new Intent(exploreResultsAdapter.activity, SignalsActivity.class);
                intent2.putExtra("VINTAGE_ID", vintage2.getId());
                intent2.putExtra("wine_id", vintage2.getWine_id());
                // price_id is added only when the adapter has a prices map that contains this
                // vintage's id; otherwise the signals screen gets no price.
                if (exploreResultsAdapter.prices != null && exploreResultsAdapter.prices.containsKey(vintage2.getId())) {
                    intent2.putExtra("price_id", exploreResultsAdapter.prices.get(vintage2.getId()).id);
                }
                intent2.putExtra("UUID", s);
                intent2.putExtra("BAND_TYPE", "Supercard");
                final FragmentActivity activity2 = exploreResultsAdapter.activity;
                final ActivityOptionsCompat options2 = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)activity2, (View)wineReviewViewHolder.perfectBottleImage, activity2.getString(R.string.shared_element_wineimage));
                exploreResultsAdapter.activity.startActivityForResult(intent2, 9001, options2.toBundle());
                if (exploreResultsAdapter.activity instanceof ReviewHost) {
                    ((ReviewHost)exploreResultsAdapter.activity).onSignalsOpened();
                    break;
                }
                break;
            }
            case 3: {
                final VintageAdapter vintageAdapter = (VintageAdapter)this.host;
                final VintageBackend vintageBackend = (VintageBackend)this.subject;
                final WineViewHolder wineViewHolder = (WineViewHolder)this.detail;
                final PriceAvailability priceAvailability = (PriceAvailability)this.target;
                final FragmentActivity activity3 = vintageAdapter.activity;
                final VintageDetailsIntentBuilder intentBuilder3 = new VintageDetailsIntentBuilder(activity3);
                intentBuilder3.withVintageId(vintageBackend.getId());
                intentBuilder3.sharedView = wineViewHolder.bottleImage;
                intentBuilder3.fromScreen = vintageAdapter.priceHelper;
                // The price id is deep-linked only when a price availability with a market price
                // id exists.
                if (priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
                    intentBuilder3.deepLinkPriceId = priceAvailability.getMarket_price_id();
                }
                intentBuilder3.launch();
                // The adapter's listener is told the vintage id after the details screen is
                // launched.
                vintageAdapter.listener.onVintageId(vintageBackend.getId());
                break;
            }
            case 2:
            {
                final TasteProfileSearchSignalExplainerActivity explainerActivity = (TasteProfileSearchSignalExplainerActivity)this.host;
                final AnalyticsTracker.AnalyticsEvent analyticsEvent = (AnalyticsTracker.AnalyticsEvent)this.subject;
                final String str = (String)this.detail;
                final FilterCategory category = (FilterCategory)this.target;
                // The onboarding event gets a fixed type label and ignores str and category; any
                // other event uses both, so category must be non-null on that path or reading
                // pluralLabel throws.
                if (AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(analyticsEvent)) {
                    AnalyticsTracker.getInstance().track(analyticsEvent, "Type", "Search, signal explainer", "Action", "Button");
                }
                else {
                    AnalyticsTracker.getInstance().track(analyticsEvent, "Type", str, "Action", "Button", "Tab", category.pluralLabel, "Page", "Explainer");
                }
                // The explainer closes after tracking on both paths, running its exit transition
                // first.
                explainerActivity.supportFinishAfterTransition();
                break;
            }
            case 1:
            {
                final ToggleButton toggleButton = (ToggleButton) this.host;
                final Long userId = (Long) this.subject;
                final UsersFbFriends usersFbFriend = (UsersFbFriends) this.detail;
                final ToggleButton toggleButton2 = (ToggleButton) this.target;
                // Nothing changes here directly: the four values go into a CaptureCallback that is
                // handed to LoginGate.requireLoginThen along with the clicked view's context.
                LoginGate.requireLoginThen(view.getContext(), new CaptureCallback(toggleButton, userId, usersFbFriend, toggleButton2));
                break;
            }
            case 0:
            {
                final NotificationAdapter notificationAdapter = (NotificationAdapter) this.host;
                final UserNotification userNotification = (UserNotification) this.subject;
                final List list = (List) this.detail;
                final ActivityViewHolder viewHolder = (ActivityViewHolder) this.target;
                // Stays null when the notification has no parameters, and is still sent as the
                // Redirect_id value.
                Long redirectId = null;
                final ImageView fbImageView = viewHolder.imageView;
                // Any exception in this block ends the action silently; steps after the throwing
                // call, such as tracking, marking read or navigation, do not happen.
                try {
                    // The intent may be null; tracking and marking read still run, only the start
                    // at the end is skipped.
                    final Intent intent = NotificationUtils.buildIntent(notificationAdapter.activity, fbImageView, userNotification, notificationAdapter.source);
                    // Built as alternating key and value, then turned into the Serializable array
                    // the tracker takes.
                    final ArrayList<Serializable> list2 = new ArrayList<>();
                    list2.add("Read");
                    list2.add(userNotification.getNotificationStatus().getRead());
                    list2.add("Grouped");
                    // Grouped is true when the clicked entry stands for more than one
                    // notification.
                    list2.add(list.size() > 1);
                    list2.add("Category");
                    list2.add(userNotification.getCategory().toString());
                    list2.add("Message");
                    list2.add(userNotification.getMessage());
                    list2.add("Redirect_id");
                    if (userNotification.getNotificationParameters() != null) {
                        redirectId = userNotification.getNotificationParameters().getActivity_id();
                    }
                    list2.add(redirectId);
                    if (userNotification.getNotificationParameters() != null) {
                        final NotificationParameters notificationParameters = userNotification.getNotificationParameters();
                        // A zero id means the parameter is absent; for example only vintage_id 42
                        // set adds one extra pair, vintage_id and 42, and skips the other three.
                        if (notificationParameters.getVintage_id() != 0L) {
                            list2.add("vintage_id");
                            list2.add(notificationParameters.getVintage_id());
                        }
                        if (notificationParameters.getUser_vintage_id() != 0L) {
                            list2.add("user_vintage_id");
                            list2.add(notificationParameters.getUser_vintage_id());
                        }
                        if (notificationParameters.getCart_id() != 0L) {
                            list2.add("cart_id");
                            list2.add(notificationParameters.getCart_id());
                        }
                        if (notificationParameters.getClub_id() != 0L) {
                            list2.add("club_id");
                            list2.add(notificationParameters.getClub_id());
                        }
                    }
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_NOTIFICATION, list2.toArray(new Serializable[0]));
                    // Every notification in the group is marked read, saved through its status,
                    // then detached from the notification DAO.
                    final Iterator<UserNotification> iterator = (Iterator<UserNotification>) list.iterator();
                    while (iterator.hasNext()) {
                        final UserNotification obj = iterator.next();
                        obj.getNotificationStatus().setRead(true);
                        obj.getNotificationStatus().update();
                        DaoOpenHelper.getUserNotificationDao().detach(obj);
                    }
                    // The group's index is looked up in the adapter's notifications with indexOf,
                    // which compares with equals and gives -1 when the list is not found.
                    notificationAdapter.markGroupRead(notificationAdapter.notifications.indexOf(list));
                    if (intent != null) {
                        // Marks the launch as coming from the notification list for the opened
                        // screen.
                        intent.putExtra("From notifications", true);
                        notificationAdapter.activity.startActivity(intent);
                    }
                }
                catch (Exception ex) {
                }
                break;
            }
        }
    }

    /**
     * Code 1: the toggle action deferred behind login.
     */
    public OffersSubscribeHelper(final ToggleButton host, final Long subject, final UsersFbFriends detail, final ToggleButton target) {
        this.type = 1;
        this.host = host;
        this.subject = subject;
        this.detail = detail;
        this.target = target;
    }

    /**
     * Code 2: analytics, then closing the explainer screen.
     */
    public OffersSubscribeHelper(final TasteProfileSearchSignalExplainerActivity host, final AnalyticsTracker.AnalyticsEvent subject, final String detail, final FilterCategory target) {
        this.type = 2;
        this.host = host;
        this.subject = subject;
        this.detail = detail;
        this.target = target;
    }

    /**
     * Code 3: opening vintage details from a VintageAdapter row.
     */
    public OffersSubscribeHelper(final VintageAdapter host, final VintageBackend subject, final WineViewHolder detail, final PriceAvailability target) {
        this.type = 3;
        this.host = host;
        this.subject = subject;
        this.detail = detail;
        this.target = target;
    }

    /**
     * Code 4: opening the signals screen from explore results.
     */
    public OffersSubscribeHelper(final ExploreResultsAdapter host, final Vintage subject, final String detail, final WineReviewViewHolder target) {
        this.type = 4;
        this.host = host;
        this.subject = subject;
        this.detail = detail;
        this.target = target;
    }

    /**
     * Code 0: marking a notification group read and opening its target.
     */
    public OffersSubscribeHelper(final NotificationAdapter host, final UserNotification subject, final List detail, final ActivityViewHolder target) {
        this.type = 0;
        this.host = host;
        this.subject = subject;
        this.detail = detail;
        this.target = target;
    }

    /**
     * Code 5: opening or fetching the vintage of a Today super card.
     */
    public OffersSubscribeHelper(final BandBase host, final BandBase.CardHolder subject, final ImageView detail, final PriceAvailabilityBackend target) {
        this.type = 5;
        this.host = host;
        this.subject = subject;
        this.detail = detail;
        this.target = target;
    }

    /**
     * Code 6, handled by default: opening the signals screen for a super card. It differs from the
     * code 5 constructor only in its last two parameter types, so the argument types at the call
     * site pick the action.
     */
    public OffersSubscribeHelper(final BandBase host, final BandBase.CardHolder subject, final Vintage detail, final ImageView target) {
        this.type = 6;
        this.host = host;
        this.subject = subject;
        this.detail = detail;
        this.target = target;
    }
}
