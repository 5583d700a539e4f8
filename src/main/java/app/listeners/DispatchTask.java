/*
 * A single Runnable that carries one of thirty deferred actions, chosen by the integer tag each
 * constructor fixes, together with the target object and one argument for it. Callers pick the
 * constructor whose parameter types fit the action and hand the instance to a thread, a Handler or
 * runOnUiThread. run() switches on the tag, casts target and argument back to the types that
 * constructor took, and does the work. Some cases chain: they do work first and then post a new
 * DispatchTask of another kind, as 15 does to 16, 20 to 21 and 23 to 24. The fields are final, so
 * an instance always performs the same action, and any mutable state lives in the targets.
 */
package app.listeners;

import android.content.res.Resources;
import android.graphics.Point;
import android.location.Address;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.activities.IxdaTixSubscribeCallback;
import com.soltator.checkout.activities.IxdaTixSubscriptionSuccessActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.MerchantsViewModel;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WebSocketSearchResponsePayload;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixItem;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.search.SearchResultsAdapter;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;
import com.soltator.views.WineRankingStatsCard;

import io.AnalyticsTracker;

import app.address.AddressFinderViewModel;
import app.address.ShippingLocationCoroutineKt;
import app.callbacks3.FilterPredicate;
import app.callbacks3.FindFriendsLoadCallback;
import app.callbacks3.ScrollEnableRunnable;
import app.checkout.handlers.AddressFinderCallback;
import app.checkout.handlers.AddressSaveCallback;
import app.click.TasteCharacteristicsAdapter;
import app.click.WineRankingAdapter;
import app.explore.ElbeVikAdapter;
import app.feed.BasicUserAdapter;
import app.discovery.SearchUserAdapter;
import app.feed.MentionUserAdapter;
import app.model.SectionType;
import app.market.sections.BandBase;
import retrofit2.Response;
import app.feed.SectionedListController;
import app.support2.CartBackendCache;
import app.support2.ExploreResultMapper;
import app.support2.ExploreResultMapper.ResponseCallback;
import app.support2.FragmentRefreshRunnable;
import app.support2.MentionHelper;
import app.support2.MentionSearchController;
import app.support2.MerchantSaver;
import app.support2.ConfirmationPresenter;
import app.support2.RegistrationFlow;
import app.support2.SearchResponseHandler;
import com.google.android.gms.tasks.Task;
import androidx.core.util.Pair;
import adventure.AdventureManager;
import adventure.FlurpController;
import checkout3.LocationFinder;
import feed.BaseFeedAdapter;
import ui.binding.BottomSheetBinding;
import app.models.SignalEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import soltator.web.app.R;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on the target with its argument.
 */
public final class DispatchTask implements Runnable {
    /**
     * The object the action works on. Its static type is lost here, so run() recovers it with a
     * cast that matches the constructor that set kind. Because each constructor sets kind itself,
     * the cast in the matching case cannot fail for an instance built through these constructors.
     */
    public final Object target;
    /**
     * Second input to the action. Cases 2, 14 and 22 allow it to be null and test for that before
     * use.
     */
    public final Object argument;
    /**
     * Selector read by run(). Each constructor assigns its own value, from 0 to 29, so the value
     * always matches the types stored in target and argument.
     */
    public final int kind;

