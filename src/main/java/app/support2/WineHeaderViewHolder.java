package app.support2;

import android.view.View;

/**
 * The review and wishlist buttons of a wine header: the wishlist toggle, the rate button and the
 * scrolling row that holds the buttons.
 */
public class WineHeaderViewHolder {
    public final View wishlistButton;
    public final View rateButton;
    public final View buttonRow;

    public WineHeaderViewHolder(View wishlistButton, View rateButton, View buttonRow) {
        this.wishlistButton = wishlistButton;
        this.rateButton = rateButton;
        this.buttonRow = buttonRow;
    }
}
