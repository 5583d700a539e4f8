package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row of a carrier service list; the adapters read its position on click. */
public class CarrierServiceViewHolder extends RecyclerView.ViewHolder {

    public CarrierServiceViewHolder(View itemView) {
        super(itemView);
    }
}
