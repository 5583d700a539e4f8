package adapters;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.support2.CartBackendCache;
import checkout.CheckoutOrder;
import checkout.NewCardMethod;

/**
 * The payment methods of a checkout, one row each, with one of them selected; choosing another
 * prepares the order for it (CheckoutOrder.checkout) and tells the listener.
 */
public class IcePackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CheckoutOrder> methods = new ArrayList<>();
    /** The same list, as the club checkout names it. */
    public final List<CheckoutOrder> items = methods;
    public int selectedIndex;
    public CheckoutOrder.OrderCallback listener;
    public AddressFormat addressFormat;
    public long cartId;
    /** The club tier's price and its discount and voucher, shown with the methods. */
    public BigDecimal price;
    public BigDecimal discount;
    public String voucherCode;
    public Object voucher;

    public CheckoutOrder getSelectedMethod() {
        return methods.isEmpty() ? null : methods.get(Math.min(selectedIndex, methods.size() - 1));
    }

    public CheckoutOrder getSelectedItem() {
        return getSelectedMethod();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
    }

    /** The saved Stripe payment method of a card payment, if the user has one. */
    public String getSelectedPaymentMethodId() {
        if (getSelectedMethod() instanceof NewCardMethod && addressFormat != null && addressFormat.prefill != null
                && addressFormat.prefill.billing != null && addressFormat.prefill.billing.customer != null) {
            return addressFormat.prefill.billing.customer.stripePaymentMethodId;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CheckoutOrder method = methods.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(method.kind);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(method.version, 0, 0, 0);
        row.setTypeface(position == selectedIndex ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION || index == selectedIndex) {
                    return;
                }
                setSelectedIndex(index);
                if (listener != null) {
                    getSelectedMethod().checkout(CartBackendCache.get(cartId), addressFormat, listener);
                }
            }
        });
    }
}
