/*
 * Shows one row per shopping cart, each row holding a nested list driven by a two-section
 * CompositeAdapter: the cart's items first, then the add-more section. onCreateViewHolder builds
 * those sections in that order and onBindViewHolder fetches them back by index 0 and 1, so the two
 * must stay in step. Load, selection and quantity events from the nested sections and from CartOps
 * come back through this adapter and are passed to the host, which is cast to
 * ShoppingCartsOverviewFragment each time.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CompositeAdapter;
import cartbands.AddMoreItemAdapter;
import cartbands.CartItemAdapter;
import cartbands.ItemBinder;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.elbevik.R;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import feed.CartItemActions;
import icepack.IcePackController;
import app.support2.ActivitySource;
import app.support2.CartBackendCache;
import app.support2.CartOps;

import java.util.List;

public class CartOverviewAdapter extends RecyclerView.Adapter<CartOverviewAdapter.CartViewHolder> implements CartOps.CartViewListener, QuantityPickerBottomSheetDialogFragment.PickerListener {
    public final FragmentActivity activity;
    /**
     * Read by index on every bind; a null entry leaves its row unbound.
     */
    public List<CartBackend> carts;
    /**
     * Must be a ShoppingCartsOverviewFragment, because every callback here and in
     * CartActionHandler casts it to that type.
     */
    public CartOverviewAdapter.CartOverviewHost host;

    public CartOverviewAdapter(FragmentActivity activity, List<CartBackend> carts, CartOverviewAdapter.CartOverviewHost host) {
        this.activity = activity;
        this.carts = carts;
        this.host = host;
    }

    @Override
    public void onLoadStarted() {
        ((ShoppingCartsOverviewFragment) host).onLoadStarted();
    }

    @Override
    public void onLoadFinished() {
        ((ShoppingCartsOverviewFragment) host).onLoadFinished();
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    @Override
    public void onQuantityChanged(CartItemBackend item, CheckoutPriceBackend price, int quantity) {

        // Finds the cart holding the changed item by comparing item ids; the break leaves only the
        // inner loop, so if two carts held the same id the later cart is used.
        CartBackend cartBackend = null;
        for (CartBackend c : carts) {
            if ((c != null) && (c.items != null)) {
                for (CartItemBackend cartItem : c.items) {
                    if (cartItem.id == item.id) {
                        cartBackend = c;
                        break;
                    }
                }
            }
        }

        // An item found in no cart, including when every cart is null or has no items, changes
        // nothing.
        if (cartBackend != null) {
            CartOps.changeQuantity(activity, this, cartBackend.id, item, price, quantity);
        }
    }

    @Override
    public void onCartSelected(CartBackend cart) {
        ((ShoppingCartsOverviewFragment) host).onCartSelected(cart);
    }

    @Override
    public void onBindViewHolder(CartOverviewAdapter.CartViewHolder holder, int position) {
        if (carts != null) {
            CartBackend cart = carts.get(position);
            if (cart != null) {
                CompositeAdapter adapter = (CompositeAdapter) (holder.recyclerView.getAdapter());
                CartItemAdapter item = (CartItemAdapter) (adapter.getSection(0));
                // Pointing the reused item section at this row's cart and refreshing its parent
                // redraws the nested list for the newly bound cart.
                item.cart = cart;
                item.parentAdapter.notifyDataSetChanged();

                AddMoreItemAdapter add = (AddMoreItemAdapter) (adapter.getSection(1));
                // A new IcePackController is built on each bind for this cart's id with a handler
                // for this cart, and the add-more section's callback flag follows whether the cart
                // supports ice packs.
                if (cart.supportsIcePack()) {
                    add.icePackController = new IcePackController(activity, cart.id, new CartActionHandler(this, cart));
                    add.addCallback = true;
                } else {
                    add.addCallback = false;
                }

                // Checkout is offered only for a valid cart.
                if (!cart.valid) {
                    holder.checkoutButton.setVisibility(View.GONE);
                } else {
                    holder.checkoutButton.setVisibility(View.VISIBLE);
                }

                // Continue shopping shows only when the merchant is present, not hidden and
                // shoppable, and CartOps allows it for this cart; every other case hides the
                // button.
                if (cart.merchant != null && !cart.merchant.hidden && CartBackendCache.isShoppable(cart)) {
                    if (CartOps.canContinueShopping(cart)) {
                        holder.continueButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.continueButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.continueButton.setVisibility(View.GONE);
                }

                ItemBinder.bindTotalSavings(cart, activity, holder.savingsText);
            }
        }
    }


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartViewHolder holder = new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_carts_overview_item, parent, false));
        CompositeAdapter adapter = new CompositeAdapter();


        CartItemAdapter cartItem = new CartItemAdapter(adapter, activity, null, null, ActivitySource.CART_OVERVIEW, new CartItemActions(activity, activity.getSupportFragmentManager(), this, this, null, ActivitySource.CART_OVERVIEW));
        // The item section starts in overview mode with its callback on, while the add-more
        // section starts with it off until a bind finds ice pack support.
        cartItem.overviewMode = true;
        cartItem.addCallback = true;
        adapter.sections.add(cartItem);

        AddMoreItemAdapter add = new AddMoreItemAdapter(adapter);
        add.addCallback = false;
        adapter.sections.add(add);

        holder.recyclerView.setAdapter(adapter);
        holder.checkoutButton.setOnClickListener(new CartItemClickListener(this, holder, 0 /* CHECKOUT */));
        holder.continueButton.setOnClickListener(new CartItemClickListener(this, holder, 1 /* CONTINUE_SHOPPING */));

        return holder;
    }

    /**
     * Both answers are fixed for the overview: quantity changes are always allowed and add-to-cart
     * controls are always hidden.
     */
    @Override
    public boolean isChangeAllowed() {
        return true;
    }

    @Override
    public boolean isAddToCartHidden() {
        return true;
    }

    /**
     * Has no members; the adapter works with the concrete fragment type through casts instead.
     */
    public static interface CartOverviewHost {

    }

    /**
     * Holds the nested item list, the savings text and the checkout and continue buttons of one
     * cart row.
     */
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;
        public final TextView savingsText;
        public final TextView checkoutButton;
        public final TextView continueButton;

        public CartViewHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            checkoutButton = (TextView) view.findViewById(R.id.checkout);
            continueButton = (TextView) view.findViewById(R.id.continue_button);
            savingsText = (TextView) view.findViewById(R.id.cart_total_savings);
        }
    }
}
