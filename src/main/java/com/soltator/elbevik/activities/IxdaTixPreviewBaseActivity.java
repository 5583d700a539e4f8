/*
 * Drives a preview through an IxdaTixMixedCaseViewModel. onCreate binds the views, asks the
 * subclass for the start tier and texts, registers IxdaTixStateObserver cases 0 to 3 on the club,
 * mixed case status, mixed case with costs and costs status, then calls onViewsReady. The
 * observers and the posted runnables call back into the public methods here. The flags
 * loadingAnimationRunning, costsLoaded and costsFailed decide when the loading layout is hidden
 * and whether the footer or a failure toast follows. updateSelectedTier is the only method in this
 * class that writes to the view model.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.callbacks.DelayedPageScroll;
import app.callbacks.IxdaTixClickListener;
import app.callbacks.IxdaTixPreviewUpdater;
import app.callbacks.IxdaTixStateObserver;
import app.explore.IxdaTixSellingPointsAdapter;
import app.ixdatix.IxdaTixMixedCaseViewModel;
import app.listeners.DeferredAction;
import io.AnalyticsTracker;

/**
 * The wine club preview: loads the club named by the "wine_club_id" extra, lets the user pick a
 * price tier, and while the mixed case for that tier and its costs load, plays a short loading
 * animation. The subclass says what continuing means and which texts and events it uses.
 */
public abstract class IxdaTixPreviewBaseActivity extends BaseActivity {

    /** One picture of the loading animation. */
    public static final class LoadingStep {
        public final int imageRes;

        public LoadingStep(int imageRes) {
            this.imageRes = imageRes;
        }
    }

    /** One picture of the preview carousel. */
    public static final class PreviewItem {
        public final int imageRes;

        public PreviewItem(int imageRes) {
            this.imageRes = imageRes;
        }
    }

    /**
     * Three loading pictures, cycled through by showLoadingStep using its index modulo the list
     * size.
     */
    public static final List<LoadingStep> LOADING_STEPS = Collections.unmodifiableList(Arrays.asList(
            new LoadingStep(R.drawable.ic_vwc_box), new LoadingStep(R.drawable.grapes_preferences),
            new LoadingStep(R.drawable.bottle_generic_1)));
    /**
     * Four preview pictures; showPreview indexes this list directly without a modulo, so its index
     * must stay within 0 to 3.
     */
    public static final List<PreviewItem> previewItems = Collections.unmodifiableList(Arrays.asList(
            new PreviewItem(R.drawable.ic_vwc_box), new PreviewItem(R.drawable.bottle_generic_1),
            new PreviewItem(R.drawable.bottle_generic_2), new PreviewItem(R.drawable.grapes_preferences)));
    /** Time each loading picture stays. */
    public static final long STEP_MILLIS = 700L;
    /** Time each preview picture stays. */
    public static final long PREVIEW_MILLIS = 3000L;

    /** The views of activity_ixda_tix_preview. */
    public static final class Binding {
        /** An included part of the layout. */
        public static final class Part {
            public final View container;

            Part(View container) {
                this.container = container;
            }

            public View getRoot() {
                return container;
            }
        }

        public final ViewGroup rootView;
        public final View contentContainer;
        public final View content;
        public final TextView header;
        public final TextView details;
        public final View priceSelectorLayout;
        public final RecyclerView sellingPointsList;
        public final Part footer;
        public final TextView price;
        public final Button continueButton;
        public final View loadingLayout;
        public final ImageView loadingImage;
        public final ImageView imageView;
        public final TextView textView;
        public final Part errorLayout;
        public final Button closeButton;
        public final Part stateBanner;

        public Binding(ViewGroup root) {
            rootView = root;
            contentContainer = root.findViewById(R.id.content_container);
            content = root.findViewById(R.id.content);
            header = root.findViewById(R.id.header);
            details = root.findViewById(R.id.details);
            priceSelectorLayout = root.findViewById(R.id.price_selector_layout);
            sellingPointsList = root.findViewById(R.id.selling_points_list);
            // footer, errorLayout and stateBanner wrap included containers; finishLoading reveals
            // footer.container.
            footer = new Part(root.findViewById(R.id.footer));
            price = root.findViewById(R.id.price);
            continueButton = root.findViewById(R.id.continue_button);
            loadingLayout = root.findViewById(R.id.loading_layout);
            loadingImage = root.findViewById(R.id.loading_image);
            // imageView is the same view as loadingImage, so showLoadingStep and showPreview both
            // post their delayed runnables on one view.
            imageView = loadingImage;
            textView = root.findViewById(R.id.text_view);
            errorLayout = new Part(root.findViewById(R.id.error_layout));
            closeButton = root.findViewById(R.id.close);
            stateBanner = new Part(root.findViewById(R.id.state_banner));
        }
    }

