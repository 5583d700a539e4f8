/*
 * Binds the ice-pack option row of one cart, which it reads fresh from CartBackendCache by cartId
 * on every call. bind sets the price label for free or paid support. For paid support it enables
 * the switch and info icon only when the merchant's price tiers cover the cart's bottle count, as
 * computed by isBottleCountUncovered. onCreateViewHolder inflates the row and attaches click,
 * switch and info listeners, each of which receives this adapter.
 */
package checkout3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.click.DispatchingClickListener;
import app.click.IcePackInfoClickListener;
import app.support2.CartBackendCache;
import app.support2.CartOps;
import app.support2.SortComparator;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.views.TextUtils;

import androidx.core.content.ContextCompat;
import app.ui.ViewInflater;

import java.util.Collections;
import java.util.Iterator;

public class IcePackAdapter {

  /**
   * Key into CartBackendCache. It is not final, so assigning it makes the next bind and coverage
   * check read a different cart.
   */
  public long cartId;
  public final CartOps.CartActionListener listener;
  public final Context context;

  public IcePackAdapter(Context context, long cartId, CartOps.CartActionListener actionListener) {
    this.cartId = cartId;
    this.context = context;
    listener = actionListener;
  }

  public void bind(IcePackViewHolder holder) {
    // Carts without ice-pack support leave the row's views as they were.
    CartBackend cart = CartBackendCache.get(cartId);
    if (cart.supportsIcePack()) {
      // Cleared first so that a paid cart with a null or zero amount shows no price rather than a
      // previous row's text.
      holder.priceText.setText("");
      if (IcePacksBackend.Support.FREE.equals(cart.getIcePackSupportValue())) {
        holder.priceText.setText(R.string.free);
        holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.cash_bold));
      } else if (IcePacksBackend.Support.PAID.equals(cart.getIcePackSupportValue())) {
        // A null or non-positive amount leaves the label empty.
        if (cart.ice_pack_option_amount != null && cart.ice_pack_option_amount.doubleValue() > 0) {
          holder.priceText.setText("+" + TextUtils.avgPriceFormatterWithZeroes(
              cart.ice_pack_option_amount.doubleValue(), cart.currency, CoreApplication.locale));
          holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.smoke));
        }

        // Only paid support changes the switch and the info icon; free support leaves both as they
        // were.
        if (isBottleCountUncovered()) {
          holder.infoIcon.setVisibility(View.GONE);
          holder.iceSwitch.setEnabled(false);
        } else {
          holder.infoIcon.setVisibility(View.VISIBLE);
          holder.iceSwitch.setEnabled(true);
        }
      }

      // setChecked notifies the switch listener installed in setListeners when the state actually
      // changes.
      holder.iceSwitch.setChecked(cart.ice_pack);
    }
  }

  /**
   * Example with tiers whose ceilings come out as 6 then 12: 8 bottles fails 6 and stops at 12,
   * giving covered (false). 15 bottles passes through both, leaves 12 as the last tier, and gives
   * uncovered (true). A missing or empty list gives true.
   */
  public final boolean isBottleCountUncovered() {
    CartBackend cart = CartBackendCache.get(cartId);
    if (IcePacksBackend.Support.FREE.equals(cart.getIcePackSupportValue())) {
      return false;
    }

    // prevPrice ends as the first tier whose ceiling reaches the bottle count; if no tier reaches
    // it, prevPrice ends as the last tier visited.
    IcePacksBackend.Price prevPrice = null, price;
    int bottleCount = cart.total_bottle_count;

    if (cart.merchant != null
        && cart.merchant.shipping_options != null
        && cart.merchant.shipping_options.ice_packs != null
        && cart.merchant.shipping_options.ice_packs.prices != null) {
      // Sorts the cached cart's list in place, so the order used for the first match also persists
      // in the cache.
      Collections.sort(cart.merchant.shipping_options.ice_packs.prices, SortComparator.PRICE_ORDER);
      for (Iterator<IcePacksBackend.Price> i = cart.merchant.shipping_options.ice_packs.prices
          .iterator(); i.hasNext(); prevPrice = price) {
        price = i.next();
        // The loop's update clause assigns prevPrice only on iterations that do not break, so the
        // matching tier must be assigned here.
        if (bottleCount <= price.bottles_ceiling) {
          prevPrice = price;
          break;
        }
      }
    }

    // If no price is set, ice packs should not be covered
    return prevPrice == null || prevPrice.bottles_ceiling < bottleCount;
  }

  /**
   * Listeners are attached once, when the holder is created, not on every bind.
   */
  public IcePackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    IcePackViewHolder holder =
        new IcePackViewHolder(ViewInflater.inflate(parent, viewType, parent, false));
    setListeners(holder);

    return holder;
  }

  /**
   * Each listener is built with this adapter, so it acts on whatever cartId holds at the time of
   * the click.
   */
  public void setListeners(IcePackViewHolder holder) {
    holder.itemView.setOnClickListener(new DispatchingClickListener(this, holder));
    holder.iceSwitch.setOnCheckedChangeListener(new IcePackSwitchListener(this));
    holder.infoIcon.setOnClickListener(new IcePackInfoClickListener(this));
  }

  /**
   * Looks up the row's info icon, price text and switch once by id, so bind does no view lookups.
   */
  public static class IcePackViewHolder extends RecyclerView.ViewHolder {

    public final ImageView infoIcon;
    public final TextView priceText;
    public final SwitchCompat iceSwitch;

    public IcePackViewHolder(View view) {
      super(view);

      infoIcon = view.findViewById(R.id.ice_pack_info);
      priceText = view.findViewById(R.id.ice_pack_price);
      iceSwitch = view.findViewById(R.id.ice_pack_switch);
    }
  }
}
