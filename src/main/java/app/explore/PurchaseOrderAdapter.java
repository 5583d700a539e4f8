/*
 * Lists purchase orders, with an optional loading row as the last entry. Each order row is reset
 * first, because holders are reused. Then it gets the merchant logo and name (clickable unless the
 * merchant is hidden), the order number, a club label for club orders, and a nested bottle strip.
 * It also gets the formatted total, a details click target and the status via OfferUtils. The view
 * type picks the layout in onCreateViewHolder, and every created holder gets a long-click
 * listener.
 */
package app.explore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import dates.DateStyle;
import app.nortador.OfferUtils;
import app.support2.ViewHelper;
import app.ui.ViewInflater;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;

import java.util.List;

public class PurchaseOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final List<PurchaseOrder> orders;
    public final OrderHistoryOverviewFragment fragment;

    /**
     * When true, one extra row is counted after the orders and bound as the loading footer.
     */
    public boolean hasLoadingFooter;

    public PurchaseOrderAdapter(OrderHistoryOverviewFragment fragment, FragmentActivity activity,
                                FragmentManager fragmentManager, List<PurchaseOrder> orders)
    {
        this.fragment = fragment;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.orders = orders;
    }

    @Override
    public int getItemCount()
    {
        // Example: 5 orders with the footer give 6 rows, and the footer sits at position 5.
        return orders.size() + (hasLoadingFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(final int position)
    {
        // Type 1 marks only the footer row; every order row is type 0.
        return (position == getItemCount() - 1 && hasLoadingFooter) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder untypedHolder, int position)
    {
        // Footer rows need no binding.
        if (getItemViewType(position) != 1)
        {
            PurchaseOrderViewHolder orderHolder = (PurchaseOrderViewHolder) untypedHolder;

            // Clear every field the row may set, so values from a previously bound order don't
            // remain.
            orderHolder.logo.setImageResource(R.drawable.thumbnail_placeholder_square);
            orderHolder.actionButton.setVisibility(View.GONE);
            orderHolder.clubButton.setVisibility(View.GONE);
            orderHolder.dateText.setText("");
            orderHolder.merchantNameText.setText("");
            orderHolder.orderNumberText.setText("");
            orderHolder.statusText.setText("");
            orderHolder.totalAmountText.setText("");

            final PurchaseOrder order = orders.get(position);

            // Remove old click listeners first, so a hidden merchant or a missing merchant doesn't
            // keep a listener from a previous row.
            orderHolder.logo.setOnClickListener(null);
            orderHolder.merchantNameText.setOnClickListener(null);

            MerchantBackend merchant = order.merchant;
            if (merchant != null)
            {
                // The logo loads only when the whole image chain down to medium_square is present;
                // otherwise the placeholder stays.
                if (null != merchant.image && null != merchant.image.variations && null != merchant.image.variations.medium_square)
                {
                    RequestCreator request = Picasso.get().load(merchant.image.variations.medium_square);
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    request.error(R.drawable.thumbnail_placeholder_square);
                    request.fit();
                    request.noFade();
                    request.centerCrop();
                    request.transform(ViewHelper.getTransformations());
                    request.into(orderHolder.logo, null);
                }

                orderHolder.merchantNameText.setText(order.merchant.getName());

                if (!order.merchant.hidden)
                {
                    // One listener, with action code 0, serves both the logo and the merchant
                    // name.
                    OrderClickListener listener = new OrderClickListener(this, order, 0);
                    orderHolder.logo.setOnClickListener(listener);
                    orderHolder.merchantNameText.setOnClickListener(listener);
                }
            }

            orderHolder.orderNumberText.setText(activity.getString(R.string.order_id, order.id));
            // The club label shows only when the order type equals OrderType.CLUB.
            orderHolder.ixdaTixText.setVisibility(OrderType.CLUB.equals(order.order_type) ? View.VISIBLE : View.GONE);

            // A new nested bottle strip is built on each bind. Nested scrolling is turned off so
            // that only the outer list scrolls.
            PurchaseItemAdapter adapter = new PurchaseItemAdapter(activity, order.items);
            orderHolder.itemsRecycler.setNestedScrollingEnabled(false);
            orderHolder.itemsRecycler.setAdapter(adapter);

            // Formats items_total_sum with the order's currency code and the app locale.
            orderHolder.totalAmountText.setText(TextUtils.avgPriceFormatterWithZeroes(order.items_total_sum.doubleValue(), order.currency_code, CoreApplication.locale));
            // The details container always gets a listener with action code 1, whatever the
            // merchant state.
            orderHolder.detailsContainer.setOnClickListener(new OrderClickListener(this, order, 1));

            // Status binding receives the row's root view, not the holder, and uses the short date
            // style.
            OfferUtils.bindOrderStatus(activity, order, false, untypedHolder.itemView, fragmentManager, DateStyle.SHORT);
        }
    }

    /**
     * Looks up every view of an order row once, when the holder is created.
     */
    public static class PurchaseOrderViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView logo;
        public final TextView dateText;
        public final TextView merchantNameText;
        public final TextView orderNumberText;
        public final RecyclerView itemsRecycler;
        public final TextView totalAmountText;
        public final TextView statusText;
        public final TextView actionButton;
        public final TextView clubButton;
        public final TextView ixdaTixText;
        public final LinearLayout detailsContainer;

        public PurchaseOrderViewHolder(@NonNull View itemView)
        {
            super(itemView);
            logo = itemView.findViewById(R.id.merchant_logo);
            ImageView statusImage = itemView.findViewById(R.id.order_status_image);

            dateText = itemView.findViewById(R.id.order_history_date_text_view);
            merchantNameText = itemView.findViewById(R.id.merchant_name_text_view);
            orderNumberText = itemView.findViewById(R.id.order_number_text_view);

            itemsRecycler = itemView.findViewById(R.id.order_history_item_recycler_view);
            totalAmountText = itemView.findViewById(R.id.total_amount_text_view);

            statusText = itemView.findViewById(R.id.order_status_text_view);
            actionButton = itemView.findViewById(R.id.action_button);
            clubButton = itemView.findViewById(R.id.vc_button);

            detailsContainer = itemView.findViewById(R.id.show_order_details_container);

            this.ixdaTixText = itemView.findViewById(R.id.wine_club);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // View type 0 inflates the order item layout; any other type inflates the loading layout.
        final int resId = viewType == 0 ? R.layout.order_history_overview_item : R.layout.order_history_results_loading;
        PurchaseOrderViewHolder holder = new PurchaseOrderViewHolder(ViewInflater.inflate(parent, resId, parent, false));
        // Every holder, the loading row included, gets the order id long-click listener.
        holder.itemView.setOnLongClickListener(new OrderIdLongClickListener(this, holder));
        return holder;
    }
}