    public Binding binding;
    public IxdaTixMixedCaseViewModel viewModel;
    public long ixdaTixId;
    public IxdaTix ixdaTix;
    /** The chosen price tier, an index into the club's options. */
    public int currentIndex;
    public MixedCase mixedCase;
    public MixedCaseWithCosts mixedCaseCosts;
    public IxdaTixSellingPointsAdapter sellingPointsAdapter;
    /**
     * While this is false, showLoadingStep returns at once, which also ends any chain of scheduled
     * steps.
     */
    public boolean loadingAnimationRunning;
    /**
     * showPage ends loading right away only when this is true.
     */
    public boolean costsLoaded;
    /**
     * When true, finishLoading shows the failure message instead of the footer.
     */
    public boolean costsFailed;

    public abstract void onContinueClicked();

    public abstract int getContinueButtonTextResId();

    public abstract String getFailureMessage();

    public abstract int getInitialIndex(Bundle bundle);

    public abstract int getSetPriceTitleResId();

    public abstract AnalyticsTracker.AnalyticsEvent getSignupActionType();

    public abstract AnalyticsTracker.AnalyticsEvent getSignupShowType();

    public abstract boolean hasNoClubId();

    public abstract void onDataReady();

    public abstract void onViewsReady();

    public abstract boolean shouldShowToolbar();

    public abstract void showContentView();

