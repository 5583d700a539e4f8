/*
 * Routes a click to one of thirty actions, chosen by an integer kind fixed at construction. Each
 * constructor overload accepts one screen, adapter, holder, helper or widget type, stores it in
 * target and assigns that overload's own kind from 0 to 29. onClick switches on kind, casts target
 * back to the matching type and runs that action: navigation, analytics events, a saved
 * preference, dialogs or finishing an activity. The cast depends on kind and target being set
 * together, so a constructor's kind number and its case label in onClick must stay in step. Kind
 * 29 has no label of its own and is handled by the default branch.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.fragments.RalreRiaBaseSlide;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.VintageBaseFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.elbevik.activities.BaseMixedCaseActivity;
import com.soltator.elbevik.activities.EditYourSelectionActivity;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import io.AnalyticsTracker;

import app.friends.ExternalShopMessageHolder;
import app.navigation.ActivityNavigator;
import app.callbacks3.ProfileOnboardingRunnable;
import app.support2.CartBackendCache;
import app.support2.CensusSurveyManager;
import app.support2.OffersSubscribeHelper;
import app.callbacks2.CallbackAdapter;
import app.shipping.ShippingCartHolder;
import feed.RegisterAdapter;
import feed.StoryFeedAdapter;
import checkout3.IcePackAdapter;

import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Click listener shared by many screens; {@code kind} selects which action runs on {@code target}.
 */
public final class DispatchingClickListener2 implements View.OnClickListener {
    /**
     * Selects the onClick branch. Only the constructors assign it, each with a fixed value from 0
     * to 29 that matches the type it stores in target.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on. Which constructor ran decides its runtime type,
     * so the cast in onClick matches it.
     */
    public final Object target;

    /**
     * Kind 0 opens the profile of the current user, whose id comes from CoreApplication, and not
     * the profile of any user tied to the review row.
     */
    public DispatchingClickListener2(ReviewAdapter.ReviewViewHolder viewHolder) {
        this.kind = 0;
        this.target = viewHolder;
    }

    public DispatchingClickListener2(TasteCharacteristicsAdapter adapter) {
        this.kind = 1;
        this.target = adapter;
    }

