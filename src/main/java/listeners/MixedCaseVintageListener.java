/*
 * Handles a tap on one picture of a mixed case page. It passes the vintage, the case entry's price
 * id, the case, the tapped picture and the tracking data to the fragment's trackAndOpen. All
 * values are fixed when the listener is made, so each picture gets its own instance with its own
 * view.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.ArrayList;

import io.AnalyticsTracker;

/**
 * A bottle or label picture of a mixed case page (index 0 first bottle, 1 label, 2 second bottle):
 * opens the wine at its price in the case, the picture moving into the details screen.
 */
public final class MixedCaseVintageListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintage;
    public final MixedContent mixedContent;
    public final MixedCase mixedCase;
    /**
     * Passed along with every tap, unlike the top-of-page tap, which sends null in this place.
     */
    public final ImageView imageView;
    public final String source;
    public final AnalyticsTracker.AnalyticsEvent trackingAction;
    public final ArrayList<Serializable> trackingArgs;
    public final int index;

    public MixedCaseVintageListener(MixedCaseFragment fragment, VintageBackend vintage, MixedContent mixedContent, MixedCase mixedCase,
                                    ImageView imageView, String source, AnalyticsTracker.AnalyticsEvent trackingAction,
                                    ArrayList<Serializable> trackingArgs, int index) {
        this.fragment = fragment;
        this.vintage = vintage;
        this.mixedContent = mixedContent;
        this.mixedCase = mixedCase;
        this.imageView = imageView;
        this.source = source;
        this.trackingAction = trackingAction;
        this.trackingArgs = trackingArgs;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Null when the content entry has no item or its item has no price, so a wine with no case
        // price still opens.
        Long priceId = mixedContent.item != null && mixedContent.item.price != null ? mixedContent.item.price.id : null;
        // The listener's stored imageView is passed, not the clicked view v, so it must be built
        // with the picture it is attached to.
        fragment.trackAndOpen(vintage, priceId, mixedCase, imageView, source, trackingAction, trackingArgs);
    }
}
