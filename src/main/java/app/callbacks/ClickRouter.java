/*
 * Routes clicks from many screens, list binders, fragments and settings rows through one
 * View.OnClickListener, so each click site creates a ClickRouter around its owner instead of an
 * inner listener class. Each constructor overload stores its owner in target and a fixed integer
 * tag in kind. onClick switches on that tag, casts target back to the matching type and runs that
 * owner's action. The actions start activities, return activity results, post navigation events,
 * call the API, enqueue background work or send analytics events. The View that was clicked is
 * never read, so the same router behaves the same on any view it is set on.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.CoreApplication;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.UpsellingFragment;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixMainActivity;
import com.soltator.elbevik.activities.IxdaTixManagementPreviewActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.search.SearchFilter;
import com.soltator.settings.LogoPreference;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.views.PicassoHelper;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserPhotoWorker;

import location.LocationUtils;
import app.events.NavigationEvent;
import app.explore.ExploreResultsAdapter;
import app.explore.LocationItem;
import app.explore.ProfileTabsAdapter;
import app.feed.SearchFilterAdapter;

import app.ixdatix.UpdateSubscriptionCallback;
import app.ixdatix.binders.BaseMarketBinder;
import app.ixdatix.binders.IssueShippingStatusBinder;
import app.ixdatix.binders.MarketLastCardBinder;
import app.ixdatix.binders.OnHoldStatusBinder;
import app.ixdatix.binders.PaymentIssueBinder;
import app.ixdatix.binders.YourBoxAdapter;
import app.wine.ui.RegionFactRow;
import app.wine.ui.StyleFactRow;
import app.market.sections.AddMoreFromMerchantBinder;
import app.market.sections.LastCardSection;
import app.market.sections.PreferenceSuggestionsBinder;
import app.market.sections.ReferralBand;
import app.nortador.OnboardingHelper;
import network.NetworkStatus;
import app.recommendations.UserRecommendationsViewHolder;
import app.model.SectionType;
import app.ixdatix.binders.WorksForYouBand;

import checkout3.AddressFormHelper;
import checkout3.CheckoutHelper;
import checkout3.IxdaTixUtils;

import com.soltator.elbevik.ItemBinder;

import io.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

import app.support2.ActivitySource;
import app.support2.CartBackendCache;
import app.support2.DebugLog;
import app.support2.ErrorLogger;
import app.support2.SupportNavigator;

import soltator.web.app.R;

/**
 * Single View.OnClickListener entry point. Dispatches [onClick] based on the constructor-fixed [kind] tag.
 */
public final class ClickRouter implements android.view.View.OnClickListener {
    
    /**
     * The owner object whose fields and methods the chosen branch uses. It is typed as Object, so
     * each branch casts it back, and that cast only succeeds when the tag and the stored type were
     * set by the same constructor.
     */
    public final Object target;
    /**
     * Branch selector for onClick, set once by the constructor overload. The overloads cover tags
     * 0 through 29, each exactly once, and tag 29 has no case label, so it is handled by the
     * default branch.
     */
    public final int kind;

    /**
     * Java picks the most specific overload for the static type of the argument. For example, a
     * RegionDetailActivity passed through a variable of that type gets tag 1, but the same object
     * held as a plain Context gets tag 26.
     */
    public ClickRouter(UserRecommendationsViewHolder target) {
        this.kind = 29; this.target = target;
    }

    /**
     * Catches any Context that no more specific overload matches, and its branch only opens the
     * order history screen.
     */
    public ClickRouter(Context target) {
        this.kind = 26; this.target = target;
    }

    public ClickRouter(OrderHistoryParent target) {
        this.kind = 0; this.target = target;
    }

    public ClickRouter(RegionDetailActivity target) {
        this.kind = 1; this.target = target;
    }

    public ClickRouter(ShoppingCartActivity target) {
        this.kind = 2; this.target = target;
    }

    public ClickRouter(SignalPriceRangeSelectorActivity target) {
        this.kind = 3; this.target = target;
    }