    public DispatchingClickListener2(WineDetailFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    public DispatchingClickListener2(WineDetailFragment.WineDetailWineryHolder holder) {
        this.kind = 3;
        this.target = holder;
    }

    public DispatchingClickListener2(ExternalShopMessageHolder holder) {
        this.kind = 4;
        this.target = holder;
    }

    public DispatchingClickListener2(IcePackInfoActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    public DispatchingClickListener2(ShippingCartHolder holder) {
        this.kind = 6;
        this.target = holder;
    }

    public DispatchingClickListener2(LocationPickerFragment fragment) {
        this.kind = 7;
        this.target = fragment;
    }

    public DispatchingClickListener2(IcePackAdapter adapter) {
        this.kind = 8;
        this.target = adapter;
    }

    public DispatchingClickListener2(CensusDialogFragment dialogFragment) {
        this.kind = 9;
        this.target = dialogFragment;
    }

    public DispatchingClickListener2(RalreRiaBaseSlide base) {
        this.kind = 10;
        this.target = base;
    }

    public DispatchingClickListener2(DecimalRatingFragment fragment) {
        this.kind = 11;
        this.target = fragment;
    }

    public DispatchingClickListener2(DecimalReviewFragment fragment) {
        this.kind = 12;
        this.target = fragment;
    }

    public DispatchingClickListener2(FilterTypeFragment.TypeAdapter typeAdapter) {
        this.kind = 13;
        this.target = typeAdapter;
    }

    public DispatchingClickListener2(FilterTypeFragment.TypeAdapter.SearchHolder searchHolder) {
        this.kind = 14;
        this.target = searchHolder;
    }

    public DispatchingClickListener2(HomeFeedFragment fragment) {
        this.kind = 15;
        this.target = fragment;
    }

    public DispatchingClickListener2(MediaStoreFragment fragment) {
        this.kind = 16;
        this.target = fragment;
    }

    public DispatchingClickListener2(ProfileFragment fragment) {
        this.kind = 17;
        this.target = fragment;
    }

    public DispatchingClickListener2(VintageBaseFragment fragment) {
        this.kind = 18;
        this.target = fragment;
    }

    public DispatchingClickListener2(DealSubscribeFragment fragment) {
        this.kind = 19;
        this.target = fragment;
    }

    public DispatchingClickListener2(SurveyFragment fragment) {
        this.kind = 20;
        this.target = fragment;
    }

    public DispatchingClickListener2(WinePromoFragment fragment) {
        this.kind = 21;
        this.target = fragment;
    }

    public DispatchingClickListener2(OffersSubscribeHelper helper) {
        this.kind = 22;
        this.target = helper;
    }

    public DispatchingClickListener2(RegisterAdapter adapter) {
        this.kind = 23;
        this.target = adapter;
    }

    public DispatchingClickListener2(androidx.appcompat.widget.PopupMenu widget) {
        this.kind = 24;
        this.target = widget;
    }

    public DispatchingClickListener2(ShoppingCartsOverviewFragment overviewFragment) {
        this.kind = 25;
        this.target = overviewFragment;
    }

    public DispatchingClickListener2(BaseMixedCaseActivity baseMixedCaseActivity) {
        this.kind = 26;
        this.target = baseMixedCaseActivity;
    }

    public DispatchingClickListener2(EditYourSelectionActivity editYourSelectionActivity) {
        this.kind = 27;
        this.target = editYourSelectionActivity;
    }

    public DispatchingClickListener2(GrapeDetailActivity grapeDetailActivity) {
        this.kind = 28;
        this.target = grapeDetailActivity;
    }

    /**
     * Kind 29 is reached through the default branch of onClick, since no case label names it.
     */
    public DispatchingClickListener2(OptionalFeedbackActivityWithBottomSheetBehaviour behaviour) {
        this.kind = 29;
        this.target = behaviour;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target to the type its constructor accepted; building this listener with
        // a kind that does not match its target would throw ClassCastException.
        switch (this.kind) {
            case 0: {
                ReviewAdapter.ReviewViewHolder viewHolder = (ReviewAdapter.ReviewViewHolder) this.target;
                // The item view's context is cast to FragmentActivity, so the row must be
                // displayed inside one.
                ActivityNavigator.openUserProfile((FragmentActivity) viewHolder.itemView.getContext(), CoreApplication.getCurrentUserId());
                break;
            }
            // The adapter's host must be a VintageDetailsActivity because of the cast; false is
            // passed straight to openTasteCharacteristics.
            case 1: {
                ((VintageDetailsActivity) ((TasteCharacteristicsAdapter) this.target).host).openTasteCharacteristics(false);
                break;
            }
            case 2: {
                WineDetailFragment fragment = (WineDetailFragment) this.target;
                Objects.requireNonNull(fragment);
                Intent intent = new Intent(fragment.activity, AllWineryReviewActivity.class);
                UserVintage userVintage = fragment.userVintage;
                // Only the vintage id is always sent. The user vintage id and label id are added
                // only when they are non-null, so the receiving screen must handle them being
                // absent.
                if (userVintage != null) {
                    intent.putExtra("USER_VINTAGE_ID", userVintage.getId());
                }
                intent.putExtra("VINTAGE_ID", fragment.vintage.getId());
                Long labelId = fragment.labelId;
                if (labelId != null) {
                    intent.putExtra("LABEL_ID", labelId);
                }
                // Started for result with request code 20011, so the fragment's activity can
                // recognise this return in onActivityResult.
                fragment.activity.startActivityForResult(intent, 20011);
                break;
            }
            case 3: {
                WineDetailFragment.WineDetailWineryHolder holder = (WineDetailFragment.WineDetailWineryHolder) this.target;
                Objects.requireNonNull(holder);
                // The event is logged before the winery screen starts, so it is recorded even if
                // navigation fails afterwards.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_WINERY, "Button", "More about this winery");
                Intent intent2 = new Intent(holder.outer.activity, WineryDetailsActivity.class);
                // The winery id is reached through the enclosing fragment's vintage and its local
                // wine, so both must be loaded before this button can be clicked.
                intent2.putExtra("winery_id", holder.outer.vintage.getLocal_wine().getWinery_id());
                holder.outer.activity.startActivity(intent2);
                break;
            }
            case 4: {
                ExternalShopMessageHolder holder2 = (ExternalShopMessageHolder) this.target;
                Objects.requireNonNull(holder2);
                // apply() writes the flag in the background, so the container is hidden at once
                // without waiting for the write; the key PREF_HIDE_EXTERNAL_SHOP_MESSAGE stores
                // the dismissal.
                CoreApplication.instance.getPrefs().edit().putBoolean("PREF_HIDE_EXTERNAL_SHOP_MESSAGE", true).apply();
                holder2.container.setVisibility(View.GONE);
                break;
            }
            case 5: {
                IcePackInfoActivity icePackInfoActivity = (IcePackInfoActivity) this.target;
                // Closes the ice pack info screen and runs its exit transition if one is set.
                icePackInfoActivity.supportFinishAfterTransition();
                break;
            }
            case 6: {
                ShippingCartHolder holder3 = (ShippingCartHolder) this.target;
                Objects.requireNonNull(holder3);
                Intent intent3 = new Intent(holder3.activity, ShippingOptionsActivity.class);
                intent3.putExtra("ARG_SHOPPING_CART_ID", holder3.shoppingCartId);
                // Request code 564 marks the shipping options result for the holder's activity;
                // the cart id travels as ARG_SHOPPING_CART_ID.
                holder3.activity.startActivityForResult(intent3, 564);
                break;
            }
            case 7: {
                // view2 in the binding is cast to Chip and hidden, the action is logged as Search
                // this area, and then pickup locations are loaded again.
                LocationPickerFragment locationPickerFragment = (LocationPickerFragment) this.target;
                ((Chip) locationPickerFragment.binding.view2).setVisibility(View.GONE);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_ACTION, "Type", "Search this area");
                locationPickerFragment.loadPickupLocations();
                break;
            }
            // Forwards to the adapter's listener, which must be set when the row is clicked.
            case 8: {
                ((IcePackAdapter) this.target).listener.openIcePackInfo();
                break;
            }
            case 9: {
                CensusDialogFragment dialogFragment = (CensusDialogFragment) this.target;
                Objects.requireNonNull(dialogFragment);
                // Clears enabled on the object CensusSurveyManager.getInstance returns, logs the
                // choice as later, and then closes the dialog.
                CensusSurveyManager.getInstance().enabled = false;
                dialogFragment.trackSurveyAction("later");
                dialogFragment.dismiss();
                break;
            }
            // Delegates the continue click to the slide's callback.
            case 10: {
                ((RalreRiaBaseSlide) this.target).callback.onContinueClicked();
                break;
            }
            case 11: {
                DecimalRatingFragment decimalRatingFragment = (DecimalRatingFragment) this.target;
                // A rating of exactly 0.0 means nothing was picked, so the click is ignored and no
                // event is logged; any other value opens the review step and records the action.
                if (decimalRatingFragment.binding.ratingView.getRating() != 0.0f) {
                    decimalRatingFragment.listener.onAddReviewClicked();
                    AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Add a review");
                }
                break;
            }
            // Asks the fragment's callback to retry.
            case 12: {
                DecimalReviewFragment reviewFragment = (DecimalReviewFragment) this.target;
                reviewFragment.callback.onRetry();
                break;
            }
            case 13: {
                FilterTypeFragment.TypeAdapter typeAdapter = (FilterTypeFragment.TypeAdapter) this.target;
                // Replaces the adapter's items with a fresh list from the enclosing fragment's
                // filter model for its current filter item.
                typeAdapter.setItems(typeAdapter.outer.filterModel.getFilterItems(typeAdapter.outer.filterItem));
                break;
            }
            case 14: {
                FilterTypeFragment.TypeAdapter.SearchHolder searchHolder = (FilterTypeFragment.TypeAdapter.SearchHolder) this.target;
                // Setting empty text clears the search field in place.
                searchHolder.searchField.setText("");
                break;
            }
            // Hides the new-posts banner, then smooth-scrolls the feed back to its first item.
            case 15: {
                HomeFeedFragment feedFragment = (HomeFeedFragment) this.target;
                feedFragment.newPostsView.setVisibility(View.GONE);
                feedFragment.feedRecycler.smoothScrollToPosition(0);
                break;
            }
            case 16: {
                MediaStoreFragment storeFragment = (MediaStoreFragment) this.target;
                // Nothing happens when the fragment has no activity. If Android says a rationale
                // should be shown, storage read permission is requested again with request code 1;
                // otherwise the system settings page for this app's package is opened.
                if (storeFragment.getActivity() != null) {
                    if (storeFragment.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                        androidx.core.app.ActivityCompat.requestPermissions(storeFragment.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                        break;
                    } else {
                        Intent intent4 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package: URI scheme points the settings screen at this app's own
                        // entry.
                        intent4.setData(Uri.parse("package:" + storeFragment.getActivity().getPackageName()));
                        storeFragment.startActivity(intent4);
                        break;
                    }
                }
                break;
            }
            case 17: {
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                BottomSheetBehavior bottomSheetBehavior = profileFragment.bottomSheet;
                if (bottomSheetBehavior != null) {
                    // In BottomSheetBehavior, 3 is STATE_EXPANDED and 4 is STATE_COLLAPSED. Any
                    // other state, or a null bottom sheet, leaves the click with no effect.
                    int state = bottomSheetBehavior.getState();
                    if (3 == state) {
                        profileFragment.showOnboarding();
                        // Each click creates a new single-thread executor to run
                        // ProfileOnboardingRunnable off the main thread, passing it the state that
                        // was handled.
                        Executors.newSingleThreadExecutor().execute(new ProfileOnboardingRunnable(profileFragment, 3));
                        break;
                    } else if (4 == state) {
                        profileFragment.collapseSheet(false);
                        Executors.newSingleThreadExecutor().execute(new ProfileOnboardingRunnable(profileFragment, 4));
                        break;
                    }
                }
                break;
            }
            case 18: {
                VintageBaseFragment vintageBaseFragment = (VintageBaseFragment) this.target;
                ShowImageActivity.PurchaseModel model = vintageBaseFragment.model;
                PriceAvailabilityBackend priceAvailabilityBackend = model.priceAvailability;
                // Prefers the vintage id from the price availability data, and falls back to the
                // model's vintageId when the availability or its vintage is null. For example,
                // availability vintage 42 and model vintageId 7 give 42 here, while the next
                // argument stays 7.
                long vintageId = (priceAvailabilityBackend == null || priceAvailabilityBackend.vintage == null) ? model.vintageId : priceAvailabilityBackend.vintage.id;
                ShowImageActivity.PurchaseModel model2 = vintageBaseFragment.model;
                CheckoutPriceBackend checkoutPriceBackend = model2.checkoutPrice;
                long modelVintageId = model2.vintageId;
                ShowImageActivity.PurchaseModel model3 = vintageBaseFragment.model;
                QuantityPickerBottomSheetDialogFragment picker = QuantityPickerBottomSheetDialogFragment.newInstanceForScreen(checkoutPriceBackend, vintageId, modelVintageId, model3.screen, model3.source, model3.section, null);
                // The error message is copied onto the picker before show(), so it is set before
                // the dialog appears.
                picker.pendingErrorMessage = vintageBaseFragment.model.errorMessage;
                // Using the child fragment manager ties the picker's lifecycle to this fragment.
                picker.show(vintageBaseFragment.getChildFragmentManager(), picker.getTag());
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_BUY);
                break;
            }
            case 19: {
                // Takeover subscribe fragment closes its host activity with the exit transition.
                DealSubscribeFragment subscribeFragment = (DealSubscribeFragment) this.target;
                subscribeFragment.getActivity().supportFinishAfterTransition();
                break;
            }
            case 20: {
                SurveyFragment surveyFragment = (SurveyFragment) this.target;
                surveyFragment.getActivity().supportFinishAfterTransition();
                break;
            }
            case 21: {
                WinePromoFragment winePromoFragment = (WinePromoFragment) this.target;
                // Passes the fragment's own promo to its click handler.
                winePromoFragment.onPromoClicked(winePromoFragment.promo);
                break;
            }
            case 22: {
                OffersSubscribeHelper.Listener listener = ((OffersSubscribeHelper) this.target).listener;
                // Acts only when a listener is set. The listener must be a CallbackAdapter whose
                // target is a DealsSubscribeLandingActivity, because of the casts that follow.
                if (listener != null) {
                    DealsSubscribeLandingActivity dealsSubscribeLandingActivity = (DealsSubscribeLandingActivity) ((CallbackAdapter) listener).target;
                    dealsSubscribeLandingActivity.openMainWithTab();
                    break;
                }
                break;
            }
            case 23: {
                RegisterAdapter registerAdapter = (RegisterAdapter) this.target;
                Context context = registerAdapter.context;
                Intent intent5 = new Intent();
                // The register screen is named by a class-name string rather than a class
                // reference, so renaming that activity would not be caught at compile time.
                intent5.setClassName(context, "com.soltator.activities.RegisterActivity");
                context.startActivity(intent5);
                break;
            }
            case 24: {
                androidx.appcompat.widget.PopupMenu widget = (androidx.appcompat.widget.PopupMenu) this.target;
                // Shows the popup menu anchored where it was created.
                widget.show();
                break;
            }
            case 25: {
                ShoppingCartsOverviewFragment overviewFragment = (ShoppingCartsOverviewFragment) this.target;
                Objects.requireNonNull(overviewFragment);
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET);
                // The browse event is logged first, then CartBackendCache opens the market with
                // the fragment's context.
                CartBackendCache.browseMarket(overviewFragment.getContext());
                break;
            }
            case 26: {
                BaseMixedCaseActivity mixedCaseActivity = (BaseMixedCaseActivity) this.target;
                mixedCaseActivity.supportFinishAfterTransition();
                break;
            }
            case 27: {
                EditYourSelectionActivity selectionActivity = (EditYourSelectionActivity) this.target;
                // Saves the current selection.
                selectionActivity.saveSelection();
                break;
            }
            case 28: {
                GrapeDetailActivity grapeDetailActivity = (GrapeDetailActivity) this.target;
                // Makes the explore section visible.
                grapeDetailActivity.setExploreVisible(true);
                break;
            }
            default: {
                OptionalFeedbackActivityWithBottomSheetBehaviour behaviour = (OptionalFeedbackActivityWithBottomSheetBehaviour) this.target;
                Objects.requireNonNull(behaviour);
                Intent intent6 = new Intent();
                // The feedback text is trimmed before being returned. Result code -1 equals
                // Activity.RESULT_OK, so the caller sees a success result with
                // OPTIONAL_FEEDBACK_TEXT, and then the screen closes.
                intent6.putExtra("OPTIONAL_FEEDBACK_TEXT", behaviour.feedbackField.getText().toString().trim());
                behaviour.setResult(-1, intent6);
                behaviour.supportFinishAfterTransition();
                break;
            }
        }
    }
}
