/*
 * One listener class serves many screens: each constructor stores a target object and a kind
 * number, and each callback casts target to the class it expects and calls into it. Methods shared
 * by several targets, such as onFollowChanged, onLoadMore, onCheckedChanged and onSuccess(),
 * switch on kind and send unmatched kinds to a default branch; the other methods assume one target
 * type. An instance must only be registered for the callbacks that match the type given to its
 * constructor, or the cast throws ClassCastException. Several methods also hold view logic
 * themselves, such as the friend-follow loop, the price slider labels and the user rating display.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.TwitterFriendsActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.camera.CameraMode;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressResultsAdapter;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.MerchantsViewModel;
import com.soltator.fragments.ProfileHeaderAdapter;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.Mode;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.ShoppingCartFragment;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.restmanager.jsonModels.MarketEditorial;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.StardustTextureView;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.SendFriendActionWorker;

import io.apptik.widget.MultiSlider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.support2.CartOps;
import app.support2.Debouncer;
import app.support2.ExploreResultMapper;
import app.support2.AppConstants;
import app.support2.CameraImageHelper;
import app.support2.LoginGate;
import app.support2.MentionSearchController;
import app.support2.ReviewButtonsBinder;
import app.friends.UserFollowViewHolder;
import app.binder.CheckableItemAdapter;
import app.binder.SwitchBinder;
import app.feed.AnswerButtonAdapter;
import app.feed.FindFriendsAdapter;
import app.feed.MentionUserAdapter;
import app.feed.TasteProfileAdapter;
import app.feed.UserPagedAdapter;
import app.checkout.handlers.BillingPrefillCallback;
import app.nortador.MarketEditorialLoader;
import app.featured.FeaturedUserDataSource;
import app.explore.OrderSummaryAdapter;
import app.discovery.PopularInCountryAdapter;
import app.discovery.SearchUserAdapter;
import app.click.WineDetailFragment;
import app.market.sections.EditorialArticleBand;
import app.camera.ImageSaver;
import checkout3.AddressFormHelper;
import checkout3.LegalTermsHelper;
import feed.HeaderAdapter;
import network.NetworkStatus;
import listeners.EventListener;
import pricing.LabelScanFinder;
import results.ResultHolders;
import imaging.ImageTransformation;
import com.google.android.gms.tasks.OnSuccessListener;
import updates.UpdateDispatcher;

import soltator.web.app.R;

/**
 * Shared listener that forwards each callback to the target chosen by {@code kind}.
 */
public final class DispatchingListener implements LoginGate.LoginCallback, ReviewButtonsBinder.RatingListener, UserFollowViewHolder.FollowChangeListener, SwitchBinder.SwitchListener, ChipGroup.OnCheckedChangeListener, com.google.android.gms.maps.GoogleMap.OnMapClickListener, UpdateDispatcher.Listener, AddressResultsAdapter.SelectionListener, AddressFormHelper.FormListener, LegalTermsHelper.AgreementCallback, OnSuccessListener, Debouncer.DebounceListener, MerchantsViewModel.MerchantsListener, PaginatedRecyclerView.OnLoadMoreListener, AnswerButtonAdapter.AnswerClickListener, MentionUserAdapter.MentionSelectionListener, SwipeRefreshLayout.OnRefreshListener, CartOps.CartListener, MultiSlider.OnThumbValueChangeListener, ExploreResultMapper.ResultListener, MarketEditorialLoader.Callback, FeaturedUserDataSource.LoadCallback, camera.PreviewProcessor.FrameCallback {

    /**
     * Set once by the constructor from the target's type, for example 16 for FindFriendsFragment
     * and 17 for HomeFeedFragment. Only the methods that switch on it read it.
     */
    public final int kind;
    /**
     * Object that every callback forwards to. It is never null-checked up front, so a null passed
     * to a constructor fails at the first callback that uses it.
     */
    public final Object target;

    /**
     * Kind 9 marks a CameraFragment target, used by saveBitmapAndSend. The constructors give each
     * target type its own kind, from 0 to 31.
     */
    public DispatchingListener(CameraFragment obj) {
        this.kind = 9;
        this.target = obj;
    }

    /**
     * Kind 0 selects the onSuccess() branch that follows or requests each listed friend.
     */
    public DispatchingListener(TwitterFriendsActivity obj) {
        this.kind = 0;
        this.target = obj;
    }

