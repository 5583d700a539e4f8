/*
 * Handles a tap on one view of a mixed case page. Everything the tap needs is fixed when the
 * listener is made, and the kind field picks the branch. Kind 0 hands the vintage, the case
 * entry's price id, the case and the tracking data to the fragment's trackAndOpen. Every other
 * kind toggles the fragment's bottom sheet. That behavior is read at tap time, so the sheet must
 * be set up on the fragment before a tap can change it.
 */
package listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.ArrayList;

import io.AnalyticsTracker;

/**
 * Taps on a mixed case page: kind 0 (the page's top) opens the wine, kind 1 (the review sheet)
 * opens the sheet or folds it away again.
 */
public final class MixedCaseActionListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintage;
    public final MixedContent mixedContent;
    public final MixedCase mixedCase;
    public final String source;
    public final AnalyticsTracker.AnalyticsEvent trackingAction;
    public final ArrayList<Serializable> trackingArgs;
    public final int kind;

    public MixedCaseActionListener(MixedCaseFragment fragment, VintageBackend vintage, MixedContent mixedContent, MixedCase mixedCase,
                                   String source, AnalyticsTracker.AnalyticsEvent trackingAction,
                                   ArrayList<Serializable> trackingArgs, int kind) {
        this.fragment = fragment;
        this.vintage = vintage;
        this.mixedContent = mixedContent;
        this.mixedCase = mixedCase;
        this.source = source;
        this.trackingAction = trackingAction;
        this.trackingArgs = trackingArgs;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only 0 selects the open path; any other value, not just 1, falls through to the sheet
        // toggle, and a null behavior makes the tap do nothing.
        if (kind == 0) {
            // The price id is optional: an entry without an item, or with an item but no price,
            // passes null rather than failing.
            Long priceId = mixedContent.item != null && mixedContent.item.price != null ? mixedContent.item.price.id : null;
            // Null takes the image view's place, so no picture goes along with this tap.
            fragment.trackAndOpen(vintage, priceId, mixedCase, null, source, trackingAction, trackingArgs);
        } else if (fragment.bottomSheetBehavior != null) {
            BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
            // Only a fully expanded sheet is collapsed; collapsed, hidden, dragging or settling
            // all lead to expanded.
            behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                    ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
