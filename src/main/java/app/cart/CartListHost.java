package app.cart;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of carts that a cart update redraws: whether it takes updates now, the state it shows
 * and the state the next update shows.
 */
public class CartListHost {
    public boolean canUpdate;
    public boolean state;
    public boolean nextState;
    public RecyclerView.Adapter adapter;
}
