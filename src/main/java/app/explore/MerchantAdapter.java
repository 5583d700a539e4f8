/*
 * Shows a single row for one merchant inside a sectioned list. createViewHolder inflates the row
 * and looks up its image and name views, and bindViewHolder fills them from the merchant given to
 * the constructor. The section always reports one item, so position is never read. With a null
 * merchant, the row keeps whatever its views already hold.
 */
package app.explore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.support2.ViewHelper;

public class MerchantAdapter extends AdapterSection {
    public final MerchantBackend merchant;

    public MerchantAdapter(AdapterConfig sectionAdapterHost, MerchantBackend merchant) {
        super(sectionAdapterHost);
        this.merchant = merchant;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createViewHolder for this section only ever returns a
        // MerchantViewHolder.
        MerchantViewHolder merchantHolder = (MerchantViewHolder) holder;
        if (merchant != null) {
            // Each link of the chain is checked, so a missing image or a missing medium-square
            // variation falls back to the placeholder instead of starting a load.
            if (merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
                com.squareup.picasso.RequestCreator creator = com.squareup.picasso.Picasso.get().load(merchant.image.variations.medium_square);
                creator.error(R.drawable.thumbnail_placeholder_square);
                creator.noFade();
                creator.fit();
                creator.centerCrop();
                // fit() defers the request until the view has been measured. centerCrop then fills
                // the square, and the shared card transform is applied last.
                creator.transform(ViewHelper.cardTransform);
                creator.into(merchantHolder.merchantImage, null);
            } else {
                merchantHolder.merchantImage.setImageResource(R.drawable.thumbnail_placeholder_square);

            }
            merchantHolder.merchantName.setText(merchant.getName());
        }
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View dealHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_merchant_item, parent, false);
        return new MerchantViewHolder(dealHeaderView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        public final ImageView merchantImage;
        public final TextView merchantName;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            merchantImage = itemView.findViewById(R.id.merchant_image);
            merchantName = itemView.findViewById(R.id.merchant_name);
        }
    }
}
