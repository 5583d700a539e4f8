/*
 * Shows a two-row list for a cached cart: a header row a third of the screen tall holding the
 * cart's bottle count, then a row with a checkout button. A checkout view outside the list is
 * bound through ItemBinder as well. A scroll listener, given the fragment and the layout manager,
 * and a runnable posted on the toolbar take the fragment's public fields and handle the sticky
 * checkout bar.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.elbevik.UpsellingScrollListener;
import app.elbevik.UpsellingToolbarRunnable;
import app.support2.CartBackendCache;

/**
 * After wines went into a cart ("ARG_SHOPPING_CART_ID"): a header with the cart's bottles and an
 * action row to check the cart out. With upselling type 3 the checkout button sticks at the bottom
 * once the action row has scrolled under the header.
 */
public class UpsellingFragment extends Fragment implements ItemBinder.Listener {

    /** The rows of the list: one header, then the action section. */
    public static final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row types equal positions: getItemViewType returns the position, so position 0 is the
         * header and position 1 the action row.
         */
        public static final int HEADER = 0;
        public static final int ACTION = 1;
        public final UpsellingFragment fragment;

        SectionAdapter(UpsellingFragment fragment) {
            this.fragment = fragment;
        }

        /** The adapter position of row index of the given section. */
        public int getSectionPosition(int section, int index) {
            // Each section has one row, so section plus index is the position; for example ACTION
            // (1) with index 0 gives position 1.
            return section + index;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both rows are plain views made in code: a Button for the action row and a TextView
            // for the header.
            View view = viewType == ACTION ? new Button(parent.getContext()) : new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    viewType == HEADER && fragment.headerHeight > 0 ? fragment.headerHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == ACTION) {
                ((Button) holder.itemView).setText(R.string.checkout);
                // The in-list button and stickyActionBar are both bound with this fragment as the
                // listener.
                ItemBinder.bind(holder.itemView, fragment);
            } else {
                // With no cached cart the header text is empty.
                CartBackend cart = fragment.shoppingCart;
                ((TextView) holder.itemView).setText(cart != null ? String.valueOf(cart.total_bottle_count) : "");
            }
        }

        @Override
        public int getItemCount() {
            // Always two rows, whether or not a cart was found.
            return 2;
        }
    }

    public Activity activity;
    public FragmentActivity hostActivity;
    public CartBackend shoppingCart;
    public int upsellingType;
    public int headerHeight;
    /**
     * The section index of the action row, which is 1.
     */
    public final int actionSection = SectionAdapter.ACTION;
    public SectionAdapter adapter;
    public View toolbar;
    public View stickyActionBar;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both fields hold the same host activity, one typed as Activity and one as
        // FragmentActivity.
        activity = requireActivity();
        hostActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upselling, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle, giving cart id 0 and upselling type 0.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        shoppingCart = CartBackendCache.getCart(arguments.getLong("ARG_SHOPPING_CART_ID", 0L));
        upsellingType = arguments.getInt("upselling_type", 0);
        // Example: a 1920-pixel-tall display gives a 640-pixel header; integer division drops any
        // remainder.
        headerHeight = getResources().getDisplayMetrics().heightPixels / 3;
        toolbar = view.findViewById(R.id.toolbar);
        stickyActionBar = view.findViewById(R.id.checkout);
        ItemBinder.bind(stickyActionBar, this);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new SectionAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new UpsellingScrollListener(this, manager));
        // The runnable runs later on the UI thread, after the current pass, rather than inside
        // onViewCreated.
        toolbar.post(new UpsellingToolbarRunnable(this));
    }
}
