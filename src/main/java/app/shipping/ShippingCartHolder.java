package app.shipping;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.click.DispatchingClickListener2;

/**
 * Row of a shopping cart's shipping: tapping it opens the shipping options of that cart.
 */
public class ShippingCartHolder extends RecyclerView.ViewHolder {
    public final Activity activity;
    public final long shoppingCartId;

    public ShippingCartHolder(View itemView, Activity activity, long shoppingCartId) {
        super(itemView);
        this.activity = activity;
        this.shoppingCartId = shoppingCartId;
        itemView.setOnClickListener(new DispatchingClickListener2(this));
    }
}
