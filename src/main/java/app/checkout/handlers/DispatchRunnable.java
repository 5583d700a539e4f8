/*
 * Packs many small deferred actions into one Runnable type. Each constructor stores a kind code
 * together with the object to act on, and run() branches on that code, casts the target back and
 * performs a single action. The actions range from view changes (hiding groups, scrolling,
 * animating, resizing items) to starting network calls, loading data and restarting the app. Kinds
 * 21 to 23 and 26 do their fetch or load inside run(), then pass the result to the UI thread
 * through runOnUiThread, wrapped in app.callbacks.DispatchRunnable, a different class from this
 * one.
 */
package app.checkout.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IxdaTixManageCallback;
import app.callbacks.IxdaTixRetryCallback;
import app.corrections.VintageBoxHost;
import app.support2.ExploreResultMapper.PricesListener;
import app.elbevik.WineRatingInfo;
import app.navigation.FileDownloader;
import app.network2.ApiClient;
import app.network2.ApiClient.TokenRefresher;
import app.support2.AddressFinderClient;
import app.support2.AddressFinderCallback;
import app.support2.ConfirmationPresenter;
import app.support2.ExploreResultMapper.ExploreResultListener;
import app.support2.FriendSearchController;
import app.support2.FriendSearchHandler;
import app.support2.ImageUrls;
import app.support2.MentionSearchController;
import app.support2.ProfileOnboarding;
import app.support2.SearchResponseHandler;
import app.ui.DeferredAction;
import app.ixdatix.UserDataViewModel;
import app.ixdatix.binders.WishlistBand;
import app.ixdatix.binders.WorksForYouBand.WorksForYouViewHolder;
import app.ixdatix.binders.WorthTastingAgainBand;
import checkout.CheckoutOrder;
import checkout3.IxdaTixUtils;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.MixedCaseActivity.ReloadCallback;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment.SliderHolder.SliderStyler;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.BaseUPPFragment;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.usercorrections.fragments.SearchVintageResultsFragment;
import com.soltator.usercorrections.fragments.VintageBoxFragment;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.io.File;
import java.util.List;

