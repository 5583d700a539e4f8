/*
 * Lists the fixed selling points of an IxdaTix offer, as two rows or as three when showExtraRow is
 * set. Each position maps to one text: row 0 the send-box interval, row 1 cancel-anytime and row 2
 * the shipping label, so the shipping row appears only with the extra row.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import checkout3.IxdaTixUtils;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;

public class IxdaTixSellingPointsAdapter extends RecyclerView.Adapter {
    public boolean showExtraRow;
    public final IxdaTix ixdaTix;

    public IxdaTixSellingPointsAdapter(boolean showExtraRow, IxdaTix ixdaTix) {
        this.showExtraRow = showExtraRow;
        this.ixdaTix = ixdaTix;
    }

    @Override
    public int getItemCount() {
        // Changing showExtraRow changes this count, but the list only picks that up after a notify
        // call.
        return (this.showExtraRow ? 1 : 0) + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SellingPointViewHolder sellingPointViewHolder = (SellingPointViewHolder)holder;
        switch (position) {
        // Any position other than 1 or 2 lands here, which with this item count is only position
        // 0.
        default:
            IxdaTixUtils.bindSendBoxInterval(sellingPointViewHolder.sellingPointView, R.string.wine_club_preview_weekly_bottles, this.ixdaTix);
            break;
        case 1:
            sellingPointViewHolder.sellingPointView.setText(R.string.wine_club_preview_cancel_anytime);
            break;
        case 2:
            sellingPointViewHolder.sellingPointView.setText(IxdaTixUtils.getShippingLabelResId());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row reuses the same selling-point layout and each
        // bind overwrites its text.
        return new SellingPointViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_selling_point, parent, false));
    }

    public static class SellingPointViewHolder extends RecyclerView.ViewHolder {
        public final TextView sellingPointView;

        public SellingPointViewHolder(View itemView) {
            super(itemView);
            this.sellingPointView = (TextView)itemView.findViewById(R.id.selling_point);
        }
    }
}