    public ClickRouter(StyleDetailActivity target) {
        this.kind = 4; this.target = target;
    }

    public ClickRouter(TasteProfileQuestionnaireActivity target) {
        this.kind = 5; this.target = target;
    }

    public ClickRouter(UGCReportTypeWithBottomSheetBehaviour target) {
        this.kind = 6; this.target = target;
    }

    /**
     * Takes the inner pager callback rather than the activity itself, and its branch reaches the
     * enclosing UserPreferenceActivity through the callback's outer reference.
     */
    public ClickRouter(UserPreferenceActivity.PagerCallback target) {
        this.kind = 7; this.target = target;
    }

    public ClickRouter(IxdaTixMainActivity target) {
        this.kind = 8; this.target = target;
    }

    public ClickRouter(IxdaTixManagementPreviewActivity target) {
        this.kind = 9; this.target = target;
    }

    public ClickRouter(IxdaTixMaximumPricePickerBottomSheetDialogFragment target) {
        this.kind = 25; this.target = target;
    }

    public ClickRouter(LogoPreference target) {
        this.kind = 27; this.target = target;
    }

    public ClickRouter(SettingsBaseFragment target) {
        this.kind = 28; this.target = target;
    }

    public ClickRouter(ExploreResultsAdapter target) {
        this.kind = 10; this.target = target;
    }

    public ClickRouter(LocationItem target) {
        this.kind = 11; this.target = target;
    }

    public ClickRouter(WorksForYouBand target) {
        this.kind = 17; this.target = target;
    }

    public ClickRouter(MarketLastCardBinder target) {
        this.kind = 12; this.target = target;
    }

    public ClickRouter(PaymentIssueBinder target) {
        this.kind = 13; this.target = target;
    }

    public ClickRouter(OnHoldStatusBinder target) {
        this.kind = 14; this.target = target;
    }

    public ClickRouter(YourBoxAdapter target) {
        this.kind = 15; this.target = target;
    }

    public ClickRouter(IssueShippingStatusBinder target) {
        this.kind = 16; this.target = target;
    }

    public ClickRouter(RegionFactRow target) {
        this.kind = 18; this.target = target;
    }

    public ClickRouter(StyleFactRow target) {
        this.kind = 19; this.target = target;
    }

    /**
     * Accepts any ItemBinder.Listener, but tag 20's branch casts target to UpsellingFragment, so
     * any other implementation makes that cast throw ClassCastException.
     */
    public ClickRouter(ItemBinder.Listener target) {
        this.kind = 20; this.target = target;
    }

    public ClickRouter(PreferenceSuggestionsBinder target) {
        this.kind = 23; this.target = target;
    }

    public ClickRouter(AddMoreFromMerchantBinder target) {
        this.kind = 21; this.target = target;
    }

    public ClickRouter(ReferralBand target) {
        this.kind = 24; this.target = target;
    }

    public ClickRouter(LastCardSection.LastCardViewHolder target) {
        this.kind = 22; this.target = target;
    }

