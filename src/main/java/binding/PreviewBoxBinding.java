/*
 * Holds the views of one inflated layout as final fields that the constructor sets once and that
 * nothing reassigns. It finds no views itself: the caller looks each one up and passes it in.
 */
package binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.views.MixedCaseBottlesView;

/** The views of a ready wine club preview box (layout preview_box_ready_binder). */
public final class PreviewBoxBinding {
    /**
     * The top view of the layout, the one getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final RoundedImageView background;
    public final TextView beingPrepared;
    public final ImageView bottomMask;
    public final CardView cardView;
    public final Button goToYourOrders;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView weWillNotifyYouHeader;
    public final TextView yourClubDeliveryHeading;

    /**
     * Three parameters are TextViews, so swapping two of them still compiles. After rootView they
     * follow the field order, which is alphabetical.
     */
    public PreviewBoxBinding(ConstraintLayout rootView, RoundedImageView background, TextView beingPrepared, ImageView bottomMask,
            CardView cardView, Button goToYourOrders, MixedCaseBottlesView mixedCaseView, TextView weWillNotifyYouHeader,
            TextView yourClubDeliveryHeading) {
        this.rootView = rootView;
        this.background = background;
        this.beingPrepared = beingPrepared;
        this.bottomMask = bottomMask;
        this.cardView = cardView;
        this.goToYourOrders = goToYourOrders;
        this.mixedCaseView = mixedCaseView;
        this.weWillNotifyYouHeader = weWillNotifyYouHeader;
        this.yourClubDeliveryHeading = yourClubDeliveryHeading;
    }

    /**
     * Returns the rootView passed in, the top view that holds the rest of the layout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