    /**
     * Kind 1 is the target of showUserRating.
     */
    public DispatchingListener(VintageDetailsActivity obj) {
        this.kind = 1;
        this.target = obj;
    }

    @Override
    public void onFollowChanged() {
        // Kinds 2, 3 and 6 refresh the target adapter itself. Kind 7 refreshes the search
        // adapter's parentAdapter, and every other kind refreshes a ProfileHeaderAdapter's
        // parentAdapter, which is the target for kind 18.
        switch (this.kind) {
            case 2:
                ((FindFriendsAdapter) this.target).notifyDataSetChanged();
                return;
            case 3: {
                RecyclerView.Adapter userPagedAdapter = (UserPagedAdapter) this.target;
                userPagedAdapter.notifyDataSetChanged();
                return;
            }
            case 6:
                ((PopularInCountryAdapter.CountryUsersAdapter) this.target).notifyDataSetChanged();
                return;
            case 7:
                ((SearchUserAdapter) this.target).parentAdapter.notifyDataSetChanged();
                return;
            default:
                ((ProfileHeaderAdapter) this.target).parentAdapter.notifyDataSetChanged();
                return;
        }
    }

    @Override
    public void onLoadMore() {
        // Kind 16 loads more friends. Any other kind, kind 17 among them, loads more home feed
        // activities.
        switch (this.kind) {
            case 16: {
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.target;
                // A page is asked for only when pendingRequestCount is zero or below. A non-empty
                // query is re-run directly, while an empty one goes through searchThrottle.
                if (findFriendsFragment.pendingRequestCount <= 0) {
                    if (!TextUtils.isEmpty(findFriendsFragment.getSearchQuery())) {
                        findFriendsFragment.searchFriends(findFriendsFragment.getSearchQuery());
                    } else {
                        findFriendsFragment.searchThrottle.trigger();
                    }
                }
                return;
            }
            default: {
                HomeFeedFragment homeFeedFragment = (HomeFeedFragment) this.target;
                // loadGuard decides whether another page may load, and the request is keyed by
                // lastActivityId.
                if (homeFeedFragment.loadGuard.canLoadMore()) {
                    homeFeedFragment.loadActivities(homeFeedFragment.lastActivityId);
                }
                return;
            }
        }
    }

    /**
     * Kind 23 hands the removed cart item id straight to the shopping cart fragment.
     */
    @Override
    public void onItemRemoved(Long l) {
        ((ShoppingCartFragment) this.target).onItemRemoved(l);
    }

    @Override
    public void onRefresh() {
        OrderHistoryOverviewFragment orderHistoryOverviewFragment = (OrderHistoryOverviewFragment) this.target;
        // Paging state is reset before the online check, so even an offline refresh drops the old
        // paging position.
        orderHistoryOverviewFragment.pagingHelper.reset();
        if (NetworkStatus.isOnline()) {
            // Online, the list reloads from offset 0 and the method returns before the error path.
            orderHistoryOverviewFragment.loadNextPage(0L);
            return;
        }
        CoreApplication.showNetworkError(orderHistoryOverviewFragment.getActivity());
        SoltatorSwipeRefreshLayout soltatorSwipeRefreshLayout = orderHistoryOverviewFragment.swipeRefreshLayout;
        // Offline, the spinner is stopped by hand because no load was started that could end it.
        // The null check covers a fragment whose swipeRefreshLayout field is unset.
        if (soltatorSwipeRefreshLayout != null && soltatorSwipeRefreshLayout.isInRefreshState()) {
            orderHistoryOverviewFragment.swipeRefreshLayout.setInRefreshState(false);
        }
    }

