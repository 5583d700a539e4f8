/*
 * Shows one cached cart, looked up by the id in the fragment arguments, as a list with its total,
 * and reacts to quantity picks, removed items and backend updates. Quantity picks go to CartOps
 * with this fragment as listener, and onCartUpdated stores the new cart in CartBackendCache and
 * asks a hosting ShoppingCartActivity to redraw it. The primary button starts checkout or finishes
 * the activity, depending on whether the cache deems the cart shoppable.
 */
package com.soltator.elbevik;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.TextUtils;

import app.elbevik.ShoppingCartClickListener;
import app.feed.CartOverviewAdapter;
import app.support2.ActivitySource;
import app.support2.CartBackendCache;
import app.support2.CartOps;
import checkout3.CheckoutHelper;

/**
 * One cart: its bottles (quantities can change, bottles can go), its total, and checkout.
 */
public class ShoppingCartFragment extends Fragment implements CartOps.CartViewListener, QuantityPickerBottomSheetDialogFragment.PickerListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * The cart being shown; onCartUpdated replaces it, and it is null when the id is not in the
     * cache.
     */
    public CartBackend cart;
    public Context context;
    public RecyclerView recyclerView;
    public CartOverviewAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored on attach, which runs before onCreateView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        // getArguments() is not null-checked here, so the fragment must be created with arguments;
        // an absent id falls back to 0.
        cart = CartBackendCache.getCart(getArguments().getLong("ARG_SHOPPING_CART_ID", 0L));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no cached cart the list gets no adapter and the total and shop labels keep their
        // layout text, but the three buttons below are still wired.
        if (cart != null) {
            adapter = new CartOverviewAdapter(getActivity(), getChildFragmentManager(), this, this, cart, ActivitySource.SINGLE_CART);
            recyclerView.setAdapter(adapter);
            ((TextView) view.findViewById(R.id.order_total)).setText(cart.total_amount != null
                    ? TextUtils.avgPriceFormatterWithZeroes(cart.total_amount.doubleValue(), cart.currency, getContext()) : null);
            ((TextView) view.findViewById(R.id.shop)).setText(getString(R.string.explore_more_wines, cart.merchant != null ? cart.merchant.getName() : ""));
        }
        // All three buttons share one listener class, told apart by the index 0, 1 or 2.
        view.findViewById(R.id.shop).setOnClickListener(new ShoppingCartClickListener(this, 0));
        view.findViewById(R.id.continue_view).setOnClickListener(new ShoppingCartClickListener(this, 1));
        view.findViewById(R.id.checkout).setOnClickListener(new ShoppingCartClickListener(this, 2));
        return view;
    }

    /** Checks out a cart that can be bought, else goes back to shopping. */
    public void onPrimaryButtonClick() {
        if (CartBackendCache.isShoppable(cart)) {
            CheckoutHelper.startCheckout(getActivity(), cart);
        } else if (getActivity() != null) {
            getActivity().supportFinishAfterTransition();
        }
    }

    /** A bottle went: the cart is shown again as it is now. */
    public void onItemRemoved(Long vintageId) {
        // Only a ShoppingCartActivity host can reload; the whole cart is fetched again by its id.
        if (getActivity() instanceof ShoppingCartActivity && cart != null) {
            ((ShoppingCartActivity) getActivity()).reloadCart(cart.id, null);
        }
    }

    /** The cart changed on the backend: it is kept and shown again as it is now. */
    @Override
    public void onCartUpdated(CartBackend cart) {
        // The field is replaced before caching, so later quantity changes are sent against the
        // updated cart.
        this.cart = cart;
        CartBackendCache.put(cart);
        if (getActivity() instanceof ShoppingCartActivity) {
            ((ShoppingCartActivity) getActivity()).showCart(cart, false);
        }
    }

    /** A bottle count picked for a wine of this cart. */
    @Override
    public void onQuantityChanged(CartItemBackend item, CheckoutPriceBackend price, int bottleCount) {
        // cart is dereferenced without a check; picks arrive through the adapter, which is built
        // only when a cart was found.
        CartOps.changeQuantity(getActivity(), this, cart.id, item, price, bottleCount);
    }

    /**
     * On this screen rows never show add-to-cart controls, and quantity changes are always
     * allowed.
     */
    @Override
    public boolean isAddToCartHidden() {
        return true;
    }

    @Override
    public boolean isChangeAllowed() {
        return true;
    }
}
