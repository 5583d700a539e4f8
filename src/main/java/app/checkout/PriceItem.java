package app.checkout;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

/**
 * One row of a price list: the vintage it is for and its checkout price. Whoever watches the row is
 * told when its price changes.
 */
public class PriceItem {

    /** Told when the price of an item changed. */
    public interface ChangeListener {
        void onChanged(boolean changed);
    }

    private final long id;
    private CheckoutPrice price;
    private ChangeListener listener;

    public PriceItem(long id, CheckoutPrice price) {
        this.id = id;
        this.price = price;
    }

    /** The vintage id. */
    public long getId() {
        return id;
    }

    /** The checkout price, or null while there is none. */
    public CheckoutPrice getPrice() {
        return price;
    }

    public void setPrice(CheckoutPrice price) {
        boolean changed = this.price != price;
        this.price = price;
        if (listener != null) {
            listener.onChanged(changed);
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