    /**
     * Kind 13: a successful location task moves the picker's map to that point. A null location
     * leaves the picker as it is, but a null target still throws from requireNonNull.
     */
    @Override
    public void onSuccess(Object obj) {
        LocationPickerFragment locationPickerFragment = (LocationPickerFragment) this.target;
        Location location = (Location) obj;
        Objects.requireNonNull(locationPickerFragment);
        if (location != null) {
            // Only latitude and longitude are copied from the platform Location into the app's
            // Location model.
            locationPickerFragment.moveCameraTo(new com.soltator.restmanager.vivinomodels.Location(location.getLatitude(), location.getLongitude()), 14);
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        switch (this.kind) {
            // Kind 5 records the checked chip. ChipGroup reports -1 when no chip is checked, and
            // in that case the last stored id is kept.
            case 5:
                TasteProfileAdapter tasteProfileAdapter = (TasteProfileAdapter) this.target;
                Objects.requireNonNull(tasteProfileAdapter);
                if (-1 != chipGroup.getCheckedChipId()) {
                    tasteProfileAdapter.selectedChipId = chipGroup.getCheckedChipId();
                    break;
                }
                break;
            default:
                // Any other kind, kind 25 among them, moves the stardust view to the view the
                // activity finds by the checked chip's id. With no chip checked, nothing moves.
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;
                boolean showing = UserPreferenceActivity.isShowing;
                Objects.requireNonNull(userPreferenceActivity);
                if (-1 != chipGroup.getCheckedChipId()) {
                    ((StardustTextureView) userPreferenceActivity.binding.stardustView).moveTo(userPreferenceActivity.findViewById(chipGroup.getCheckedChipId()));
                    break;
                }
                break;
        }
    }

    @Override
    public void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
        OrderSummaryAdapter orderSummaryAdapter = (OrderSummaryAdapter) this.target;
        // Kind 26: a null response is replaced by an empty map, so the line items adapter
        // refreshes with no vintage data instead of holding null.
        orderSummaryAdapter.lineItemsAdapter.vintages = priceAvailabilityResponse != null ? priceAvailabilityResponse.vintages : new HashMap<>();
        orderSummaryAdapter.lineItemsAdapter.refresh();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        WineDetailFragment wineDetailFragment = (WineDetailFragment) this.target;
        Winery winery = wineDetailFragment.winery;
        // A map opens only for a winery whose longitude is non-null and non-zero; a longitude of
        // exactly 0.0 counts as missing.
        if (winery != null && winery.getLongitude() != null && wineDetailFragment.winery.getLongitude().doubleValue() != 0.0) {
            // For latitude 48.2, longitude 16.3 and name Old Mill, the URI is
            // geo:48.2,16.3?q=Old%20Mill. Uri.encode escapes the name so spaces or commas cannot
            // break the query.
            Uri uri = Uri.parse(new StringBuilder().append("geo:").append(wineDetailFragment.winery.getLatitude()).append(",")
                    .append(wineDetailFragment.winery.getLongitude()).append("?q=").append(Uri.encode(wineDetailFragment.winery.getName())).toString());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // The intent is limited to the maps package, and resolveActivity is checked first. So
            // when that app is absent nothing starts and no ActivityNotFoundException is thrown.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(wineDetailFragment.activity.getPackageManager()) != null) {
                wineDetailFragment.activity.startActivity(intent);
            }
        }
    }

    /**
     * Kind 9 writes the bitmap to a new JPEG file and hands it to ImageSaver: LISTED for SINGLE
     * camera mode, PERSISTED for every other mode. It then tells the fragment. An IOException
     * anywhere in the try is logged and onImageSaved is skipped.
     */
    public void saveBitmapAndSend(Bitmap bitmap) {
        CameraFragment cameraFragment = (CameraFragment) this.target;
        int requestCode = CameraFragment.REQUEST_CODE;
        Objects.requireNonNull(cameraFragment);
        try {
            File createCameraImageFile = CameraImageHelper.createCameraImageFile();
            CameraImageHelper.saveBitmapAsJpeg(bitmap, createCameraImageFile);
            new ImageSaver().saveImage(createCameraImageFile, cameraFragment.cameraMode, cameraFragment.cameraMode == CameraMode.SINGLE ? Mode.LISTED : Mode.PERSISTED);
            cameraFragment.onImageSaved(createCameraImageFile);
        } catch (IOException e) {
            Log.e("CameraFragment", "IOException", e);
        }
    }

    /**
     * Kind 14: every text change, whatever the string, only sets the textChanged flag on the
     * fragment's rating state.
     */
    @Override
    public void onTrigger(String str) {
        ((DecimalRatingFragment) this.target).ratingState.textChanged = true;
    }

    /**
     * Kind 27: a loaded editorial goes to onEditorialLoaded and a null one to onError, so the
     * listener hears exactly one of the two.
     */
    public void showEditorial(MarketEditorial marketEditorial) {
        EventListener eventListener = (EventListener) this.target;
        int defaultIndex = EditorialArticleBand.DEFAULT_INDEX;
        if (marketEditorial != null) {
            eventListener.onEditorialLoaded(marketEditorial);
        } else {
            eventListener.onError();
        }
    }

    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity = (SignalPriceRangeSelectorActivity) this.target;
        PriceRange priceRange = signalPriceRangeSelectorActivity.priceRange;
        if (priceRange != null) {
            float price = LabelScanFinder.toPrice(priceRange, value);
            // Thumb 0 sets the minimum. If toPrice gives 12.6, Math.round makes it 13 before
            // formatting, and the maximum label is rebuilt from getSelectedMax.
            if (thumbIndex == 0) {
                double round = Math.round(price);
                PriceRange minRange = signalPriceRangeSelectorActivity.priceRange;
                String minText = LabelScanFinder.formatPrice(round, minRange.currency, CoreApplication.appContext, minRange);
                double maxRound = Math.round(signalPriceRangeSelectorActivity.getSelectedMax());
                PriceRange maxRange = signalPriceRangeSelectorActivity.priceRange;
                signalPriceRangeSelectorActivity.updatePriceLabels(minText, LabelScanFinder.formatPrice(maxRound, maxRange.currency, CoreApplication.appContext, maxRange));
            }
            // Thumb 1 mirrors this for the maximum, taking the minimum from getSelectedMin. Any
            // other thumb index changes no label.
            if (thumbIndex == 1) {
                double round = Math.round(signalPriceRangeSelectorActivity.getSelectedMin());
                PriceRange minRange = signalPriceRangeSelectorActivity.priceRange;
                String minText = LabelScanFinder.formatPrice(round, minRange.currency, CoreApplication.appContext, minRange);
                double maxRound = Math.round(price);
                PriceRange maxRange = signalPriceRangeSelectorActivity.priceRange;
                signalPriceRangeSelectorActivity.updatePriceLabels(minText, LabelScanFinder.formatPrice(maxRound, maxRange.currency, CoreApplication.appContext, maxRange));
            }
        }
    }

    /**
     * Kind 1: a true z hides every rating view, the user rating layout included, yet records that
     * a rating exists. A null f with z false shows the rate prompt from the view model's rating.
     * Otherwise the user's own rating is shown.
     */
    public void showUserRating(Float f, String str, boolean z) {
        VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity) this.target;
        if (z) {
            vintageDetailsActivity.hasUserRating = true;
            vintageDetailsActivity.binding.ratePrompt.setVisibility(View.GONE);
            vintageDetailsActivity.binding.rateLabel.setVisibility(View.GONE);
            vintageDetailsActivity.binding.rateStars.setVisibility(View.GONE);
            vintageDetailsActivity.binding.userRatingLayout.setVisibility(View.GONE);
        } else if (f == null) {
            vintageDetailsActivity.hasUserRating = false;
            vintageDetailsActivity.showRatingPrompt(vintageDetailsActivity.viewModel.userRating.getValue());
        } else {
            vintageDetailsActivity.hasUserRating = true;
            vintageDetailsActivity.binding.ratePrompt.setVisibility(View.GONE);
            vintageDetailsActivity.binding.rateLabel.setVisibility(View.GONE);
            vintageDetailsActivity.binding.rateStars.setVisibility(View.GONE);
            vintageDetailsActivity.binding.userRatingLayout.setVisibility(View.VISIBLE);
            // A non-empty str goes into the year-edition text; a null or empty one falls back to
            // the plain label.
            String label = TextUtils.isEmpty(str) ? vintageDetailsActivity.getString(R.string.you_rated_it_basic)
                    : vintageDetailsActivity.getString(R.string.you_rated_the_year_edition_basic, str);
            SpannableString spannableString = new SpannableString(label);
            // The underline covers the whole label, from index 0 to its length.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            vintageDetailsActivity.binding.userRatingLabel.setText(spannableString);
            vintageDetailsActivity.binding.userRatingValue.setText(com.soltator.views.TextUtils.getRatingString(f.floatValue()));
            // The avatar URL comes from the stored preference. Without one, the round placeholder
            // is set directly; with one, Picasso also shows that placeholder while loading and on
            // error.
            String logoUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
            if (!TextUtils.isEmpty(logoUrl)) {
                com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(logoUrl);
                ImageTransformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                request.transform(profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.placeholder(R.drawable.ic_user_placeholder_round);
                request.error(R.drawable.ic_user_placeholder_round);
                request.into(vintageDetailsActivity.binding.userAvatar, null);
            } else {
                vintageDetailsActivity.binding.userAvatar.setImageResource(R.drawable.ic_user_placeholder_round);
            }
            // The rating icon's tint is chosen from the rating value f.
            vintageDetailsActivity.binding.userRatingIcon.setImageTintList(ReviewViewHelper.getIconTintForRating(f));
        }
    }

    public DispatchingListener(FilterMerchantFragment filterMerchantFragment) {
        this.kind = 15;
        this.target = filterMerchantFragment;
    }

    public DispatchingListener(FindFriendsFragment findFriendsFragment) {
        this.kind = 16;
        this.target = findFriendsFragment;
    }

    public DispatchingListener(HomeFeedFragment homeFeedFragment) {
        this.kind = 17;
        this.target = homeFeedFragment;
    }

    public DispatchingListener(ProfileHeaderAdapter profileHeaderAdapter) {
        this.kind = 18;
        this.target = profileHeaderAdapter;
    }

    public DispatchingListener(SurveyFragment surveyFragment) {
        this.kind = 19;
        this.target = surveyFragment;
    }

    /** Kind 19: an answer of the survey was chosen: the banner is taken (opened) and the survey closes. */
    @Override
    public void accept() {
        SurveyFragment surveyFragment = (SurveyFragment) this.target;
        new takeover.BannerClickListener(surveyFragment, surveyFragment.banner, 1).onClick(null);
    }

    /** Kind 20: a user picked in the mention popup goes into the text, and the popup closes. */
    @Override
    public void onMentionSelected(com.soltator.jsonModels.BasicUser user) {
        MentionSearchController controller = (MentionSearchController) this.target;
        controller.insertUserMention(user);
        controller.dismissPopup();
    }

    public DispatchingListener(OrderHistoryOverviewFragment orderHistoryOverviewFragment) {
        this.kind = 22;
        this.target = orderHistoryOverviewFragment;
    }

    public DispatchingListener(ShoppingCartFragment shoppingCartFragment) {
        this.kind = 23;
        this.target = shoppingCartFragment;
    }

    public DispatchingListener(SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity) {
        this.kind = 24;
        this.target = signalPriceRangeSelectorActivity;
    }

    public DispatchingListener(UserPreferenceActivity userPreferenceActivity) {
        this.kind = 25;
        this.target = userPreferenceActivity;
    }

    public DispatchingListener(OrderSummaryAdapter orderSummaryAdapter) {
        this.kind = 26;
        this.target = orderSummaryAdapter;
    }

    public DispatchingListener(FindFriendsAdapter findFriendsAdapter) {
        this.kind = 2;
        this.target = findFriendsAdapter;
    }

    public DispatchingListener(UserPagedAdapter userPagedAdapter) {
        this.kind = 3;
        this.target = userPagedAdapter;
    }

    public DispatchingListener(TasteProfileAdapter tasteProfileAdapter) {
        this.kind = 5;
        this.target = tasteProfileAdapter;
    }

    public DispatchingListener(CheckableItemAdapter checkableItemAdapter) {
        this.kind = 4;
        this.target = checkableItemAdapter;
    }

    public DispatchingListener(paging.PageKeyedDataSource.LoadCallbackImpl loadCallback) {
        this.kind = 30;
        this.target = loadCallback;
    }

    public DispatchingListener(paging.PageKeyedDataSource.LoadInitialCallbackImpl initialCallback) {
        this.kind = 31;
        this.target = initialCallback;
    }

    public DispatchingListener(ResultHolders.LocationResult locationResult) {
        this.kind = 28;
        this.target = locationResult;
    }

    public DispatchingListener(ResultHolders.CommentCountResult commentCountResult) {
        this.kind = 29;
        this.target = commentCountResult;
    }

    public DispatchingListener(PopularInCountryAdapter.CountryUsersAdapter countryListener) {
        this.kind = 6;
        this.target = countryListener;
    }

    public DispatchingListener(SearchUserAdapter searchUserAdapter) {
        this.kind = 7;
        this.target = searchUserAdapter;
    }

    public DispatchingListener(WineDetailFragment wineDetailFragment) {
        this.kind = 8;
        this.target = wineDetailFragment;
    }

    public DispatchingListener(EventListener eventListener) {
        this.kind = 27;
        this.target = eventListener;
    }

    public DispatchingListener(BillingPrefillCallback billingPrefillCallback) {
        this.kind = 11;
        this.target = billingPrefillCallback;
    }

    public DispatchingListener(MentionSearchController mentionSearchController) {
        this.kind = 20;
        this.target = mentionSearchController;
    }

    public DispatchingListener(HeaderAdapter headerAdapter) {
        this.kind = 21;
        this.target = headerAdapter;
    }

    public DispatchingListener(AddressFinderActivity addressFinderActivity) {
        this.kind = 10;
        this.target = addressFinderActivity;
    }

    public DispatchingListener(OrderSummaryActivity orderSummaryActivity) {
        this.kind = 12;
        this.target = orderSummaryActivity;
    }

    public DispatchingListener(LocationPickerFragment locationPickerFragment) {
        this.kind = 13;
        this.target = locationPickerFragment;
    }

    public DispatchingListener(DecimalRatingFragment decimalRatingFragment) {
        this.kind = 14;
        this.target = decimalRatingFragment;
    }

    @Override
    public void onSuccess() {
        // Kind 0 walks the friends list, kind 12 moves checkout on to delivery, and any other
        // kind, kind 21 among them, opens photo capture.
        switch (this.kind) {
            case 0: {
                TwitterFriendsActivity twitterFriendsActivity = (TwitterFriendsActivity) this.target;
                for (UserBackend userBackend : twitterFriendsActivity.friends) {
                    UsersFbFriends user = AppConstants.toUsersFbFriends(userBackend, null, null);
                    // Friends already followed are left untouched.
                    if (user.getIs_following()) {
                        continue;
                    }
                    RequestStatusType pending = RequestStatusType.pending;
                    // Skip users who already have a pending or ignored request
                    if (pending.equals(user.getRequest_status())
                            || RequestStatusType.ignored.equals(user.getRequest_status())) {
                        continue;
                    }
                    // A friend with authorized visibility gets a follow request. It is marked
                    // pending locally, queued as REQUESTED for the worker, and flagged as
                    // requested on the backend model.
                    if (UserVisibility.authorized.equals(user.getVisibility())) {
                        if (SessionHelper.isLoggedIn()) {
                            user.setRequest_status(pending);
                            SendFriendActionWorker.enqueueAction(user.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.REQUESTED);
                            userBackend.relationship.setFollow_requested(true);
                            continue;
                        }
                        // When not logged in, the login prompt is shown and the break below ends
                        // the loop, so the prompt appears at most once per call and the remaining
                        // friends are not processed.
                        SessionHelper.promptLogin();
                    } else {
                        // Only visibility all is followed directly; any other visibility besides
                        // authorized skips the friend.
                        if (!UserVisibility.all.equals(user.getVisibility())) {
                            continue;
                        }
                        if (SessionHelper.isLoggedIn()) {
                            // The id is added to the activity's followedIds, and the relationship
                            // switches from requested to followed.
                            twitterFriendsActivity.followedIds.add(user.getFriend_soltatorId());
                            user.setIs_following(Boolean.TRUE);
                            SendFriendActionWorker.enqueueAction(user.getFriend_soltatorId(), SendFriendActionWorker.FriendAction.FOLLOWING);
                            userBackend.relationship.setIs_followed_by_me(true);
                            userBackend.relationship.setFollow_requested(false);
                            continue;
                        }
                        SessionHelper.promptLogin();
                    }
                    break;
                }
                return;
            }
            case 12: {
                OrderSummaryActivity orderSummaryActivity = (OrderSummaryActivity) this.target;
                // The selected payment method is stored before addressIntentData is put in the
                // intent, so the delivery screen receives it.
                orderSummaryActivity.addressIntentData.selectedPaymentMethod = orderSummaryActivity.paymentMethodsAdapter.getSelectedItem();
                Intent intent = new Intent(orderSummaryActivity, DeliveryIntermediateActivity.class);
                intent.putExtra("countryCode", orderSummaryActivity.getCountryCode());
                intent.putExtra("CurrencyCode", orderSummaryActivity.currencyCode());
                intent.putExtra("ARG_SHOPPING_CART_ID", orderSummaryActivity.cart.id);
                intent.putExtra("ARG_ADDRESS_INTENT_DATA", orderSummaryActivity.addressIntentData);
                intent.putExtra("ARG_LAUNCHED_FROM", "Review order");
                // The delivery screen's result comes back to onActivityResult with request code
                // 1003.
                orderSummaryActivity.startActivityForResult(intent, 1003);
                return;
            }
            default: {
                HeaderAdapter headerAdapter = (HeaderAdapter) this.target;
                int viewType = HeaderAdapter.VIEW_TYPE;
                // Starts the photo capture screen from the adapter's context.
                headerAdapter.context.startActivity(new Intent(headerAdapter.context, CapturePostPhotoActivity.class));
                return;
            }
        }
    }
}
