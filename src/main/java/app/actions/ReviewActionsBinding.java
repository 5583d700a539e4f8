package app.actions;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import app.bindings.DecimalReviewButtonsBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the review screen's action card: its chip row and the container of the action,
 * flavour and mention pickers.
 */
public final class ReviewActionsBinding {
    public final NestedScrollView root;
    public final DecimalReviewButtonsBinding decimalReviewButtons;
    public final FragmentContainerView fragmentContainerView;
    public final MaterialCardView reviewActionCardView;

    public ReviewActionsBinding(NestedScrollView root, DecimalReviewButtonsBinding decimalReviewButtons,
                                FragmentContainerView fragmentContainerView, MaterialCardView reviewActionCardView) {
        this.root = root;
        this.decimalReviewButtons = decimalReviewButtons;
        this.fragmentContainerView = fragmentContainerView;
        this.reviewActionCardView = reviewActionCardView;
    }
}
