/*
 * Shows a single card with the subscription's mixed case drawn as bottle images, in a section that
 * has a row only once ready is set. Creating the holder inflates the layout, looks up each
 * required child, builds a MixedCasesBinding and wires the three buttons to
 * ManagementClickListener with action codes 0, 1 and 2. Binding fills the bottle view and switches
 * to on-the-way text when the previous box has shipped. The public fields clubId, trackingNumber,
 * subscriptionInfo and mixedCase are set from outside and read both here and by the click listener
 * when a click happens.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.IxdaTixCallbacks;
import app.nortador.MixedCaseViewBinder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import databinding.MixedCasesBinding;
import viewutils.ViewFinder;

public class MixedCasesAdapter extends AdapterSection {
    public static final int VIEW_TYPE = 0;
    public FragmentActivity activity;
    /**
     * Gates getItemCount. onBindViewHolder dereferences subscriptionInfo.boxPrevious, so both must
     * be non-null before this becomes true.
     */
    public boolean ready;
    public long clubId;
    /**
     * Null makes the track-order button do nothing when clicked.
     */
    public String trackingNumber;
    public IxdaTixSubscriptionInfo subscriptionInfo;
    /**
     * Starts as a new, empty MixedCase rather than null.
     */
    public MixedCase mixedCase = new MixedCase();
    /**
     * Passed to setBottles together with the bottle images; it defaults to SIX.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    /**
     * Cast to IxdaTixSubscriptionManagementActivity on bind when the box has shipped, and on
     * track clicks. Any other implementation throws ClassCastException at those points.
     */
    public final IxdaTixCallbacks.IxdaTixCallback callback;

    public MixedCasesAdapter(AdapterConfig context, FragmentActivity activity, IxdaTixCallbacks.IxdaTixCallback callback) {
        super(context);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MixedCasesViewHolder vh = (MixedCasesViewHolder) holder;
        // The bottles are set on every bind, whatever the box status.
        vh.binding.mixedCaseView.setBottles(MixedCaseViewBinder.getBottleImages(mixedCase), bottleQuantity);
        // Only a shipped previous box changes the card; for every other status the layout's own
        // texts and visibilities stay as inflated.
        if (BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
            vh.binding.title.setText(R.string.on_their_way_to_you);
            vh.binding.message.setText(R.string.box_status_on_their_way_to_you_message);
            // When tracking is available, the what's-in-the-case button is hidden and the track
            // link is shown in its place; otherwise both keep their layout visibility.
            if (((IxdaTixSubscriptionManagementActivity)callback).canTrackShipment()) {
                vh.binding.whatsInTheCase.setVisibility(View.GONE);
                vh.binding.trackYourOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero or one row: the section holds a single card once ready is true.
        return ready ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is not attached to parent here; the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_mixed_cases, parent, false);
        // Each required child view is looked up; the first missing one is reported by its resource name.
        int id = R.id.background;
        RoundedImageView background = (RoundedImageView) ViewFinder.findChildViewById(view, id);
        if (background != null) {
            id = R.id.bottom_mask;
            ImageView bottomMask = (ImageView) ViewFinder.findChildViewById(view, id);
            if (bottomMask != null) {
                id = R.id.card_view;
                CardView cardView = (CardView) ViewFinder.findChildViewById(view, id);
                if (cardView != null) {
                    id = R.id.go_to_my_orders;
                    Button goToMyOrders = (Button) ViewFinder.findChildViewById(view, id);
                    if (goToMyOrders != null) {
                        id = R.id.message;
                        TextView message = (TextView) ViewFinder.findChildViewById(view, id);
                        if (message != null) {
                            id = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewFinder.findChildViewById(view, id);
                            if (mixedCaseView != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewFinder.findChildViewById(view, id);
                                if (title != null) {
                                    id = R.id.top_button_barrier;
                                    Barrier topButtonBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
                                    if (topButtonBarrier != null) {
                                        id = R.id.track_your_order;
                                        TextView trackYourOrder = (TextView) ViewFinder.findChildViewById(view, id);
                                        if (trackYourOrder != null) {
                                            id = R.id.whats_in_the_case;
                                            Button whatsInTheCase = (Button) ViewFinder.findChildViewById(view, id);
                                            if (whatsInTheCase != null) {
                                                // The cast requires the layout's top-level view to
                                                // be a ConstraintLayout.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                MixedCasesBinding binding = new MixedCasesBinding(root, background, bottomMask,
                                                        cardView, goToMyOrders, message, mixedCaseView, title, topButtonBarrier,
                                                        trackYourOrder, whatsInTheCase);
                                                MixedCasesViewHolder vh = new MixedCasesViewHolder(binding);
                                                // Listeners are attached once per holder and read
                                                // the adapter's fields on click, so later data
                                                // changes need no rewiring.
                                                vh.binding.whatsInTheCase.setOnClickListener(new ManagementClickListener(this,0));
                                                vh.binding.trackYourOrder.setOnClickListener(new ManagementClickListener(this,1));
                                                vh.binding.goToMyOrders.setOnClickListener(new ManagementClickListener(this,2));
                                                return vh;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null. For example, a layout without
        // track_your_order fails naming that resource after the eight earlier lookups succeed.
        String error = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(error);
    }

     public static class MixedCasesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds every child found at creation, so binds need no further lookups.
         */
        public final MixedCasesBinding binding;

        public MixedCasesViewHolder(MixedCasesBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

}
