/*
 * Holds the views of one case card so code can reach them by field instead of looking each one up;
 * the constructor takes every view, and the final fields are never reassigned.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.MixedCaseBottlesView;

/** The views of a wine club case card in the subscription management list. */
public final class MixedCasesBinding {
    public final ConstraintLayout root;
    public final ImageView background;
    public final ImageView bottomMask;
    public final CardView cardView;
    public final Button goToMyOrders;
    public final TextView message;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView title;
    public final Barrier topButtonBarrier;
    public final TextView trackYourOrder;
    public final Button whatsInTheCase;

    /**
     * Arguments are stored one for one in field order. The four TextViews and two Buttons share
     * types, so passing two of them swapped compiles but wires the wrong view.
     */
    public MixedCasesBinding(ConstraintLayout root, ImageView background, ImageView bottomMask, CardView cardView,
            Button goToMyOrders, TextView message, MixedCaseBottlesView mixedCaseView, TextView title, Barrier topButtonBarrier,
            TextView trackYourOrder, Button whatsInTheCase) {
        this.root = root;
        this.background = background;
        this.bottomMask = bottomMask;
        this.cardView = cardView;
        this.goToMyOrders = goToMyOrders;
        this.message = message;
        this.mixedCaseView = mixedCaseView;
        this.title = title;
        this.topButtonBarrier = topButtonBarrier;
        this.trackYourOrder = trackYourOrder;
        this.whatsInTheCase = whatsInTheCase;
    }

    /**
     * Returns the card's top view, the one to attach or hand to a list holder.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
