/*
 * Shows a single-item section card for a subscription box, with a title, message, date, image and
 * a set of action buttons. onCreateViewHolder inflates binder_your_box and wires four buttons to
 * IxdaTixManageClickListener with this adapter as owner. onBindViewHolder hides every view and
 * resets the title colours, then hands the holder to the subclass's bindDetails, which decides
 * what to show; bindBandText is a helper that sets and reveals the title and message.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

import app.explore.IxdaTixCallbacks;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

public abstract class YourBoxAdapter extends AdapterSection {
    public final AppCompatActivity activity;
    public final IxdaTix ixdaTix;
    /**
     * Not final, unlike the other fields, so it can be replaced after construction; the click
     * listeners read subscription info from the activity, not from here.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;
    /**
     * IxdaTixManageClickListener casts this to IxdaTixSubscriptionManagementActivity.
     */
    public final IxdaTixCallbacks.IxdaTixCallback callback;

    /**
     * Looks up each view once by id; the buttons are held as plain Views.
     */
    public static class YourBoxViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView message;
        public final TextView untilDate;

        public final View goToOrdersButton;
        public final View skipButton;
        public final View unskipButton;
        public final View contactButton;
        public final View seeNewSelectionButton;
        public final View editPaymentButton;
        public final View editDeliveryButton;

        public YourBoxViewHolder(View binder_your_box_view) {
        super(binder_your_box_view);
        this.image = binder_your_box_view.findViewById(R.id.single_image_view);
        this.title = binder_your_box_view.findViewById(R.id.title);
        this.message = binder_your_box_view.findViewById(R.id.message);
        this.untilDate = binder_your_box_view.findViewById(R.id.you_have_until);
        this.goToOrdersButton = binder_your_box_view.findViewById(R.id.go_to_my_orders);
        this.skipButton = binder_your_box_view.findViewById(R.id.skip_this_delivery);
        this.unskipButton = binder_your_box_view.findViewById(R.id.unskip_this_delivery);
        this.contactButton = binder_your_box_view.findViewById(R.id.contact_soltator);
        this.seeNewSelectionButton = binder_your_box_view.findViewById(R.id.see_your_new_selection);
        this.editPaymentButton = binder_your_box_view.findViewById(R.id.edit_payment_details);
        this.editDeliveryButton = binder_your_box_view.findViewById(R.id.edit_delivery_address);
    }
    }

    @Override
    public int getItemCount() {
        // Always a single row, whatever the subscription state.
        return 1;
    }

    public YourBoxAdapter(AdapterConfig adapterConfig, AppCompatActivity appCompatActivity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixCallbacks.IxdaTixCallback ixdaTixCallback) {
        super(adapterConfig);
        this.activity = appCompatActivity;
        this.ixdaTix = ixdaTix;
        this.subscriptionInfo = subscriptionInfo;
        this.callback = ixdaTixCallback;
    }

    /**
     * Arguments are resource ids: string ids for the title and message, a background resource id,
     * and a colour id resolved through ContextCompat for the text. It also makes both views
     * visible, undoing the GONE set in onBindViewHolder.
     */
    public void bindBandText(YourBoxViewHolder bandHolder, int title, int titleBackground, int titleTextColor, int message) {
        bandHolder.title.setBackgroundResource(titleBackground);
        bandHolder.title.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, titleTextColor));
        bandHolder.title.setText(title);
        bandHolder.message.setText(message);
        bandHolder.title.setVisibility(View.VISIBLE);
        bandHolder.message.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every view is reset before bindDetails, because a recycled holder keeps whatever an
        // earlier bind showed; bindDetails then only has to turn on what applies.
        YourBoxViewHolder holder = (YourBoxViewHolder) viewHolder;
        holder.title.setBackgroundResource(R.color.grapevine_bright);
        holder.title.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.grapevine_bold));
        holder.title.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.message.setVisibility(View.GONE);
        holder.untilDate.setVisibility(View.GONE);
        holder.goToOrdersButton.setVisibility(View.GONE);
        holder.skipButton.setVisibility(View.GONE);
        holder.unskipButton.setVisibility(View.GONE);
        holder.seeNewSelectionButton.setVisibility(View.GONE);
        holder.contactButton.setVisibility(View.GONE);
        holder.editPaymentButton.setVisibility(View.GONE);
        holder.editDeliveryButton.setVisibility(View.GONE);
        bindDetails(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.binder_your_box, parent, false);
        YourBoxViewHolder holder = new YourBoxViewHolder(view);
        // These action codes must match the switch in IxdaTixManageClickListener; 3 falls to the
        // default case, which is unskip. The new selection, payment and delivery buttons get no
        // listener here.
        holder.goToOrdersButton.setOnClickListener(new IxdaTixManageClickListener(this,0));
        holder.contactButton.setOnClickListener(new IxdaTixManageClickListener(this,1));
        holder.skipButton.setOnClickListener(new IxdaTixManageClickListener(this,2));
        holder.unskipButton.setOnClickListener(new IxdaTixManageClickListener(this,3));
        return holder;
    }

    /**
     * Called at the end of each bind, on a holder whose views are all hidden; implementations fill
     * and reveal what the current state needs, and any view they leave alone stays GONE.
     */
    public abstract void bindDetails(YourBoxViewHolder yourBoxViewHolder);
}
