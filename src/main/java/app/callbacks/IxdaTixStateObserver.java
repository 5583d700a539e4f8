/*
 * Keeps the club preview screen in step with several live data sources, one observer instance per
 * source. A loading-state change can start the loading animation and reset the cost flags. A
 * loaded club binds the details and selling points, and loaded costs update the free-shipping row
 * and may finish loading. The activity's loadingAnimationRunning, costsLoaded, costsFailed and
 * mixedCaseCosts fields are shared by these branches. A DispatchRunnable is posted to run two
 * seconds after the animation starts.
 */
package app.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.elbevik.activities.IxdaTixPreviewBaseActivity;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.math.BigDecimal;

import app.checkout.handlers.DispatchRunnable;
import app.explore.IxdaTixSellingPointsAdapter;
import app.featured.NetworkState;

/**
 * detail picks the payload type. 0 is a IxdaTix, 1 is a NetworkState that closes the screen on
 * failure, 2 is a MixedCaseWithCosts, and any other value is a NetworkState that drives the
 * loading animation.
 */
public final class IxdaTixStateObserver implements Observer {

    public final int detail;
    public final IxdaTixPreviewBaseActivity activity;

    public IxdaTixStateObserver(IxdaTixPreviewBaseActivity theActivity, int mode) {
        detail = mode;
        activity = theActivity;
    }

    @Override
    public final void onChanged(Object theEntity) {
        // Shared by the default branch and case 1 for their failure checks.
        final NetworkState failure = NetworkState.FAILED;
        switch (detail) {
            default: {
                final NetworkState theState = (NetworkState) theEntity;
                IxdaTixPreviewBaseActivity target = activity;
                if (NetworkState.RUNNING.equals(theState)) {
                    // A second RUNNING while the animation is already running is ignored, so the
                    // sequence is not restarted.
                    if (!target.loadingAnimationRunning) {
                        IxdaTixPreviewBaseActivity.LoadingStep demo;

                        target.loadingAnimationRunning = true;
                        // Clears the previous cost result so that a new load starts as neither
                        // loaded nor failed.
                        target.costsLoaded = target.costsFailed = false;
                        target.mixedCaseCosts = null;
                        target.binding.footer.container.setVisibility(View.GONE);
                        demo = IxdaTixPreviewBaseActivity.LOADING_STEPS.get(0);
                        target.binding.loadingImage.setImageResource(demo.imageRes);
                        target.binding.loadingLayout.setVisibility(View.VISIBLE);
                        target.showLoadingStep(0, 0);
                        // Step 0 of group 0 is shown at once; the posted runnable runs 2000 ms
                        // later on the loading image's handler.
                        target.binding.loadingImage.postDelayed(new DispatchRunnable(target), 2000L);
                    }
                } else if (failure.equals(theState)) {
                    target.costsLoaded = target.costsFailed = true;
                }
                break;
            }
            case 0: {
                final IxdaTix theClub = (IxdaTix) theEntity;
                IxdaTixPreviewBaseActivity target = activity;
                target.ixdaTix = theClub;
                // A null club hides all content and shows only the error layout.
                if (theClub == null) {
                    target.binding.errorLayout.getRoot().setVisibility(View.VISIBLE);
                    target.binding.loadingLayout.setVisibility(View.GONE);
                    target.binding.footer.container.setVisibility(View.GONE);
                    target.binding.sellingPointsList.setVisibility(View.GONE);
                    target.binding.header.setVisibility(View.GONE);
                    target.binding.details.setVisibility(View.GONE);
                    target.binding.content.setVisibility(View.GONE);
                } else {
                    IxdaTixSellingPointsAdapter adapter;
                    // Starts true, and any option with a shipping cost above zero turns it false.
                    // Options costing null, 0 and 4.95 end false; options costing only null and 0
                    // keep it true.
                    boolean showFullCosts = true;

                    target.binding.content.setVisibility(View.VISIBLE);
                    target.bindClubDetails();
                    target.updateSelectedTier();
                    target.binding.errorLayout.getRoot().setVisibility(View.GONE);
                    target.bindClubOptions();
                    if (target.showSellingPoints()) {
                        // multiple options for a club might come
                        for (IxdaTixOptions individual : theClub.options) {
                            // Once a positive cost is found, the check is skipped for the
                            // remaining options, though the loop still visits them.
                            if (showFullCosts) {
                                if (individual.shippingCost != null && individual.shippingCost.compareTo(BigDecimal.ZERO) > 0) {
                                    showFullCosts = false;
                                }
                            }
                        }
                        target.sellingPointsAdapter = adapter = new IxdaTixSellingPointsAdapter(showFullCosts, theClub);
                        target.binding.sellingPointsList.setAdapter(adapter);
                        target.binding.sellingPointsList.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 1: {
                final NetworkState theState = (NetworkState) theEntity;
                IxdaTixPreviewBaseActivity target = activity;
                // Only FAILED closes the screen; other states do nothing.
                if (failure.equals(theState)) {
                    target.supportFinishAfterTransition();
                }
                break;
            }
            case 2: {
                final MixedCaseWithCosts theCosts = (MixedCaseWithCosts) theEntity;
                IxdaTixPreviewBaseActivity target = activity;
                target.mixedCaseCosts = theCosts;
                // A null cost object is still stored, clearing earlier costs, but nothing is
                // rebound and loading does not finish.
                if (theCosts != null) {
                    if (target.sellingPointsAdapter != null) {
                        BigDecimal shippingCost = theCosts.shippingCost;
                        // Shipping is free when the case qualifies, or when the cost is missing,
                        // zero or negative. For example, a cost of 5.00 without qualification
                        // gives false.
                        boolean freeShipping = theCosts.qualifyFreeShipping || shippingCost == null
                                || shippingCost.compareTo(BigDecimal.ZERO) <= 0;
                        IxdaTixSellingPointsAdapter adapter = target.sellingPointsAdapter;
                        boolean previous = adapter.showExtraRow;
                        adapter.showExtraRow = freeShipping;
                        // the free shipping row sits at position 2
                        if (previous != freeShipping) {
                            if (freeShipping) {
                                adapter.notifyItemInserted(2);
                            } else {
                                adapter.notifyItemRemoved(2);
                            }
                        }
                    }
                    target.bindCosts();
                    target.costsLoaded = true;
                    // While the animation still runs, costsLoaded is recorded and finishLoading is
                    // not called here.
                    if (!target.loadingAnimationRunning) {
                        target.finishLoading();
                    }
                }
            }
        }
    }
}