public final class DispatchRunnable implements Runnable {
    // Selects which action run() performs on the target.
    public final int kind;
    /**
     * Holds the object given to the constructor. run() casts it to the type that matches kind, so
     * kind and target must always come from the same constructor.
     */
    public final Object target;
    /**
     * Each constructor fixes one kind code, and codes 0 to 29 are each used once. A new action
     * needs a new constructor, an unused code and a matching branch in run().
     */
    public DispatchRunnable(AddressFinderActivity activity) { this.kind = 0; this.target = activity; }
    public DispatchRunnable(DeliveryAddressActivity activity) { this.kind = 1; this.target = activity; }
    public DispatchRunnable(OrderConfirmationActivity activity) { this.kind = 2; this.target = activity; }
    public DispatchRunnable(OrderSummaryBaseActivity activity) { this.kind = 3; this.target = activity; }
    public DispatchRunnable(OrderSummaryAddressFormatCallback callback) { this.kind = 4; this.target = callback; }
    public DispatchRunnable(TokenRefresher refresher) { this.kind = 5; this.target = refresher; }
    public DispatchRunnable(FilterTypeFragment fragment) { this.kind = 6; this.target = fragment; }
    public DispatchRunnable(WishlistBand band) { this.kind = 7; this.target = band; }
    public DispatchRunnable(WorthTastingAgainBand band) { this.kind = 8; this.target = band; }
    public DispatchRunnable(ProfileOnboardingPagerFragment fragment) { this.kind = 9; this.target = fragment; }
    public DispatchRunnable(QuantityPickerBottomSheetDialogFragment fragment) { this.kind = 10; this.target = fragment; }
    public DispatchRunnable(ReviewActionsFragment fragment) { this.kind = 11; this.target = fragment; }
    public DispatchRunnable(AddressFinderClient client) { this.kind = 12; this.target = client; }
    public DispatchRunnable(MentionSearchController controller) { this.kind = 13; this.target = controller; }
    public DispatchRunnable(PricesListener listener) { this.kind = 14; this.target = listener; }
    public DispatchRunnable(FriendSearchController controller) { this.kind = 15; this.target = controller; }
    public DispatchRunnable(OrderHistoryOverviewFragment fragment) { this.kind = 16; this.target = fragment; }
    public DispatchRunnable(ReloadCallback callback) { this.kind = 17; this.target = callback; }
    public DispatchRunnable(SliderStyler styler) { this.kind = 18; this.target = styler; }
    public DispatchRunnable(TasteProfileSearchSignalBaseActivity activity) { this.kind = 19; this.target = activity; }
    public DispatchRunnable(IxdaTixPreviewBaseActivity activity) { this.kind = 20; this.target = activity; }
    public DispatchRunnable(IxdaTixSubscriptionManagementActivity activity) { this.kind = 21; this.target = activity; }
    public DispatchRunnable(IxdaTixManageCallback callback) { this.kind = 22; this.target = callback; }
    public DispatchRunnable(IxdaTixRetryCallback callback) { this.kind = 23; this.target = callback; }
    public DispatchRunnable(WorksForYouViewHolder holder) { this.kind = 24; this.target = holder; }
    public DispatchRunnable(ViewAnimator animator) { this.kind = 25; this.target = animator; }
    public DispatchRunnable(BaseUPPFragment fragment) { this.kind = 26; this.target = fragment; }
    public DispatchRunnable(UserDataViewModel viewModel) { this.kind = 27; this.target = viewModel; }
    public DispatchRunnable(SettingsBaseFragment fragment) { this.kind = 28; this.target = fragment; }
    public DispatchRunnable(SearchVintageResultsFragment fragment) { this.kind = 29; this.target = fragment; }
    @Override
    public final void run() {
        // The chain tests kind in order. Kind 24 is handled by the outer else, because of the
        // inverted k != 24 test, and kind 29 falls to the innermost else.
        int k = this.kind;
        if (k == 0) {
            AddressFinderActivity activity = (AddressFinderActivity) target;
            ((Group) activity.binding.pagerGroup).setVisibility(View.GONE);
        } else if (k == 1) {
            DeliveryAddressActivity activity = (DeliveryAddressActivity) target;
            // 130 is View.FOCUS_DOWN
            activity.scrollView.fullScroll(130);
        } else if (k == 2) {
            OrderConfirmationActivity activity = (OrderConfirmationActivity) target;
            new ConfirmationPresenter().create(activity, activity.binding.container, false).show();
        } else if (k == 3) {
            OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) target;
            // Only hides the loading view when the activity's pending-request counter reads zero.
            // An action that finishes while other requests are still counted leaves the spinner
            // visible.
            if (activity.pendingRequests.get() == 0) {
                activity.loadingView.setVisibility(View.GONE);
            }
        } else if (k == 4) {
            OrderSummaryAddressFormatCallback callback = (OrderSummaryAddressFormatCallback) target;
            try {
                // Checks out with the payment item selected in the adapter, passing the cart
                // backend, the address format and the activity. When nothing is selected, nothing
                // happens.
                CheckoutOrder order = callback.activity.paymentMethodsAdapter.getSelectedItem();
                if (order != null) {
                    order.checkout(callback.activity.getCartBackend(), callback.activity.addressFormat, callback.activity);
                }
            } catch (Exception e) {
            }
        } else if (k == 5) {
            TokenRefresher refresher = (TokenRefresher) target;
            refresher.refreshLock.release();
            // Reading the field makes sure ApiClient is initialized.
            Gson gson = ApiClient.gson;
        } else if (k == 6) {
            FilterTypeFragment fragment = (FilterTypeFragment) target;
            // Rebinds every row of the filter list, because no changed positions are known here.
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        } else if (k == 7) {
            WishlistBand band = (WishlistBand) target;
            // Sets attached before refreshing the item at position 0; kind 8 does the same for the
            // other band type.
            band.attached = true;
            band.refreshItem(0);
        } else if (k == 8) {
            WorthTastingAgainBand band2 = (WorthTastingAgainBand) target;
            band2.attached = true;
            band2.refreshItem(0);
        } else if (k == 9) {
            ProfileOnboardingPagerFragment fragment2 = (ProfileOnboardingPagerFragment) target;
            // Reads whether the fragment's step is completed now, and posts a DeferredAction
            // carrying that flag to the action button's message queue, so it runs later on the UI
            // thread.
            boolean enabled = ProfileOnboarding.isStepCompleted(fragment2.actionType);
            fragment2.actionButton.post(new DeferredAction(fragment2, enabled));
        } else if (k == 10) {
            QuantityPickerBottomSheetDialogFragment fragment3 = (QuantityPickerBottomSheetDialogFragment) target;
            fragment3.binding.bottleWarningGroup.setVisibility(View.VISIBLE);
            // A constraint Group only controls visibility, so each referenced view is animated on
            // its own. Each view starts 20 pixels higher and fully transparent, then slides down
            // to its place at full opacity.
            for (int id2 : fragment3.binding.bottleWarningGroup.getReferencedIds()) {
                View view3 = fragment3.binding.getRoot().findViewById(id2);
                view3.setTranslationY(-20.0f);
                view3.setAlpha(0.0f);
                view3.animate().translationY(0.0f).alpha(1.0f).start();
            }
            // A null volume clears the label instead of showing stale text.
            if (fragment3.volume != null) {
                fragment3.binding.bottleVolume.setText(fragment3.volume.getName());
            } else {
                fragment3.binding.bottleVolume.setText((CharSequence) null);
            }
        } else if (k == 11) {
            ReviewActionsFragment fragment4 = (ReviewActionsFragment) target;
            try {
                // Creates tmp under the cache directory if needed, then a new image_*.jpg temp
                // file stored in shareImage. The label image is downloaded into it, preferring the
                // user vintage's label scan over the view model's label scan; if both are null,
                // the file stays empty.
                File rootDirectory = new File(CoreApplication.appContext.getCacheDir(), "/tmp");
                if (!rootDirectory.exists()) {
                    rootDirectory.mkdir();
                }
                fragment4.shareImage = File.createTempFile("image_", ".jpg", rootDirectory);
                if (fragment4.viewModel.userVintage.getValue() != null) {
                    FileDownloader.downloadFile(fragment4.shareImage, ImageUrls.getUrl(fragment4.viewModel.userVintage.getValue().getLabelScan().getImage_id()));
                } else if (fragment4.viewModel.labelScan.getValue() != null) {
                    FileDownloader.downloadFile(fragment4.shareImage, ImageUrls.getUrl(fragment4.viewModel.labelScan.getValue().getImage_id()));
                }
            } catch (Exception e2) {
            }
        } else if (k == 12) {
            AddressFinderClient client = (AddressFinderClient) target;
            // Starts a fresh call from the socket service with an AddressFinderCallback bound to
            // this client. Kinds 13 and 15 follow the same pattern with their own handlers.
            client.socketService.newCall().start(new AddressFinderCallback(client));
        } else if (k == 13) {
            MentionSearchController controller = (MentionSearchController) target;
            controller.searchCall.newCall().start(new SearchResponseHandler(controller));
        } else if (k == 14) {
            ((PricesListener) target).onPricesLoaded(null, null);
        } else if (k == 15) {
            FriendSearchController controller2 = (FriendSearchController) target;
            controller2.searchCall.newCall().start(new FriendSearchHandler(controller2));
        } else if (k == 16) {
            OrderHistoryOverviewFragment fragment7 = (OrderHistoryOverviewFragment) target;
            SoltatorSwipeRefreshLayout layout = fragment7.swipeRefreshLayout;
            if (layout != null && layout.isInRefreshState()) {
                fragment7.swipeRefreshLayout.setInRefreshState(false);
            }
        } else if (k == 17) {
            ReloadCallback callback3 = (ReloadCallback) target;
            callback3.outer.presenter.reload();
        } else if (k == 18) {
            SliderStyler styler = (SliderStyler) target;
            Resources resources2 = styler.holder.context.getResources();
            // Converts 8 dp to pixels for the corner radius. At density 2 this gives 16 px, so the
            // thumb is 32 px tall.
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, resources2.getDisplayMetrics());
            // Eight values give an x and y radius for each of the four corners, so every corner is
            // rounded equally.
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            shapeDrawable.getPaint().setColor(styler.seekBar.getResources().getColor(R.color.ruby_bold_247));
            shapeDrawable.setIntrinsicHeight((int) (radius * 2.0f));
            // The thumb width is a fifth of the seek bar's current width, so the bar must already
            // be laid out; before layout getWidth() is 0 and the thumb and padding become 0.
            shapeDrawable.setIntrinsicWidth(styler.seekBar.getWidth() / 5);
            int horizontalPadding = shapeDrawable.getIntrinsicWidth() / 2;
            // With a 500 px bar, the thumb is 100 px wide, the horizontal padding is 50 and the
            // vertical padding is 50 / 1.5 = 33, truncated. The padding keeps the thumb inside the
            // bar at both ends.
            int verticalPadding = (int) (((float) horizontalPadding) / 1.5f);
            styler.seekBar.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            styler.seekBar.setThumb(shapeDrawable);
        } else if (k == 19) {
            TasteProfileSearchSignalBaseActivity activity2 = (TasteProfileSearchSignalBaseActivity) target;
            // The scene-transition options let shared elements animate into the explainer screen.
            // The extras pass on the tracking events, the tracking type and the search type.
            Bundle options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity2).toBundle();
            Intent intent = new Intent(activity2, TasteProfileSearchSignalExplainerActivity.class);
            intent.putExtra("TRACKING_EVENT_SHOW", activity2.getShowEvent());
            intent.putExtra("TRACKING_EVENT_ACTION", activity2.getActionEvent());
            intent.putExtra("TRACKING_TYPE_NAME", activity2.getTrackingType());
            intent.putExtra("SEARCH_TYPE", activity2.searchType);
            activity2.startActivity(intent, options);
        } else if (k == 20) {
            ((IxdaTixPreviewBaseActivity) target).showPage(1);
        } else if (k == 21) {
            IxdaTixSubscriptionManagementActivity activity3 = (IxdaTixSubscriptionManagementActivity) target;
            // The subscription info is fetched inside run() with the IxdaTix and subscription ids,
            // and only the result is handed to the UI thread. Kinds 22 and 23 do the same through
            // their callback's activity.
            activity3.runOnUiThread(new app.callbacks.DispatchRunnable(activity3, IxdaTixUtils.fetchSubscriptionInfo(activity3.ixdaTix.id, activity3.subscription.id)));
        } else if (k == 22) {
            IxdaTixManageCallback callback4 = (IxdaTixManageCallback) target;
            callback4.activity.runOnUiThread(new app.callbacks.DispatchRunnable(callback4, IxdaTixUtils.fetchSubscriptionInfo(callback4.activity.ixdaTix.id, callback4.activity.subscription.id)));
        } else if (k == 23) {
            IxdaTixRetryCallback callback5 = (IxdaTixRetryCallback) target;
            callback5.activity.runOnUiThread(new app.callbacks.DispatchRunnable(callback5, IxdaTixUtils.fetchSubscriptionInfo(callback5.activity.ixdaTix.id, callback5.activity.subscription.id)));
        } else if (k != 24) {
            if (k == 25) {
                ((ViewAnimator) target).showNext();
            } else if (k == 26) {
                BaseUPPFragment fragment5 = (BaseUPPFragment) target;
                // Items are loaded inside run(). The result is posted to the UI thread only while
                // the list view exists and the fragment still has an activity; otherwise the
                // loaded list is dropped.
                List<WineRatingInfo> wines = fragment5.loadItems(fragment5.objectTypeId);
                if (fragment5.recyclerView != null && fragment5.getActivity() != null) {
                    fragment5.getActivity().runOnUiThread(new app.callbacks.DispatchRunnable(fragment5, wines));
                }
            } else if (k == 27) {
                UserDataViewModel viewModel = (UserDataViewModel) target;
                // The refresh happens before the signal. postValue(null) then notifies completion
                // observers and may be called from any thread.
                UserDataViewModel.refreshUserData(CoreApplication.getInstance());
                viewModel.completion.postValue(null);
            } else if (k == 28) {
                SettingsBaseFragment fragment8 = (SettingsBaseFragment) target;
                Context context = fragment8.getContext();
                // Builds a restart task from the app's own launch component and starts it, then
                // ends the process with status 0. The exit must come after startActivity or the
                // restart would never be requested.
                context.startActivity(Intent.makeRestartActivityTask(fragment8.getContext().getPackageManager().getLaunchIntentForPackage(fragment8.getContext().getPackageName()).getComponent()));
                Runtime.getRuntime().exit(0);
            } else {
                // Kind 29 switches the fragment's host into search mode; the host must implement
                // VintageBoxHost.
                VintageBoxFragment fragment6 = (SearchVintageResultsFragment) target;
                ((VintageBoxHost) fragment6.host).setSearchMode(true);
            }
        } else {
            WorksForYouViewHolder holder = (WorksForYouViewHolder) target;
            // Kind 24 stretches the item to fill the RecyclerView when it is shorter than the
            // parent. A null parent means the item is detached, and then nothing changes.
            RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
            if (recyclerView != null) {
                int parentHeight = recyclerView.getHeight();
                if (holder.itemView.getHeight() < parentHeight) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.height = parentHeight;
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
