/*
 * Lists the carts in CartBackendCache.carts, opens ShoppingCartActivity for a tapped cart, and
 * reloads the cache when that activity returns. The adapter is given the cache's carts list, so a
 * refresh ends with a notify call rather than handing over new data. A reload shows the progress
 * view, then hides it and either redraws the list or, when no carts are left, lets a hosting
 * ShoppingCartActivity load carts itself.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorSession;

import app.click.DispatchingClickListener2;
import app.explore.CartOverviewAdapter;
import app.support2.CartBackendCache;
import app.support2.CountryRepository;

/**
 * All the user's carts, one row each; a row opens its cart.
 */
public class ShoppingCartsOverviewFragment extends Fragment implements CartOverviewAdapter.CartOverviewHost {
    public static final int DEFAULT_CODE = 0;

    public RecyclerView recyclerView;
    public View progressView;
    public CartOverviewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_carts_overview, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressView = view.findViewById(R.id.progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CartOverviewAdapter(getActivity(), CartBackendCache.carts, this);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.shop).setOnClickListener(new DispatchingClickListener2(this));
        ((TextView) view.findViewById(R.id.shop)).setText(getString(R.string.explore_more_wines, CountryRepository.getCountryName(SoltatorSession.getCountryCode())));
        // Called at once, so the progress view starts hidden and the list shows whatever the cache
        // already holds.
        onLoadFinished();
        return view;
    }

    public void onCartSelected(CartBackend cart) {
        Intent intent = new Intent(getContext(), ShoppingCartActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        // The result comes back to onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, ShoppingCartActivity.REQUEST_CODE);
    }

    public void onLoadStarted() {
        progressView.setVisibility(View.VISIBLE);
    }

    /** Shows the carts as the cache now has them. */
    public void onLoadFinished() {
        progressView.setVisibility(View.GONE);
        // Guards calls that arrive before onCreateView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Loads the carts again. */
    public void onRefresh() {
        onLoadStarted();
        CartBackendCache.load(() -> {
            onLoadFinished();
            onCartsChanged();
        });
    }

    public void onCartsChanged() {
        // With an empty cache and a ShoppingCartActivity host, the host takes over through
        // loadCarts and the list is not notified; in every other case the list is redrawn.
        if (CartBackendCache.carts.isEmpty() && getActivity() instanceof ShoppingCartActivity) {
            ((ShoppingCartActivity) getActivity()).loadCarts();
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either condition is enough: a RESULT_CANCELED return under REQUEST_CODE still refreshes,
        // and so does any RESULT_OK.
        if (resultCode == Activity.RESULT_OK || requestCode == ShoppingCartActivity.REQUEST_CODE) {
            onRefresh();
        }
    }
}
