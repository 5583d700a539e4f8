/*
 * Wraps a generated view binding for the banner row: the binding's root becomes the holder's item
 * view, and its typed fields take the place of view lookups.
 */
package app.market.holders;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.databinding.MixedCaseBannerBinderBinding;

public class MixedCaseBannerViewHolder extends RecyclerView.ViewHolder {
    public final MixedCaseBannerBinderBinding binding;

    public MixedCaseBannerViewHolder(MixedCaseBannerBinderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
