/*
 * Holds the views of the decimal review fragment, passed in already resolved; the constructor only
 * stores them. Three fields have binding types rather than view types, so their inner views are
 * reached through those objects.
 */
package soltator.web.app.databinding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.actions.ReviewActionsBinding;
import app.bindings.DecimalReviewButtonsBinding;
import app.review.AddReviewBinding;

import com.google.android.material.chip.Chip;

/**
 * View binding of fragment_decimal_review. Each field is named after its view's id in the layout; rootView is
 * the root.
 */
public final class FragmentDecimalReviewBinding {
    public final CoordinatorLayout rootView;
    public final AddReviewBinding addReviewContainer;
    public final Guideline horizontalGuideline;
    public final MotionLayout motionLayout;
    public final Chip rating;
    public final ReviewActionsBinding reviewActions;
    public final View stickyButtonsBackground;
    public final DecimalReviewButtonsBinding stickyDecimalReviewButtons;

    /**
     * Parameters map to fields by position: addReview fills addReviewContainer, guideline fills
     * horizontalGuideline, and stickyButtons fills stickyDecimalReviewButtons.
     */
    public FragmentDecimalReviewBinding(CoordinatorLayout root, AddReviewBinding addReview, Guideline guideline,
                                        MotionLayout motionLayout, Chip rating, ReviewActionsBinding reviewActions,
                                        View stickyButtonsBackground, DecimalReviewButtonsBinding stickyButtons) {
        this.rootView = root;
        this.addReviewContainer = addReview;
        this.horizontalGuideline = guideline;
        this.motionLayout = motionLayout;
        this.rating = rating;
        this.reviewActions = reviewActions;
        this.stickyButtonsBackground = stickyButtonsBackground;
        this.stickyDecimalReviewButtons = stickyButtons;
    }

    /**
     * Returns the root exactly as it was passed in, with no null check.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