    /**
     * Runs the single action chosen by kind. Each branch ends with break except the price-picker
     * branch, which returns early when its selection is incomplete.
     */
    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            // UserRecommendationsViewHolder
            default: {
                ((UserRecommendationsViewHolder) target).listener.onSeeAllClicked();
                // Only tag 29 can reach this branch, because every other constructor tag has its
                // own case label.
                break;
            }
            // SettingsBaseFragment: pick a new logo photo
            case 28: {
                final SettingsBaseFragment this$0 = (SettingsBaseFragment) target;
                // Opening the photo capture screen needs a connection. When offline, only an error
                // message is shown and no activity starts.
                if (NetworkStatus.isOnline()) {
                    Intent intent = new Intent(this$0.getActivity(), CapturePostPhotoActivity.class);
                    intent.putExtra("FROM_SCREEN", ActivitySource.SETTINGS);
                    // The X value of 3 and the Y value of 1 ask the capture screen for a 3:1 crop,
                    // which is wider than it is tall.
                    intent.putExtra("CROP_ASPECT_RATIO_X", 3.0F);
                    intent.putExtra("CROP_ASPECT_RATIO_Y", 1.0F);
                    // Started from the fragment with request code 9009, so the captured photo
                    // comes back to this fragment's onActivityResult under that code.
                    this$0.startActivityForResult(intent, 9009);
                } else {
                    ErrorLogger.show(this$0.getActivity(), R.string.not_online_message);
                }
                break;
            }
            // LogoPreference: remove the user's logo
            case 27: {
                final LogoPreference this$0 = (LogoPreference) target;
                // Removes the stored logo preference first, so settings no longer find a logo even
                // if the user record below is missing.
                CoreApplication.instance.getPreferences().edit().remove("pref_key_logo").apply();
                // With no current user, the local image and id steps are skipped, but the delete
                // worker is still enqueued and the icon is still reset.
                final User currentUser = LocationUtils.getCurrentUser();
                if(currentUser != null) {
                    final WineImage wi = currentUser.getWineImage();
                    if(wi != null) {
                        // Deletes the local image record before the user's image id is cleared,
                        // while getWineImage can still find it.
                        wi.delete();
                    }
                    // Clears the reference and then persists the user with update(), so the
                    // cleared id is saved rather than only held in memory.
                    currentUser.setImage_id(null);
                    currentUser.update();
                }
                // Passes the unique name queue_user_photo with ExistingWorkPolicy.REPLACE, so
                // under WorkManager's unique-work rules a still-pending job with that name is
                // replaced by this one.
                ConnectedWorker.enqueue("queue_user_photo", androidx.work.Data.EMPTY, DeleteUserPhotoWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
                // Shows the placeholder right away instead of waiting for the background delete to
                // finish.
                this$0.icon.setImageDrawable(PicassoHelper.getUserPlaceholderImage());

                break;
            }
            // IxdaTixMaximumPricePickerBottomSheetDialogFragment
            case 25: {
                final IxdaTixMaximumPricePickerBottomSheetDialogFragment this$0 = (IxdaTixMaximumPricePickerBottomSheetDialogFragment) target;
                // Both a chosen price option and loaded subscription info are required to build
                // the update body. If either is missing, the user sees the generic error toast and
                // no request is sent.
                if (this$0.selectedOption == null || this$0.subscriptionInfo == null) {
                    CoreApplication.showToast(com.soltator.elbevik.R.string.error);
                    return;
                }
                // Builds the update from the existing payment ids and both addresses, so only the
                // selected option changes, and the other parts of the subscription are sent back
                // as they were.
                final IxdaTixBody body = new IxdaTixBody(this$0.subscriptionInfo.payment.paymentId, this$0.subscriptionInfo.payment.setupintentId, this$0.subscriptionInfo.shippingAddress, this$0.subscriptionInfo.billingAddress, this$0.selectedOption);
                // The request runs asynchronously, and UpdateSubscriptionCallback receives the
                // dialog fragment to handle the response. The analytics event below fires right
                // after enqueueing, before any response arrives.
                SoltatorSession.getInstance().getApi().updateIxdaTixSubscription(this$0.ixdaTixId, this$0.subscriptionInfo.id, body).enqueue(new UpdateSubscriptionCallback(this$0));

                // Each status is sent as its tracking name, or as null when that status or its box
                // is absent. For example, a subscription with no next box reports null for the
                // next box status.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", this$0.ixdaTixId, "Subscription status", this$0.subscriptionInfo.status != null ? this$0.subscriptionInfo.status.getTrackingName() : null
                        , "Previous box status", this$0.subscriptionInfo.boxPrevious != null && this$0.subscriptionInfo.boxPrevious.status != null ? this$0.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", this$0.subscriptionInfo.boxNext != null && this$0.subscriptionInfo.boxNext.status != null ? this$0.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Price options", "Action", "Subscription updated");
                break;
            }
            // Context: open the order history
            case 26: {
                final Context context = (Context) target;
                // The overview event is tracked before the screen is started.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_CARTS_OVERVIEW);
                Intent intent = new Intent(context, OrderHistoryActivity.class);
                // NEW_TASK is needed because this may be a non-Activity Context, and starting an
                // activity from one without that flag throws. CLEAR_TOP removes any activities
                // above an existing order history screen in its task instead of stacking a second
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            }
            // ReferralBand
            case 24: {
                final ReferralBand this$0 = (ReferralBand) target;
                // Records the referral button tap with the referral banner section before
                // navigating, and a second market band event is sent after the screen starts.
                DebugLog.ReferralEvent.LETS_DO_IT_BUTTON_TAPPED.track(SectionType.REFERRAL_BANNER);
                // The Intent is built from the owner's getContext() and then started through the
                // owner itself.
                this$0.context.startActivity(new Intent(this$0.context.getContext(), ReferralCodeActivity.class));

                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Open");
                break;
            }
            // PreferenceSuggestionsBinder
            case 23: {
                final PreferenceSuggestionsBinder this$0 = (PreferenceSuggestionsBinder) target;
                // Tracked before the taste profile screen starts, with the band named Preference
                // suggestions.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action", "Go to taste profile");
                Intent intent = new Intent(this$0.context.getContext(), UserPreferenceActivity.class);
                this$0.context.startActivity(intent);
                break;
            }
            // LastCardSection$LastCardViewHolder
            case 22: {
                final LastCardSection.LastCardViewHolder this$0 = (LastCardSection.LastCardViewHolder) target;
                // Posts on the default EventBus, so whichever subscriber is registered for
                // NavigationEvent performs the navigation. This router does not start any screen
                // itself.
                EventBus.getDefault().post(new NavigationEvent(1));
                // Reports the holder's adapter position, which can be RecyclerView.NO_POSITION
                // when the holder is no longer bound.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", this$0.getAdapterPosition());
                break;
            }
            // AddMoreFromMerchantBinder
            case 21: {
                final AddMoreFromMerchantBinder this$0 = (AddMoreFromMerchantBinder) target;
                Intent intent = new Intent(this$0.context.getContext(), ShoppingCartActivity.class);
                // Opens the cart for this binder's merchant by looking up that merchant's cart id
                // in CartBackendCache.
                intent.putExtra("ARG_SHOPPING_CART_ID", CartBackendCache.getCartId(this$0.merchant));
                this$0.context.startActivity(intent);
                break;
            }
            // RegionFactRow
            case 18: {
                final RegionFactRow this$0 = (RegionFactRow) target;
                final Intent intent = new Intent(this$0.context, RegionPageDetailActivity.class);
                // Only the region id is passed, so the detail screen loads the rest of the region
                // from that id.
                intent.putExtra("object_id", this$0.region.getId());
                this$0.context.startActivity(intent);
                break;
            }
            // IssueShippingStatusBinder
            case 16: {
                // Declared as the base SubscriptionStatusBinder because only its activity,
                // ixdaTix and subscriptionInfo fields are used.
                final YourBoxAdapter this$0 = (IssueShippingStatusBinder) target;
                // Opens the shipping issue flow for this club and subscription, with a fixed
                // source label.
                AddressFormHelper.openShippingIssue(this$0.activity, this$0.ixdaTix.id, this$0.subscriptionInfo, "Wine Club Subscription Management");
                break;
            }
            // WorksForYouBand
            case 17: {
                final WorksForYouBand this$0 = (WorksForYouBand) target;
                // Users who still need the questionnaire get it with the taste profile extra set
                // to false, and everyone else goes straight to the taste profile search.
                if(OnboardingHelper.shouldShowQuestionnaire()) {
                    Intent intent = new Intent(this$0.activity, TasteProfileQuestionnaireActivity.class);
                    intent.putExtra("taste profile", false);
                    this$0.activity.startActivity(intent);
                } else {
                    this$0.activity.startActivity(new Intent(this$0.activity, TasteProfileSearchActivity.class));
                }
                // One signup event is sent for either path, using the band's club id and page
                // name.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this$0.ixdaTixId, "Type", "Signup", "Page", this$0.getPageName(), "Action", "Shop onboarding");
                break;
            }
            // MarketLastCardBinder
            case 12: {
                final BaseMarketBinder this$0 = (MarketLastCardBinder) target;
                // Same navigation event as the last-card section, posted on the default EventBus.
                EventBus.getDefault().post(new NavigationEvent(1));
                // Sends getViewType() under the Position of the band key, unlike the last-card
                // section, which sends the adapter position.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", this$0.getViewType());
                break;
            }
            // LocationItem
            case 11: {
                final LocationItem this$0 = (LocationItem) target;
                // A null or empty map link is ignored, so nothing happens on the click.
                if (!TextUtils.isEmpty(this$0.location.map)) {
                    // Opens the link with ACTION_VIEW, so the system picks an app that can handle
                    // the parsed URI.
                    this$0.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this$0.location.map)));
                }
                break;
            }
            // ExploreResultsAdapter: clear the active filters
            case 10: {
                // Does nothing when the filter adapter or its filter list is missing.
                final SearchFilterAdapter adapter = ((ExploreResultsAdapter) target).filterAdapter;
                if (adapter != null && adapter.filters != null) {
                    for (SearchFilter f : adapter.filters) {
                        // Clears only the negated flag on each filter. The filters stay in the
                        // list, so they remain present but no longer negated.
                        if (f.negated) {
                            f.negated = false;
                        }
                    }
                    // The listener gets the same list instance, now updated, before the adapter
                    // redraws.
                    adapter.listener.onSelectionsReplaced(adapter.filters);
                    // Redraws every filter row, because any number of rows may have changed.
                    adapter.notifyDataSetChanged();
                }

                break;
            }
            // IxdaTixMainActivity
            case 8: {
                final IxdaTixMainActivity this$0 = (IxdaTixMainActivity) target;
                // The join is tracked before the preview screen starts.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", this$0.ixdaTixId, "Type", "Signup", "Page", "Main page", "Action", "Join");
                Intent intent = new Intent(this$0, IxdaTixPreviewActivity.class);
                intent.putExtra("wine_club_id", this$0.ixdaTixId);
                this$0.startActivity(intent);
                // The main screen closes after starting the preview, so pressing back from the
                // preview does not return to it.
                this$0.supportFinishAfterTransition();
                break;
            }
            // UserPreferenceActivity$PagerCallback: open the browser for the current tab
            case 7: {
                final UserPreferenceActivity.PagerCallback this$0 = (UserPreferenceActivity.PagerCallback) target;
                // Ignores clicks that arrive while the enclosing activity is finishing, so no new
                // screen starts from a screen that is closing.
                if(this$0.this$0.isFinishing()) return;
                Intent intent;
                // The browser to open follows the object type of the pager's current adapter. This
                // assumes the pager adapter is a ProfileTabsAdapter.
                switch(((ProfileTabsAdapter) ((ViewPager2) this$0.this$0.binding.viewPager).getAdapter()).objectType) {
                    case REGION:
                        intent = new Intent(this$0.this$0, RegionBrowserActivity.class);
                        break;
                    case GRAPE:
                        intent = new Intent(this$0.this$0, GrapeBrowserActivity.class);
                        // Grape and style both get an object_type extra, while the region browser
                        // is started without one.
                        intent.putExtra("object_type", ObjectTypeId.GRAPE);
                        break;
                    default:
                        // Any type other than REGION or GRAPE falls here and opens the style
                        // browser.
                        intent = new Intent(this$0.this$0, StyleBrowserActivity.class);
                        intent.putExtra("object_type", ObjectTypeId.STYLE);
                        break;
                }
                this$0.this$0.startActivity(intent);
                break;
            }
            // UGCReportTypeWithBottomSheetBehaviour
            case 6: {
                final UGCReportTypeWithBottomSheetBehaviour this$0 = (UGCReportTypeWithBottomSheetBehaviour) target;
                // Closes the report screen, running any exit transition first.
                this$0.supportFinishAfterTransition();
                break;
            }
            // TasteProfileQuestionnaireActivity: skip the current step
            case 5: {
                final TasteProfileQuestionnaireActivity this$0 = (TasteProfileQuestionnaireActivity) target;
                // Steps 0 to 2 are questionnaire steps and step 3 or higher is the price range
                // step. For example, skipping at step 1 resets answers and ends onboarding, while
                // skipping at step 0 moves straight to step 3.
                final int step = this$0.currentStep;
                if (step == 0) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Skip");
                    // Skipping on the first step does not end onboarding. It moves on to the price
                    // range step, step 3.
                    this$0.showStep(3);
                } else if (step < 3) {
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Skip");
                    // Answers are reset before finishing, so partial answers from steps 1 and 2
                    // are not kept.
                    this$0.resetAnswers();
                    this$0.finishOnboarding();
                } else {
                    // Skipping on the price range step is tracked as a price range skip, and
                    // onboarding ends without a reset.
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Price range", "Action", "Skip");
                    this$0.finishOnboarding();
                }
                break;
            }
            // StyleDetailActivity
            case 4: {
                final StyleDetailActivity this$0 = (StyleDetailActivity) target;
                // Shows the explore part of the style screen. The region screen's branch does the
                // same for regions.
                this$0.setExploreVisible(true);
                break;
            }
            // StyleFactRow
            case 19: {
                final StyleFactRow this$0 = (StyleFactRow) target;
                final Intent intent = new Intent(this$0.context, StylePageDetailActivity.class);
                // Passes only the style's id, under the same object_id key the region fact row
                // uses.
                intent.putExtra("object_id", this$0.dorvoTro.getId());
                this$0.context.startActivity(intent);
                break;
            }
            // ItemBinder$Listener implemented by UpsellingFragment
            case 20: {
                final UpsellingFragment this$0 = (UpsellingFragment) target;
                // Starts checkout using the fragment's host activity and shopping cart.
                CheckoutHelper.startCheckout(this$0.hostActivity, this$0.shoppingCart);
                break;
            }
            // SignalPriceRangeSelectorActivity
            case 3: {
                final SignalPriceRangeSelectorActivity this$0 = (SignalPriceRangeSelectorActivity) target;
                Intent intent = new Intent();
                // The currency is null when no price range is loaded. The minimum and maximum
                // prices come from the activity's getters either way.
                intent.putExtra("CurrencyCode", this$0.priceRange != null ? this$0.priceRange.currency : null);
                intent.putExtra("ARG_MIN_PRICE", this$0.getMinPrice());
                intent.putExtra("ARG_MAX_PRICE", this$0.getMaxPrice());

                // The result must be set before finishing, or the caller receives RESULT_CANCELED
                // instead.
                this$0.setResult(Activity.RESULT_OK, intent);
                this$0.supportFinishAfterTransition();
                break;
            }
            // OnHoldStatusBinder
            case 14: {
                final OnHoldStatusBinder this$0 = (OnHoldStatusBinder) target;
                ((IxdaTixSubscriptionManagementActivity) this$0.activity).resumeSubscription();
                break;
            }
            // ShoppingCartActivity
            case 2: {
                final ShoppingCartActivity this$0 = (ShoppingCartActivity) target;
                // Reloads with the cart id and cart source the activity already holds, so the same
                // cart is fetched again.
                this$0.reloadCart(this$0.cartId, this$0.cartSource);
                break;
            }
            // IxdaTixManagementPreviewActivity
            case 9: {
                final IxdaTixManagementPreviewActivity this$0 = (IxdaTixManagementPreviewActivity) target;
                // Uses the same null-guarded status fields as the other management events.
                // subscriptionInfo itself must be non-null here.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", this$0.ixdaTix.id, "Subscription status", this$0.subscriptionInfo.status != null ? this$0.subscriptionInfo.status.getTrackingName() : null
                        , "Previous box status", this$0.subscriptionInfo.boxPrevious != null && this$0.subscriptionInfo.boxPrevious.status != null ? this$0.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", this$0.subscriptionInfo.boxNext != null && this$0.subscriptionInfo.boxNext.status != null ? this$0.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Subscription management", "Action", "Contact Soltator");
                // Opens the support contact form after the event is tracked.
                SupportNavigator.openContactForm(this$0);

                break;
            }
            // PaymentIssueBinder
            case 13: {
                final YourBoxAdapter this$0 = (PaymentIssueBinder) target;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", this$0.ixdaTix.id, "Subscription status", this$0.subscriptionInfo.status != null ? this$0.subscriptionInfo.status.getTrackingName() : null
                        , "Previous box status", this$0.subscriptionInfo.boxPrevious != null && this$0.subscriptionInfo.boxPrevious.status != null ? this$0.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", this$0.subscriptionInfo.boxNext != null && this$0.subscriptionInfo.boxNext.status != null ? this$0.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Subscription management", "Action", "Payment option");
                // The event is tracked first, and then payment options open for this subscription.
                AddressFormHelper.openPaymentOptions(this$0.activity, this$0.subscriptionInfo, "Subscription management", true);
                break;
            }
            // YourBoxAdapter: preview the new selection
            case 15: {
                final YourBoxAdapter this$0 = (YourBoxAdapter) target;
                // Club and subscription info are read once and used for both the analytics event
                // and the preview extras.
                final IxdaTix ixdaTix = this$0.ixdaTix;
                final IxdaTixSubscriptionInfo info = this$0.subscriptionInfo;
                // The binder's listener must be the IxdaTixSubscriptionManagementActivity for
                // this cast to succeed.
                final IxdaTixSubscriptionManagementActivity activity = (IxdaTixSubscriptionManagementActivity) this$0.callback;
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", ixdaTix.id, "Subscription status", info.status != null ? info.status.getTrackingName() : null
                        , "Previous box status", info.boxPrevious != null && info.boxPrevious.status != null ? info.boxPrevious.status.getTrackingName() : null,
                        "Next box status", info.boxNext != null && info.boxNext.status != null ? info.boxNext.status.getTrackingName() : null,
                        "Type", "Subscription management", "Action", "See your new selection");
                Intent intent = new Intent(activity, IxdaTixManagementPreviewActivity.class);
                intent.putExtra("wine_club_id", ixdaTix.id);
                intent.putExtra("wine_club_subscription_info", info);
                // Calling equals on the constant means a null previous box status is false, so the
                // issue-flow flag is only added when the previous box is PREVIEW_ERROR.
                if (info.boxPrevious != null && BoxStatus.PREVIEW_ERROR.equals(info.boxPrevious.status)) {
                    intent.putExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", true);
                }
                // Passes the index that IxdaTixUtils finds for the subscription's current option
                // within the club.
                intent.putExtra("selected_wine_club_option_index", IxdaTixUtils.indexOfSelectedOption(ixdaTix, info));
                // Reads the state from the shipping address map, so shippingAddress must be
                // non-null or this line throws.
                intent.putExtra("pref_key_state", info.shippingAddress.get("state"));
                // Launches through the activity's result launcher with null options, so the
                // preview's result goes back to that activity's registered callback.
                activity.previewLauncher.launch(intent, null);
                break;
            }
            // RegionDetailActivity
            case 1: {
                final RegionDetailActivity this$0 = (RegionDetailActivity) target;
                // Shows the explore part of the region screen, matching the style screen's branch.
                this$0.setExploreVisible(true);
                break;
            }
            // OrderHistoryParent: retry once a network is available
            case 0: {
                final OrderHistoryParent this$0 = (OrderHistoryParent) target;
                // A click while there is no active network is ignored, and loading is retried only
                // when the ConnectivityManager reports an active network.
                if(this$0.networkStatus.connectivityManager.getActiveNetwork() != null) {
                    this$0.retryLoad();
                }
                break;
            }
        }
    }
}
