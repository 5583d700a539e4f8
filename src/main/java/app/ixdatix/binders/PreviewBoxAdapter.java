/*
 * Shows one card with the upcoming box's bottles once ready is set, inside an AdapterSection.
 * Creating the holder inflates the preview layout, looks up each required child, builds a
 * PreviewBoxBinding and routes the go-to-your-orders button through a ClickRouter built from the
 * parent's context. Binding only refreshes the bottle images from mixedCase and bottleQuantity.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import binding.PreviewBoxBinding;
import app.callbacks.ClickRouter;
import app.explore.IxdaTixCallbacks;
import app.nortador.MixedCaseViewBinder;
import viewutils.ViewFinder;

public class PreviewBoxAdapter extends AdapterSection {

    /**
     * Keeps the binding, so binds reach the bottle view without further lookups.
     */
    public static class PreviewBoxViewHolder extends RecyclerView.ViewHolder {
        public final PreviewBoxBinding binding;

        public PreviewBoxViewHolder(PreviewBoxBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final IxdaTixCallbacks.IxdaTixCallback callback;
    /**
     * Passed to setBottles together with the bottle images; it stays SIX until changed from
     * outside.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    /**
     * Final, so this instance cannot be replaced; its contents are filled in place, and it starts
     * empty.
     */
    public final MixedCase                           mixedCase      = new MixedCase();
    /**
     * getItemCount returns 1 only while this is true.
     */
    public boolean                                   ready;

    public PreviewBoxAdapter(AdapterConfig context, IxdaTixCallbacks.IxdaTixCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PreviewBoxViewHolder vh = (PreviewBoxViewHolder)holder;
        // Both values are read at bind time, so changes to them show on the next bind.
        vh.binding.mixedCaseView.setBottles(MixedCaseViewBinder.getBottleImages(mixedCase), bottleQuantity);
    }

    @Override
    public int getItemCount() {
        // Zero or one row.
        return ready ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is not attached to parent here; the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_box_ready_binder, parent, false);
        // Each required child view is looked up; the first missing one is reported by its resource name.
        int id = R.id.background;
        RoundedImageView background = (RoundedImageView) ViewFinder.findChildViewById(view, id);
        if (background != null) {
            id = R.id.being_prepared;
            TextView beingPrepared = (TextView) ViewFinder.findChildViewById(view, id);
            if (beingPrepared != null) {
                id = R.id.bottom_mask;
                ImageView bottomMask = (ImageView) ViewFinder.findChildViewById(view, id);
                if (bottomMask != null) {
                    id = R.id.card_view;
                    CardView cardView = (CardView) ViewFinder.findChildViewById(view, id);
                    if (cardView != null) {
                        id = R.id.go_to_your_orders;
                        Button goToYourOrders = (Button) ViewFinder.findChildViewById(view, id);
                        if (goToYourOrders != null) {
                            id = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewFinder.findChildViewById(view, id);
                            if (mixedCaseView != null) {
                                id = R.id.we_will_notify_you_header;
                                TextView weWillNotifyYouHeader = (TextView) ViewFinder.findChildViewById(view, id);
                                if (weWillNotifyYouHeader != null) {
                                    id = R.id.your_club_delivery_heading;
                                    TextView yourClubDeliveryHeading = (TextView) ViewFinder.findChildViewById(view, id);
                                    if (yourClubDeliveryHeading != null) {
                                        // The cast requires the inflated root to be a
                                        // ConstraintLayout.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        PreviewBoxBinding binding = new PreviewBoxBinding(root, background, beingPrepared,
                                                bottomMask, cardView, goToYourOrders, mixedCaseView, weWillNotifyYouHeader,
                                                yourClubDeliveryHeading);
                                        PreviewBoxViewHolder vh = new PreviewBoxViewHolder(binding);
                                        // This ClickRouter is built from the parent's Context, not
                                        // from this adapter.
                                        vh.binding.goToYourOrders.setOnClickListener(new ClickRouter(parent.getContext()));
                                        return vh;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the lookup that came back null. For example, a layout lacking
        // we_will_notify_you_header fails naming that resource after the six earlier lookups
        // succeed.
        String error = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(error);
    }

}
