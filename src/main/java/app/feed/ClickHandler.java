/*
 * Handles a click in a row owned by ReviewExtrasAdapter, choosing what to do from the action code
 * fixed when the handler is built.
 */
package app.feed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final ReviewExtrasAdapter owner;

    @Override
    public final void onClick(View v) {
        // Action 0 selects the first recommended place id and action 1 the second, and get throws
        // if the list is shorter than that. Any other code goes to the owner's other-option
        // callback.
        switch (action) {
        case 0: {
            owner
            .onPlaceSuggestionSelected(
                    owner.recommendedPlaceIds.get(0));
            return;
        }
        case 1: {
            owner
            .onPlaceSuggestionSelected(
                    owner.recommendedPlaceIds.get(1));
            return;
        }
        default:
            owner.callbacks.onOtherOptionClicked();
        }
    }

    public ClickHandler(final ReviewExtrasAdapter owner, final int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

}