    /**
     * Overload resolution on the static types at the call site picks the action. For example, a
     * ProfileFragment with a UserVintage gives kind 15, and the same fragment with an ArrayList
     * gives kind 16.
     */
    public DispatchTask(VintageDetailsActivity target, Statistics argument) {
        kind = 0;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(VintageDetailsActivity target, Uri argument) {
        kind = 1;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(VintageDetailsActivity target, RecyclerView.OnScrollListener argument) {
        kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(View target, StardustTextureView argument) {
        kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(WineRankingAdapter target, WineRankingAdapter.WineRankingViewHolder argument) {
        kind = 4;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(AddressFinderActivity target, Map argument) {
        kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(IxdaTixOrderSummaryActivity target, PaymentMethodCreateParams argument) {
        kind = 6;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kinds 7 and 8 share a target type and differ only in the argument: a SetupIntentResult
     * selects the success path and an Exception selects the error path.
     */
    public DispatchTask(IxdaTixOrderSummaryActivity.StripeSetupCallback target, SetupIntentResult argument) {
        kind = 7;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(IxdaTixOrderSummaryActivity.StripeSetupCallback target, Exception argument) {
        kind = 8;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(IxdaTixSubscriptionSuccessActivity target, BottomSheetBinding argument) {
        kind = 9;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(LocationPickerFragment target, SupportMapFragment argument) {
        kind = 10;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Several constructors take a List argument (kinds 11, 13, 14 and 17). They stay distinct only
     * through their target types, so a List passed with the wrong target type does not compile
     * rather than running the wrong case.
     */
    public DispatchTask(LocationPickerFragment target, List argument) {
        kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(LocationFinder target, Address argument) {
        kind = 12;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(MerchantsViewModel target, List argument) {
        kind = 13;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(FindFriendsFragment.SearchListener target, List argument) {
        kind = 14;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(ProfileFragment target, UserVintage argument) {
        kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Case 15 builds this kind itself, passing the ArrayList of adventure pairs it found, so the
     * second half of that work runs on the UI thread.
     */
    public DispatchTask(ProfileFragment target, ArrayList argument) {
        kind = 16;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(SearchAllSoltatorFragment target, List argument) {
        kind = 17;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(SearchAllSoltatorFragment target, SearchResultsAdapter.DisplayMode argument) {
        kind = 18;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(WinePromoFragment target, SpannableTextView argument) {
        kind = 19;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(RegistrationFlow target, Task argument) {
        kind = 20;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Case 20 constructs this kind from the OAuth token it obtained and posts it to the flow's
     * handler.
     */
    public DispatchTask(RegistrationFlow target, String argument) {
        kind = 21;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(SearchResponseHandler target, WebSocketSearchResponse argument) {
        kind = 22;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Here the List is the target and the callback is the argument. Case 23 computes price
     * availability for the list and then posts kind 24 with the callback as target.
     */
    public DispatchTask(List target, ResponseCallback argument) {
        kind = 23;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(ResponseCallback target, PriceAvailabilityResponse argument) {
        kind = 24;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kinds 25 to 27 each carry only an error string. run() passes it on to the callback together
     * with a fixed description of which operation failed.
     */
    public DispatchTask(CartBackendCache.ShipToCallback target, String argument) {
        kind = 25;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(CartBackendCache.UserCallback target, String argument) {
        kind = 26;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(CartBackendCache.CartCallback target, String argument) {
        kind = 27;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(BaseFeedAdapter target, CompoundButton argument) {
        kind = 28;
        this.target = target;
        this.argument = argument;
    }

    public DispatchTask(MerchandizingFragment target, SignalEntry argument) {
        kind = 29;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Cases 13 and 19 call Retrofit's synchronous execute(), and case 20 calls
     * GoogleAuthUtil.getToken. Both block the calling thread, so instances of those kinds must run
     * off the main thread. Cases that touch views expect the main thread.
     */
    @Override
    public final void run() {
        // Declared outside the switch as a final local. Only case 0 assigns it.
        final float rating;
        switch (kind) {
            case 0:
                VintageDetailsActivity vda = (VintageDetailsActivity) target;
                Statistics statistics = (Statistics) argument;
                // The average picks one of four explainer strings. For example, 2.9 gives below
                // average, 3.5 above average, 4.0 pretty good and 4.6 very rare.
                rating = statistics.ratingsAverage;
                // The guide-shown event is tracked each time the explainer is revealed, before its
                // text is chosen.
                AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.REMINDERS_GUIDE_SHOW, "Guide", "Avr rating explainer");
                if (rating <= 3) {
                    vda.binding.ratingExplainer.setText(R.string.thats_below_average);
                } else if (rating >= 3.1f && rating <= 3.7f) {
                    vda.binding.ratingExplainer.setText(R.string.thats_above_average);
                } else if (rating >= 3.8f && rating <= 4.1f) {
                    vda.binding.ratingExplainer.setText(R.string.thats_pretty_good);
                } else {
                    vda.binding.ratingExplainer.setText(R.string.thats_very_rare);
                }
                vda.binding.ratingExplainer.setVisibility(View.VISIBLE);
                // The view slides in with in_from_bottom while a separate alpha animation runs.
                // Alpha is forced to 0 first, so the fade starts from invisible even if the
                // explainer was already showing. The fade lasts the platform's long animation
                // time.
                Animation rateGuideAnimation = AnimationUtils.loadAnimation(vda.getBaseContext(), R.anim.in_from_bottom);
                vda.binding.ratingExplainer.startAnimation(rateGuideAnimation);
                vda.binding.ratingExplainer.setAlpha(0.0f);
                vda.binding.ratingExplainer.setVisibility(View.VISIBLE);
                vda.binding.ratingExplainer.animate().alpha(1.0f).setDuration(vda.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
                break;
            case 1:
                vda = (VintageDetailsActivity) target;
                Uri uri = (Uri) argument;
                // Picasso shows the placeholder until the image loads and skips its cross-fade.
                // fit() waits until the ImageView is measured and resizes to it, and centerInside
                // scales without cropping. The null callback means no load result is reported
                // back.
                RequestCreator request = Picasso.get().load(uri);
                request.placeholder(vda.imagePlaceholder);
                request.noFade();
                request.fit();
                request.centerInside();
                request.into(vda.binding.vintageImage, null);
                break;

            case 2:
                vda = (VintageDetailsActivity) target;
                RecyclerView.OnScrollListener newScrollListener = (RecyclerView.OnScrollListener) argument;
                // Without a taste profile there is no section to reveal. The early return leaves
                // the scroll listener attached, so a later call can try again.
                if (vda.tasteProfile == null) {
                    return;
                }
                // The anchor is looked up inside the recycler. It is null while that row is not
                // laid out, and then nothing happens this time.
                View tasteCharacteristicsAnchor = vda.binding.recyclerView.findViewById(R.id.taste_characteristics_summary_container);
                if (tasteCharacteristicsAnchor != null) {
                    int[] coordinate = new int[2];
                    tasteCharacteristicsAnchor.getLocationOnScreen(coordinate);
                    int h = vda.binding.recyclerView.getHeight();
                    int top = tasteCharacteristicsAnchor.getTop();
                    // The space between the anchor's top and the bottom of the recycler. For
                    // example, a 1800px recycler with the anchor at top 1500 gives 300px, which on
                    // a density of 2.0 just meets the 150dp threshold below.
                    int scrollViewHeight = h - top;
                    float minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, vda.getResources().getDisplayMetrics());
                    if (scrollViewHeight >= minHeight) {
                        // Once enough of the section is visible, the listener removes itself, so
                        // the reveal below happens at most once per listener.
                        if (newScrollListener != null) {
                            vda.binding.recyclerView.removeOnScrollListener(newScrollListener);
                        }
                        TasteCharacteristicsAdapter.TasteState animationState = vda.tasteAdapter.state;
                        // Taste animation is switched on only if it was off. The animated
                        // positions and the last animated item are cleared, and the vintage is
                        // rebound, so every taste row animates in from the start.
                        if (!animationState.animateEnabled) {
                            animationState.animateEnabled = true;
                            animationState.animatedPositions.clear();
                            vda.tasteAdapter.state.lastAnimated = null;
                            vda.bindVintage(vda.vintage);
                        }
                    }
                }

                break;
            case 3:
                View v = (View) target;
                StardustTextureView stardustTextureView = (StardustTextureView) argument;
                // Window coordinates of v. The target x is v's horizontal centre: a view at x 200
                // that is 100 wide gives 250. The y is a fixed 85dp from the top of the window,
                // whatever v's own position.
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int x = location[0] + v.getWidth() / 2;
                int y = Util.dpToPx(v.getContext(), 85f);
                Point newPosition = new Point(x, y);
                // Half of v's width and height are passed along with the new point.
                stardustTextureView.moveTo(newPosition, v.getWidth() / 2, v.getHeight() / 2);
                break;

            case 4:
                WineRankingAdapter thisAdapter = (WineRankingAdapter) target;
                WineRankingAdapter.WineRankingViewHolder holder = (WineRankingAdapter.WineRankingViewHolder) argument;
                WineRankingStatsCard worldRankCard = holder.worldRankCard;

                // Each card value is set only when its ranking exists, so a missing ranking leaves
                // whatever the card already shows. percentileOf turns the ranking into the value
                // the card displays.
                if (thisAdapter.globalRanking != null)
                    worldRankCard.setValueWorldRank(thisAdapter.percentileOf(thisAdapter.globalRanking));

                if (thisAdapter.regionRanking != null)
                    worldRankCard.setValueRegionRank(thisAdapter.percentileOf(thisAdapter.regionRanking));
                break;

            case 5:
                AddressFinderActivity finderActivity = (AddressFinderActivity) target;
                Map updatedAddressForm = (Map) argument;
                // Submits the edited address form to the finder activity, with the flag set to
                // true.
                finderActivity.submitAddress(updatedAddressForm, true);
                break;

            case 6:
                IxdaTixOrderSummaryActivity activity = (IxdaTixOrderSummaryActivity) target;
                PaymentMethodCreateParams params = (PaymentMethodCreateParams) argument;
                // Confirming the setup needs the payment's client secret. Without a payment object
                // nothing is confirmed, and no loading state changes here.
                if (activity.ixdaTixPayment != null) {
                    activity.stripeSetupHelper.confirmSetup(params, activity.ixdaTixPayment.clientSecret);
                }
                break;
            case 7: {
                IxdaTixOrderSummaryActivity.StripeSetupCallback setupCallback = (IxdaTixOrderSummaryActivity.StripeSetupCallback) target;
                SetupIntentResult result = (SetupIntentResult) argument;
                Log.e("IxdaTixOrderSummaryActivity", "onSuccess");
                SetupIntent intent = result.getIntent();
                StripeIntent.Status status = intent.getStatus();
                // Only Succeeded and RequiresPaymentMethod are handled. Any other status ends this
                // case with no action.
                if (status == StripeIntent.Status.Succeeded) {
                    // The subscription request is assembled from the activity's current state:
                    // payment id, setup intent id, the prefilled shipping and billing addresses,
                    // the selected option and an optional box preview.
                    long paymentId = setupCallback.activity.ixdaTixPayment.paymentId;
                    String setupIntentId = intent.getId();
                    IxdaTixOrderSummaryActivity summaryActivity = setupCallback.activity;
                    Prefill prefill = summaryActivity.addressFormat.prefill;
                    HashMap<String, String> shippingAddress = prefill.shipping.address;
                    HashMap<String, String> billingAddress = prefill.billing.address;
                    IxdaTixOptions options = summaryActivity.selectedOption;
                    MixedCase mixedCase = summaryActivity.mixedCase;
                    BoxPreview preview = null;
                    // The box preview is sent only when the mixed case has contents; otherwise
                    // preview stays null in the body. Its item list is presized to the contents
                    // count, and each entry pairs the content's price id with its quantity.
                    if (mixedCase != null && mixedCase.contents != null) {
                        preview = new BoxPreview();
                        preview.items = new ArrayList<>(mixedCase.contents.size());
                        preview.merchantId = mixedCase.merchantId;
                        for (MixedContent content : mixedCase.contents) {
                            List<IxdaTixItem> previewItems = preview.items;
                            previewItems.add(new IxdaTixItem(content.item.price.id, content.quantity));
                        }
                    }
                    IxdaTixBody body = new IxdaTixBody(paymentId, setupIntentId, shippingAddress, billingAddress, options, preview);
                    // The subscribe call is enqueued asynchronously, and IxdaTixSubscribeCallback
                    // receives the result with the same setup callback.
                    SoltatorSession.getInstance().getApi().subscribeToIxdaTix(setupCallback.activity.ixdaTix.id, body)
                            .enqueue(new IxdaTixSubscribeCallback(setupCallback));
                } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                    Log.w("IxdaTixOrderSummaryActivity", "Setup failed \u2013 allow retrying");
                    // Loading is hidden so the user can try another payment method.
                    setupCallback.activity.hideLoading();
                    // getLastSetupError() or its message may not be available. In that case the
                    // catch shows the generic error string instead.
                    try {
                        CoreApplication.showToast(intent.getLastSetupError().getMessage());
                    } catch (Exception e) {
                        CoreApplication.showToastResource(com.soltator.checkout.R.string.error);
                    }
                }
                break;
            }
            case 8: {
                IxdaTixOrderSummaryActivity.StripeSetupCallback errorCallback = (IxdaTixOrderSummaryActivity.StripeSetupCallback) target;
                Exception error = (Exception) argument;
                errorCallback.activity.hideLoading();
                Log.e("IxdaTixOrderSummaryActivity", "onError", error);
                // Clearing first makes the error message replace any toast already on screen.
                CoreApplication.clearToast();
                CoreApplication.showToast(error.getMessage());
                break;
            }
            case 9: {
                IxdaTixSubscriptionSuccessActivity successActivity = (IxdaTixSubscriptionSuccessActivity) target;
                BottomSheetBinding sheetBinding = (BottomSheetBinding) argument;
                // Builds a confirmation sheet on the binding's root view with the flag false and
                // shows it at once.
                new ConfirmationPresenter().create(successActivity, sheetBinding.rootView, false).show();
                break;
            }
            case 10:
                ((SupportMapFragment) argument).getMapAsync(((LocationPickerFragment) target).mapReadyCallback);
                break;
            case 11:
                ((LocationPickerFragment) target).pickupLocationAdapter.setItems((List) argument);
                break;
            case 12:
                LocationFinder finder = (LocationFinder) target;
                Address pickedAddress = (Address) argument;
                AddressFinderCallback listener = (AddressFinderCallback) finder.host;
                // Comparison with the cart's shipping country ignores case, so "SE" and "se" count
                // as the same. An empty country code, or no cart, takes the direct-fill branch.
                if (listener.activity.cart != null && !TextUtils.isEmpty(pickedAddress.getCountryCode()) && !pickedAddress.getCountryCode().equalsIgnoreCase(listener.activity.cart.shipping_country)) {
                    // The picked address is in another country than the cart ships to. Shipping
                    // locations for the new country are loaded in the view model, and the fields
                    // are filled only when a validation result is observed.
                    listener.activity.setLoading(true);
                    AddressFinderViewModel viewModel = listener.activity.viewModel;
                    long merchantId = listener.activity.cart.merchant_id;
                    String countryCode = pickedAddress.getCountryCode();
                    // load the shipping locations of the picked country in the view model's scope
                    ShippingLocationCoroutineKt.shippingLocationCoroutine(viewModel, merchantId, countryCode, pickedAddress);
                    // The observer is tied to the activity's lifecycle, so it stops receiving
                    // results once the activity is destroyed.
                    viewModel.getValidationResult().observe(listener.activity, addressResponseResponse -> AddressFinderActivity.fillAddressFields(listener.activity, pickedAddress));
                } else {
                    AddressFinderActivity.fillAddressFields(listener.activity, pickedAddress);
                }
                ((AddressFinderCallback) finder.host).stopLoading();
                break;
            case 13: {
                MerchantsViewModel merchantsViewModel = (MerchantsViewModel) target;
                List wines = (List) argument;
                // The wines' merchant ids are filtered with a predicate built on the view model.
                // Only ids it accepts are requested.
                List<Long> merchantIds = MerchantsViewModel.toLongIds(wines);
                List missingIds = (List) merchantIds.stream().filter(new FilterPredicate(merchantsViewModel)).collect(Collectors.toList());
                if (!missingIds.isEmpty()) {
                    // The ids are recorded before the blocking request. They are removed again
                    // only when the request throws or returns an unsuccessful response. A
                    // successful response with an empty body leaves them recorded.
                    merchantsViewModel.merchantIds.addAll(missingIds);
                    Response merchantsResponse = null;
                    try {
                        merchantsResponse = SoltatorSession.getInstance().getApi().getMerchants(missingIds).execute();
                    } catch (IOException e) {
                        // handled below like an unsuccessful response
                    }
                    if (merchantsResponse != null && merchantsResponse.isSuccessful()) {
                        List merchants = (List) merchantsResponse.body();
                        if (merchants != null && !merchants.isEmpty()) {
                            // Merchants are stored first, and then the read-back runs on the view
                            // model's executor.
                            MerchantSaver.saveMerchants(merchants);
                            // The saved merchants are read back and published with the known ones.
                            merchantsViewModel.executor.execute(() -> {
                                // A copy of the current map is changed and then posted. postValue
                                // is used because this runs on the executor thread, not the main
                                // thread.
                                Map<Long, com.soltator.databasemanager.vivinomodels.Merchant> known = new HashMap<>(merchantsViewModel.merchantMap.getValue());
                                for (Object id : missingIds) {
                                    com.soltator.databasemanager.vivinomodels.Merchant merchant = app.database.DaoOpenHelper.getMerchantDao().load((Long) id);
                                    // An id whose merchant was not stored loads as null and is
                                    // skipped, so it is neither added to the list nor to the map.
                                    if (merchant != null) {
                                        merchantsViewModel.merchants.add(merchant);
                                        known.put(merchant.getId(), merchant);
                                    }
                                }
                                merchantsViewModel.merchantMap.postValue(known);
                            });
                        }
                    } else {
                        merchantsViewModel.merchantIds.removeAll(missingIds);
                    }
                }
                break;
            }
            case 14: {
                FindFriendsFragment.SearchListener loadCallback = (FindFriendsFragment.SearchListener) target;
                List users = (List) argument;
                // The pending request is finished and the view state reset before the new page is
                // applied.
                FindFriendsFragment.finishPendingRequest(loadCallback.fragment);
                loadCallback.fragment.resetViewState();
                FindFriendsFragment friendsFragment = loadCallback.fragment;
                // Read before the offset advances, so setItems learns whether these rows belong to
                // the first page.
                boolean firstPage = friendsFragment.searchOffset == 0;
                SectionedListController friendsAdapter = friendsFragment.friendsAdapter;
                if (friendsAdapter != null) {
                    ArrayList<SearchUserAdapter.UserItem> rows = new ArrayList<>();
                    if (users != null && !users.isEmpty()) {
                        // Each BasicUser becomes one row bound to the adapter. A null or empty
                        // page gives an empty row list.
                        for (BasicUser user : (List<BasicUser>) users) {
                            rows.add(new BasicUserAdapter(friendsAdapter, user));
                        }
                    }
                    friendsAdapter.setItems(rows, firstPage);
                }
                if (users != null && !users.isEmpty()) {
                    FindFriendsFragment pagedFragment = loadCallback.fragment;
                    // The offset advances by 20 for each non-empty page, giving offsets 0, 20, 40
                    // and so on. ScrollEnableRunnable is posted to the recycler so it runs after
                    // the pending layout pass.
                    pagedFragment.searchOffset += 20;
                    pagedFragment.friendsRecyclerView.post(new ScrollEnableRunnable(loadCallback, 2));
                } else {
                    FindFriendsFragment pagedFragment = loadCallback.fragment;
                    // A null or empty page ends paging. The empty view appears only if nothing was
                    // ever loaded, that is while the offset is still 0.
                    pagedFragment.searchEnded = true;
                    if (pagedFragment.searchOffset == 0) {
                        pagedFragment.friendsAdapter.showEmptyView(true);
                    }
                }
                break;
            }
            case 15: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                UserVintage userVintage = (UserVintage) argument;
                // Looks up the user's adventures for the rate action on the current thread, then
                // hands the list to the UI thread as kind 16.
                ArrayList<Pair<UserAdventure, Challenge>> adventures = AdventureManager.getInstance().findAdventures(userVintage, Challenge.Action.RATE);
                profileFragment.getActivity().runOnUiThread(new DispatchTask(profileFragment, adventures));
                break;
            }
            case 16: {
                ProfileFragment flurpFragment = (ProfileFragment) target;
                ArrayList progressedAdventures = (ArrayList) argument;
                // The root view of the activity's content is used as the flurp container, and the
                // main content view is passed alongside it.
                ViewGroup rootView = (ViewGroup) flurpFragment.getActivity().findViewById(android.R.id.content).getRootView();
                FragmentActivity fragmentActivity = flurpFragment.getActivity();
                View mainContent = flurpFragment.getActivity().findViewById(R.id.tabanim_maincontent);
                new FlurpController(fragmentActivity, rootView, mainContent, progressedAdventures);
                // With no progressed adventures the controller is still created, but nothing is
                // scheduled to show.
                if (!progressedAdventures.isEmpty()) {
                    // The progressed adventures are shown as flurps once the controller is set up.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        // After 1.5s on the main looper, the first element of each adventure pair
                        // is collected to choose the flurp types.
                        ArrayList<UserAdventure> progressed = new ArrayList<>();
                        for (Object pair : progressedAdventures) {
                            progressed.add(((Pair<UserAdventure, Challenge>) pair).first);
                        }
                        // The fragment may have been detached during the delay, so the flurp is
                        // shown only if it still has an activity.
                        if (flurpFragment.getActivity() != null) {
                            FlurpController.showFlurp(flurpFragment.getActivity(), rootView, progressedAdventures, false, FlurpController.getFlurpTypes(progressed));
                        }
                    }, 1500L);
                }
                break;
            }
            case 17: {
                SearchAllSoltatorFragment searchFragment = (SearchAllSoltatorFragment) target;
                List results = (List) argument;
                // Page 0 is a fresh search, so the old wines are cleared before appending. Both
                // steps run under the adapter's lock, so code that also synchronizes on the
                // adapter never sees the list between the clear and the append.
                if (searchFragment.currentPage == 0L) {
                    SearchResultsAdapter resultsAdapter = searchFragment.resultsAdapter;
                    synchronized (resultsAdapter) {
                        resultsAdapter.wines.clear();
                        resultsAdapter.appendWines(results);
                    }
                } else {
                    // Later pages only append, here without taking the lock.
                    searchFragment.resultsAdapter.appendWines(results);
                }
                break;
            }
            case 18: {
                SearchAllSoltatorFragment modeFragment = (SearchAllSoltatorFragment) target;
                SearchResultsAdapter.DisplayMode mode = (SearchResultsAdapter.DisplayMode) argument;
                SearchResultsAdapter modeAdapter = modeFragment.resultsAdapter;
                // A missing adapter skips the change. Otherwise the mode is set with the flag
                // false, under the same adapter lock used by case 17.
                if (modeAdapter != null) {
                    synchronized (modeAdapter) {
                        modeAdapter.setMode(mode, false);
                    }
                }
                break;
            }
            case 19: {
                WinePromoFragment promoFragment = (WinePromoFragment) target;
                SpannableTextView promoText = (SpannableTextView) argument;
                // The country preference defaults to an empty string. With no country, no request
                // is made and the promo text stays unchanged.
                String userCountry = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
                String stateCode = com.soltator.databasemanager.othermodels.Address.getStateCode(CoreApplication.instance.getPreferences()
                        .getString("pref_key_state", null), promoFragment.getResources());
                if (!TextUtils.isEmpty(userCountry)) {
                    try {
                        // The user's country is passed as both of the first two parameters,
                        // together with the state code derived from the saved state preference.
                        Response countryResponse = SoltatorSession.getInstance().getApi().getCountryManager(userCountry, userCountry, stateCode)
                                .execute();
                        if (countryResponse != null && countryResponse.isSuccessful()) {
                            CountryManager countryManager = (CountryManager) countryResponse.body();
                            if (countryManager != null) {
                                User user = countryManager.user;
                                // The alias is set on the UI thread, and only while the fragment
                                // is still added, since this request ran on a background thread.
                                if (user != null && user.getAlias() != null && promoFragment.isAdded()) {
                                    promoFragment.getActivity().runOnUiThread(() -> promoText.setText(countryManager.user.getAlias()));
                                }
                            }
                        }
                    } catch (IOException e) {
                        // without a country manager the promo text stays as it is
                    }
                }
                break;
            }
            case 20: {
                RegistrationFlow signInFlow = (RegistrationFlow) target;
                Task<GoogleSignInAccount> signInTask = (Task<GoogleSignInAccount>) argument;
                try {
                    // getResult rethrows a failed sign-in as ApiException. That exception and any
                    // failure from getToken end in the catch below.
                    GoogleSignInAccount account = signInTask.getResult(com.google.android.gms.common.api.ApiException.class);
                    String token = com.google.android.gms.auth.GoogleAuthUtil.getToken(CoreApplication.instance, account.getAccount(), "oauth2:profile");
                    // An empty token posts refresh step 2, and any exception posts step 3. A
                    // usable token continues as kind 21 on the flow's handler.
                    if (TextUtils.isEmpty(token)) {
                        signInFlow.handler.post(new FragmentRefreshRunnable(signInFlow, 2));
                    } else {
                        signInFlow.handler.post(new DispatchTask(signInFlow, token));
                    }
                } catch (Exception e) {
                    Log.e("s0", "Exception", e);
                    signInFlow.handler.post(new FragmentRefreshRunnable(signInFlow, 3));
                }
                break;
            }
            case 21: {
                RegistrationFlow contactsFlow = (RegistrationFlow) target;
                String accessToken = (String) argument;
                // The flow's listener is taken to be the find-friends fragment, and the
                // asynchronous import reports to it through FindFriendsLoadCallback.
                FindFriendsFragment contactsFragment = (FindFriendsFragment) contactsFlow.listener;
                SoltatorSession.getInstance().getApi().importGmailContacts(accessToken).enqueue(new FindFriendsLoadCallback(contactsFragment));
                break;
            }
            case 22: {
                SearchResponseHandler responseHandler = (SearchResponseHandler) target;
                WebSocketSearchResponse searchResponse = (WebSocketSearchResponse) argument;
                if (searchResponse != null) {
                    WebSocketSearchResponsePayload payload = searchResponse.payload;
                    if (payload != null) {
                        List<BasicUser> users = payload.users;
                        if (users != null && !users.isEmpty()) {
                            MentionSearchController controller = responseHandler.owner;
                            MentionHelper.MentionListener mentionListener = controller.mentionListener;
                            // Unless the review fragment listens, results go to a popup under the edit
                            // text (a screen listening picks from it). The fragment has its mention list.
                            if (!(mentionListener instanceof DecimalReviewFragment)) {
                                List<BasicUser> foundUsers = searchResponse.payload.users;
                                // The popup is created once and kept on the controller. Its width
                                // comes from a dimension resource, and the full screen width is
                                // used if that resource is missing.
                                if (controller.popupWindow == null) {
                                    controller.popupWindow = new ListPopupWindow(controller.activity);
                                    try {
                                        controller.popupWidth = (int) controller.activity.getResources()
                                                .getDimension(com.soltator.views.R.dimen.scrollview_width);
                                    } catch (Resources.NotFoundException e) {
                                        controller.popupWidth = controller.activity.getResources().getDisplayMetrics().widthPixels;
                                    }
                                }
                                if (foundUsers != null) {
                                    int selectionStart = controller.editText.getSelectionStart();
                                    Layout layout = controller.editText.getLayout();
                                    // Without a layout the caret's line cannot be measured. The
                                    // switch then ends at the break after this block, without
                                    // positioning the popup or replacing its adapter.
                                    if (layout != null) {
                                        int line = layout.getLineForOffset(selectionStart);
                                        int lineBaseline = layout.getLineBaseline(line);
                                        // getLineAscent is negative, so the sum is the top of the
                                        // caret's line. For example, baseline 60 and ascent -40
                                        // give a vertical offset of 20px.
                                        int lineAscent = layout.getLineAscent(line);
                                        positionPopup:
                                        {
                                            // a showing popup is only laid out again when the list crosses three rows
                                            if (controller.popupWindow.isShowing()) {
                                                ArrayAdapter currentAdapter = controller.searchProvider;
                                                // The two tests compare the old adapter's count with
                                                // the new result size. Layout is redone only when
                                                // the list crosses the three-row cap. For example, 2
                                                // showing and 5 arriving is laid out again, while 4
                                                // showing and 4 arriving is left as is.
                                                if (currentAdapter == null || currentAdapter.getCount() >= 3 || foundUsers.size() < 3) {
                                                    ArrayAdapter shownAdapter = controller.searchProvider;
                                                    if (shownAdapter == null || shownAdapter.getCount() < 3 || foundUsers.size() >= 3) {
                                                        break positionPopup;
                                                    }
                                                }
                                            }
                                            ListPopupWindow popup = controller.popupWindow;
                                            popup.setAnchorView(controller.anchorView);
                                            // With fixedOffset the popup sits directly under the
                                            // anchor, with no line offset.
                                            popup.setVerticalOffset(!controller.fixedOffset ? lineAscent + lineBaseline : 0);
                                            // The popup is 30dp narrower than the stored width.
                                            controller.popupWindow.setWidth(controller.popupWidth - Util.dpToPx(controller.activity, 30.0F));
                                            ListPopupWindow sizedPopup = controller.popupWindow;
                                            // Each row gets 50dp, capped at three rows. For
                                            // example, 2 users give 100dp and 7 users give 150dp.
                                            int popupHeight = Util.dpToPx(controller.activity,
                                                    Math.min(Math.min(foundUsers.size(), 3), 3) * 50);
                                            if (popupHeight < 0 && -2 != popupHeight && -1 != popupHeight) {
                                                throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                                            }
                                            sizedPopup.setHeight(popupHeight);
                                            try {
                                                // show() can fail with BadTokenException when the
                                                // activity's window is gone. The catch ignores it,
                                                // and the adapter below is still set.
                                                controller.popupWindow.show();
                                            } catch (WindowManager.BadTokenException e) {
                                                // the window is gone, nothing to show
                                            }
                                        }
                                        FragmentActivity controllerActivity = controller.activity;
                                        DispatchingListener clickListener = new DispatchingListener(controller);
                                        // The new adapter replaces searchProvider, so the next
                                        // response compares its size with this count. Clicks go
                                        // through a DispatchingListener bound to the controller.
                                        MentionUserAdapter mentionAdapter = controller.searchProvider = new MentionUserAdapter(controllerActivity, clickListener, foundUsers);
                                        controller.popupWindow.setAdapter(mentionAdapter);
                                        break;
                                    }
                                }
                                break;
                            }
                            List<BasicUser> mentionUsers = searchResponse.payload.users;
                            DecimalReviewFragment mentionHost = (DecimalReviewFragment) mentionListener;
                            // Users are passed on only while both the review fragment and its
                            // mentions fragment are added.
                            if (!mentionHost.isAdded() || !mentionHost.mentionsFragment.isAdded()) {
                                break;
                            }
                            mentionHost.mentionsFragment.setUsers(mentionUsers);
                            break;
                        }
                    }
                }
                // This point is reached only when no users came back. Without the fragment the popup
                // is dismissed. Otherwise the mention list is cleared, and the hint is shown while
                // the query is exactly "@".
                MentionSearchController emptyController = responseHandler.owner;
                MentionHelper.MentionListener emptyListener = emptyController.mentionListener;
                if (!(emptyListener instanceof DecimalReviewFragment)) {
                    emptyController.dismissPopup();
                } else {
                    DecimalReviewFragment emptyHost = (DecimalReviewFragment) emptyListener;
                    if (emptyHost.isAdded()) {
                        emptyHost.mentionsFragment.setUsers(null);
                        if ("@".equals(emptyController.lastQuery)) {
                            emptyHost.mentionsFragment.showHint(true);
                        }
                    }
                }
                break;
            }
            case 23: {
                // Price availability is computed for the list within this run, then posted to the
                // mapper's main handler as kind 24, so the callback runs on that handler's thread.
                List requestItems = (List) target;
                ResponseCallback responseCallback = (ResponseCallback) argument;
                PriceAvailabilityResponse availability = ExploreResultMapper.loadPriceAvailability(requestItems);
                ExploreResultMapper.mainHandler.post(new DispatchTask(responseCallback, availability));
                break;
            }
            case 24:
                ((ResponseCallback) target).onResponse((PriceAvailabilityResponse) argument);
                break;
            case 25:
                ((CartBackendCache.ShipToCallback) target).onFailure("fetch ship to failed", (String) argument);
                break;
            case 26:
                ((CartBackendCache.UserCallback) target).onFailure("update user failed", (String) argument);
                break;
            case 27:
                ((AddressSaveCallback) target).onSaveFailed("update cart failed", (String) argument);
                break;
            case 28: {
                BaseFeedAdapter feedAdapter = (BaseFeedAdapter) target;
                CompoundButton button = (CompoundButton) argument;
                // The whole feed list is redrawn, then the toggle that was tapped is enabled
                // again.
                feedAdapter.listAdapter.notifyDataSetChanged();
                button.setEnabled(true);
                break;
            }
            case 29: {
                MerchandizingFragment merchandizingFragment = (MerchandizingFragment) target;
                SignalEntry signal = (SignalEntry) argument;
                // A wine-position signal reloads every section band the adapter currently holds,
                // up to seven. Bands that are null are skipped.
                if (SignalType.Name.UWP_WINE_POS.equals(signal.type)) {
                    ElbeVikAdapter sectionAdapter = merchandizingFragment.adapter;
                    // Reloads happen under the adapter's lock, so other code synchronizing on the
                    // adapter does not see the bands while they are being reloaded.
                    synchronized (sectionAdapter) {
                        BandBase firstLoader = sectionAdapter.advertBand;
                        if (firstLoader != null) {
                            firstLoader.reload();
                        }
                        BandBase secondLoader = sectionAdapter.priceBand;
                        if (secondLoader != null) {
                            secondLoader.reload();
                        }
                        BandBase thirdLoader = sectionAdapter.similarBand;
                        if (thirdLoader != null) {
                            thirdLoader.reload();
                        }
                        BandBase fourthLoader = sectionAdapter.styleBand;
                        if (fourthLoader != null) {
                            fourthLoader.reload();
                        }
                        BandBase fifthLoader = sectionAdapter.grapeBand;
                        if (fifthLoader != null) {
                            fifthLoader.reload();
                        }
                        BandBase sixthLoader = sectionAdapter.regionBand;
                        if (sixthLoader != null) {
                            sixthLoader.reload();
                        }
                        BandBase seventhLoader = sectionAdapter.subscribeBand;
                        if (seventhLoader != null) {
                            seventhLoader.reload();
                        }
                    }
                } else {
                    ElbeVikAdapter sectionAdapter = merchandizingFragment.adapter;
                    String signalId = signal.value;
                    synchronized (sectionAdapter) {
                        synchronized (sectionAdapter) {
                            // Any other signal uses its value to find the matching item. A
                            // position of -1 means no match, and nothing changes.
                            int position = sectionAdapter.findPosition(signalId);
                            if (position != -1) {
                                // The item is replaced in place by a thanks-for-feedback entry,
                                // and a change at that position is reported, so RecyclerView
                                // rebinds just that row.
                                sectionAdapter.removeAt(position);
                                sectionAdapter.insertBandItem(position, SectionType.THANKS_FOR_YOUR_FEEDBACK, null);
                                sectionAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
