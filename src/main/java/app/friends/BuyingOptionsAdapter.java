package app.friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the buying options list; clicking it removes the row from its section. */
public class BuyingOptionsAdapter extends RecyclerView.ViewHolder {

    public BuyingOptionsAdapter(View itemView) {
        super(itemView);
    }
}
