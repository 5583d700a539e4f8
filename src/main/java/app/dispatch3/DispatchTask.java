/*
 * Carries one of eight deferred UI or loading actions in a single Runnable type, chosen by which
 * constructor built it. Each constructor stores a kind from 0 to 7 with a target object, an int
 * and a payload whose meaning depends on the kind, and run() casts them back to the types that
 * constructor accepted. Kind 2 is the only case that creates another DispatchTask: it looks up
 * adventures for the current vintage and posts a kind-3 task through runOnUiThread, which shows
 * them or falls back to the plain action.
 */
package app.dispatch3;

import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;

import adventure.AdventureManager;
import adventure.FlurpController;

import app.explore.ElbeVikAdapter;
import app.explore.BandPostingCallback;
import app.feed.DiffCallback;
import app.feed.OnboardingAdapter;
import app.listeners.ReviewKeyboardVisibilityListener;
import app.listeners.VintageDetailsPositionTask;
import app.support2.ActivitySource;
import app.support2.ProfileOnboarding;
import app.ixdatix.binders.MarketBand;


import com.squareup.picasso.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DispatchTask implements Runnable {

    /**
     * Object the action works on; for kind 7 it holds the image URL string instead.
     */
    public final Object target;
    /**
     * Int argument whose meaning depends on kind: a result code, an action id, a list position, a
     * target image height or a square image size in pixels.
     */
    public final int position;
    /**
     * Kind-specific argument that run() casts back, such as a Rect, an action, a list, a market
     * band or a Picasso callback or Target.
     */
    public final Object payload;
    // Selects which of the deferred actions run() performs; set by the constructor used.
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback) target).onResultReceived(position, payload);
                break;
            case 1: {
                ReviewActivity.LayoutListener listener = (ReviewActivity.LayoutListener) target;
                Rect rect = (Rect) payload;
                int actionId = position;
                // Each run adds a new global layout listener to the activity's root layout, so the
                // keyboard listener gets the saved rect and action id on later layout passes of
                // that view tree.
                listener.activity.rootLayout.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ReviewKeyboardVisibilityListener(listener, rect, actionId));
                break;
            }
            case 2: {
                VintageDetailsActivity activity = (VintageDetailsActivity) target;
                Challenge.Action action = (Challenge.Action) this.payload;
                int i = this.position;
                final int requestCode = VintageDetailsActivity.REQUEST_CODE;
                // Adventures are looked up only when the feature is enabled, a vintage is loaded
                // and the screen was opened from a scan; otherwise the action is shown at this
                // position if the activity allows it.
                if (AdventureManager.isEnabled() && activity.vintage != null && ActivitySource.SCAN.equals(activity.source)) {
                    ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> list = AdventureManager.getInstance().getAdventures(activity.vintage, action);
                    // The ArrayList argument selects the kind-3 constructor, so the found list is
                    // handled by case 3 on the UI thread.
                    activity.runOnUiThread(new DispatchTask(activity, list, i));
                } else if (activity.canShowAction()) {
                    activity.runOnUiThread(new VintageDetailsPositionTask(activity, i, 1));
                }
                break;
            }
            case 3: {
                VintageDetailsActivity activity = (VintageDetailsActivity) target;
                ArrayList arrayList = (ArrayList) this.payload;
                int i = this.position;
                final int requestCode = VintageDetailsActivity.REQUEST_CODE;
                // An empty adventure list falls back to showing the single action at this
                // position, again only if the activity allows it.
                if (!arrayList.isEmpty()) {
                    new FlurpController(activity, activity.container, activity.binding.content, arrayList);
                    activity.showAdventures(arrayList, i);
                } else if (activity.canShowAction()) {
                    activity.showAction(i);
                }
                break;
            }
            case 4: {
                AddressFinderActivity activity = (AddressFinderActivity) target;
                int position2 = position;
                Callback addressResult = (Callback) payload;
                final int defaultFlag = AddressFinderActivity.DEFAULT_ID;
                RequestCreator addressFinderService = Picasso.get().load(activity.autocompleteFinder.service_logo);
                // A width of 0 with a nonzero height makes Picasso scale the logo to that height
                // and keep its aspect ratio; the callback is told when loading succeeds or fails.
                addressFinderService.resize(0, position2);
                addressFinderService.into((ImageView) activity.binding.thumbnail, addressResult);
                break;
            }
            case 5: {
                ProfileOnboardingFragment fragment = (ProfileOnboardingFragment) target;
                List categories = (List) this.payload;
                int i = this.position;
                OnboardingAdapter adapter = fragment.onboardingAdapter;
                // The old list is captured before the swap so DiffUtil can compare old and new
                // items and send only the changed ranges to the adapter.
                List oldItems = adapter.items;
                adapter.items = categories;
                // Passing true turns on move detection in the diff.
                DiffUtil.calculateDiff(new DiffCallback(adapter, oldItems, categories), true)
                        .dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
                if (ProfileOnboarding.OnboardingCategory.BASIC.equals(fragment.onboardingType)) {
                    // Progress is the position's share of the category count as a percent; for
                    // example, position 3 of 12 gives 3 / 12 * 100 = 25. With no categories, the
                    // float division gives infinity or NaN, which the int cast turns into
                    // Integer.MAX_VALUE or 0.
                    fragment.progressIndicator.setProgress((int) ((float) i / categories.size() * 100.0F));
                }
                break;
            }
            case 6: {
                ElbeVikAdapter adapter = (ElbeVikAdapter) target;
                final MarketBand item = (MarketBand) this.payload;
                int i = this.position;
                final int initialIndex = ElbeVikAdapter.INITIAL_INDEX;
                try {
                    // Any IOException from handleError is only logged under the tag "s", so the
                    // adapter sees no failure from this call.
                    item.handleError(new BandPostingCallback(adapter, i, item));
                } catch (IOException e) {
                    Log.e("s", "IOException", e);
                }
                break;
            }
            default: {
                // Only kind 7 reaches this branch, since the constructors set kinds 0 to 7 and
                // kind is final.
                String str = (String) this.target;
                int i = this.position;
                Target callback = (Target) this.payload;
                // Loads the URL as a square of the given pixel size, cropped to fill it, with a
                // round placeholder while loading and the shared border transformation, and
                // delivers the bitmap to the Target.
                RequestCreator request = Picasso.get().load(str);
                request.centerCrop();
                request.resize(i, i);
                request.placeholder(R.drawable.user_placeholder_round_32);
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(callback);
                break;
            }
        }
    }

    public DispatchTask(androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback writer, int position, Object payload) {
        this.kind = 0;
        this.target = writer;
        this.position = position;
        this.payload = payload;
    }

    /**
     * Kind 1: the action id goes in position and the layout bounds in payload.
     */
    public DispatchTask(ReviewActivity.LayoutListener event, Rect bounds, int actionId) {
        this.kind = 1;
        this.target = event;
        this.payload = bounds;
        this.position = actionId;
    }

    public DispatchTask(VintageDetailsActivity activity, Challenge.Action action, int position) {
        this.kind = 2;
        this.target = activity;
        this.payload = action;
        this.position = position;
    }

    /**
     * Kind 3: the list holds the adventures found by kind 2 and is shown when non-empty.
     */
    public DispatchTask(VintageDetailsActivity activity, ArrayList activitySources, int position) {
        this.kind = 3;
        this.target = activity;
        this.payload = activitySources;
        this.position = position;
    }

    public DispatchTask(AddressFinderActivity activity, int position, Callback addressResult) {
        this.kind = 4;
        this.target = activity;
        this.position = position;
        this.payload = addressResult;
    }

    public DispatchTask(ProfileOnboardingFragment target, List onBackgroundTask, int position) {
        this.kind = 5;
        this.target = target;
        this.payload = onBackgroundTask;
        this.position = position;
    }

    public DispatchTask(ElbeVikAdapter adapter, MarketBand band, int position) {
        this.kind = 6;
        this.target = adapter;
        this.payload = band;
        this.position = position;
    }

    /**
     * Kind 7: the int is the image size in pixels, and the URL is stored in the target field.
     */
    public DispatchTask(String url, int target, Target listener) {
        this.kind = 7;
        this.target = url;
        this.position = target;
        this.payload = listener;
    }
}
