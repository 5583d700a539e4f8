/*
 * Holds the already-found views of the review screen's note section, so that code can reach them
 * as final fields instead of looking each one up.
 */
package app.review;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * View binding of the note part of the review screen (add_review_container).
 */
public final class AddReviewBinding {
    public final NestedScrollView root;
    /**
     * This field has the same type as root but is set from its own constructor argument.
     */
    public final NestedScrollView addReviewContainer;
    public final ConstraintLayout addReviewConstraintLayout;
    public final TextView remainingCharacters;
    public final EditText reviewNote;

    /**
     * Each argument is stored as given, with no null check.
     */
    public AddReviewBinding(NestedScrollView root, NestedScrollView addReviewContainer, ConstraintLayout addReviewConstraintLayout,
                            TextView remainingCharacters, EditText reviewNote) {
        this.root = root;
        this.addReviewContainer = addReviewContainer;
        this.addReviewConstraintLayout = addReviewConstraintLayout;
        this.remainingCharacters = remainingCharacters;
        this.reviewNote = reviewNote;
    }
}