    public abstract void fetchOptions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixda_tix_preview);
        binding = new Binding((ViewGroup) findViewById(R.id.root));
        // This check runs after the layout is set but before any extras are read; when it finishes
        // the activity, no observers are registered and onViewsReady is not called.
        if (hasNoClubId()) {
            supportFinishAfterTransition();
            return;
        }
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        // savedInstanceState is null on a first start, which is the subclass's cue to read the
        // intent.
        currentIndex = getInitialIndex(savedInstanceState);
        // The toolbar is looked up inside contentContainer, so the layout must nest it there.
        binding.contentContainer.findViewById(R.id.toolbar).setVisibility(shouldShowToolbar() ? View.VISIBLE : View.GONE);
        binding.continueButton.setText(getContinueButtonTextResId());
        // The continue button passes case 1 and the close button case 0 to the same
        // IxdaTixClickListener class.
        binding.continueButton.setOnClickListener(new IxdaTixClickListener(this, 1));
        binding.closeButton.setOnClickListener(new IxdaTixClickListener(this, 0));
        binding.sellingPointsList.setLayoutManager(new LinearLayoutManager(this));

        // The view model is scoped to this activity, so it survives configuration changes;
        // observers tied to this lifecycle receive updates only while it is started.
        viewModel = new ViewModelProvider(this).get(IxdaTixMixedCaseViewModel.class);
        viewModel.ixdaTix.observe(this, new IxdaTixStateObserver(this, 0));
        viewModel.mixedCaseStatus.observe(this, new IxdaTixStateObserver(this, 1));
        viewModel.mixedCaseWithCosts.observe(this, new IxdaTixStateObserver(this, 2));
        viewModel.costsStatus.observe(this, new IxdaTixStateObserver(this, 3));
        // This is called last, so the subclass sees binding, ixdaTixId, currentIndex and viewModel
        // already set.
        onViewsReady();
    }

    /** Called with each club the view model loads; a club without options can't be previewed. */
    public void onIxdaTixLoaded(IxdaTix club) {
        // A null club is ignored without a message.
        if (club == null) {
            return;
        }
        // A club with no options shows the subclass's message if there is one and leaves the
        // content hidden.
        if (club.options == null || club.options.isEmpty()) {
            String message = getFailureMessage();
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        // The content is shown before the subclass's onDataReady runs.
        showContentView();
        onDataReady();
    }

    public void bindClubDetails() {
        checkout3.IxdaTixUtils.bindSendBoxInterval(binding.details, R.string.wine_club_preview_weekly_bottles, ixdaTix);
        binding.header.setText(getSetPriceTitleResId());
        binding.header.setVisibility(View.VISIBLE);
        binding.details.setVisibility(View.VISIBLE);
    }

    /** A club with more than one tier offers the price selector. */
    public void bindClubOptions() {
        // For example, a single option hides the selector, so the subclass's fetchOptions runs
        // only when there are two or more.
        if (ixdaTix.options.size() > 1) {
            fetchOptions();
        } else {
            binding.priceSelectorLayout.setVisibility(View.GONE);
        }
    }

    public boolean showSellingPoints() {
        return true;
    }

    /** Asks for the mixed case and costs of the chosen tier. */
    public void updateSelectedTier() {
        if (ixdaTix == null || ixdaTix.options == null || ixdaTix.options.isEmpty()) {
            return;
        }
        // The index is clamped and written back; for example, with three options, 5 becomes 2 and
        // -1 becomes 0.
        if (currentIndex < 0 || currentIndex >= ixdaTix.options.size()) {
            currentIndex = Math.min(Math.max(currentIndex, 0), ixdaTix.options.size() - 1);
        }
        IxdaTixOptions option = ixdaTix.options.get(currentIndex);
        // setValue is a LiveData call and must be made on the main thread.
        viewModel.selectedOptions.setValue(option);
    }

    /** Shows the price of the loaded case in the footer. */
    public void bindCosts() {
        // mixedCase is overwritten even when the costs are null, so a missing result also clears
        // it.
        mixedCase = mixedCaseCosts;
        if (mixedCaseCosts == null) {
            return;
        }
        // When there is no currency, the price has no prefix.
        String currency = mixedCaseCosts.currencyCode != null ? mixedCaseCosts.currencyCode.getSymbol() : "";
        // For example, a symbol of "€" and a totalPrice of 12.5 give "€12.50", or "€12,50" in a
        // default locale that uses a decimal comma.
        binding.price.setText(currency + String.format(java.util.Locale.getDefault(), "%.2f", mixedCaseCosts.totalPrice));
    }

    /** Ends loading: the footer shows once the costs came; without them the screen says so. */
    public void finishLoading() {
        // The flag is cleared first, so loading steps still pending stop at their own check.
        loadingAnimationRunning = false;
        binding.loadingLayout.setVisibility(View.GONE);
        // Either a failed flag or missing costs keeps the footer hidden, and the message appears
        // only if the subclass supplies one.
        if (costsFailed || mixedCaseCosts == null) {
            String message = getFailureMessage();
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        binding.footer.container.setVisibility(View.VISIBLE);
        showContentView();
    }

    /** Shows loading picture index of the group, then schedules the next one while loading runs. */
    public void showLoadingStep(int group, int index) {
        if (!loadingAnimationRunning) {
            return;
        }
        // The index wraps around the three steps; for example, index 4 gives step 1.
        LoadingStep step = LOADING_STEPS.get(index % LOADING_STEPS.size());
        // The updater runs at once on the calling thread and is not posted.
        new IxdaTixPreviewUpdater(this, step.imageRes, false, null).run();
        // The next step is scheduled after STEP_MILLIS with the same group and index, and it is
        // handed to DelayedPageScroll.
        binding.loadingImage.postDelayed(new DelayedPageScroll(this, group, index), STEP_MILLIS);
    }

    /**
     * Page 1 follows the loading animation's minimum time: loading ends now if the costs are
     * there, else when they come.
     */
    public void showPage(int page) {
        // Page 0 does nothing; any later page ends the minimum animation time.
        if (page >= 1) {
            loadingAnimationRunning = false;
            // If the costs are not in yet, the loading layout stays until finishLoading is called
            // from elsewhere.
            if (costsLoaded) {
                finishLoading();
            }
        }
    }

    /** Shows preview picture i and moves on to the next after a while. */
    public void showPreview(int i) {
        // get(i) throws IndexOutOfBoundsException for any i outside 0 to 3.
        PreviewItem item = previewItems.get(i);
        new IxdaTixPreviewUpdater(this, item.imageRes, false, null).run();
        // After PREVIEW_MILLIS, the current index i is handed to DeferredAction on the same view.
        binding.imageView.postDelayed(new DeferredAction(this, i), PREVIEW_MILLIS);
    }

    public void handleSignup() {
        // What continuing does is left entirely to the subclass.
        onContinueClicked();
    }

    public void handleClose() {
        // The close event is tracked before the activity finishes, using the subclass's action
        // event.
        AnalyticsTracker.getInstance().track(getSignupActionType(), "Club ID", ixdaTixId, "Page", "Preview", "Action", "Close");
        supportFinishAfterTransition();
    }
}
