/*
 * Caches the child views of one merchant row, so binding code can set the image, name, location
 * and description without repeating view lookups.
 */
package app.market.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

/**
 * Represents a single Merchant View in the merchant list.
 */
public class MerchantViewHolder extends RecyclerView.ViewHolder {

    public ImageView merchantImage;

    public TextView merchantName;



    public ImageView locationIcon;

    public TextView locationText;

    public TextView description;

    /**
     * Each lookup runs once per holder; an id missing from the inflated layout leaves its field
     * null.
     */
    public MerchantViewHolder(View itemView) {
        super(itemView);

        merchantImage = itemView.findViewById(R.id.image);
        merchantName = itemView.findViewById(R.id.merchant_name);

        locationIcon = itemView.findViewById(R.id.location);
        locationText = itemView.findViewById(R.id.location_text);

        description = itemView.findViewById(R.id.description);
    }
}
