/*
 * An adapter section that shows a single winery card for a vintage. setVintage resolves the winery
 * through the vintage's wine, and getItemCount shows one item only while that winery exists.
 * createHolder inflates the card and wires its three buttons, and bindViewHolder fills in the name
 * and the optional region. setVintage does not notify the adapter, so a host that changes the
 * vintage must refresh the section itself.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.ui.ViewInflater;
import soltator.web.app.R;

/**
 * The winery card of a wine page: the winery's name and region, "learn more" (its description),
 * "more about this winery" (the winery page) and the reviews of all its wines. It shows once the
 * vintage's wine names a stored winery.
 */
public class WineDetailFragment extends AdapterSection<WineDetailFragment.WineDetailWineryHolder> {

    public final FragmentActivity activity;
    public Vintage vintage;
    public UserVintage userVintage;
    public Long labelId;
    /**
     * Derived in setVintage from the vintage's wine. getItemCount and bindViewHolder read this
     * field rather than vintage, so assign the vintage only through setVintage to keep the two in
     * step.
     */
    public Winery winery;

    public static class WineDetailWineryHolder extends RecyclerView.ViewHolder {
        public final WineDetailFragment outer;
        public final TextView nameText;
        public final TextView regionText;
        public final View learnMoreButton;
        public final View moreButton;
        public final View reviewsButton;

        public WineDetailWineryHolder(WineDetailFragment outer, View itemView) {
            super(itemView);
            this.outer = outer;
            nameText = itemView.findViewById(R.id.winery_card_name);
            regionText = itemView.findViewById(R.id.winery_card_region);
            learnMoreButton = itemView.findViewById(R.id.winery_card_learn_more);
            moreButton = itemView.findViewById(R.id.winery_card_more);
            reviewsButton = itemView.findViewById(R.id.winery_card_reviews);
        }
    }

    public WineDetailFragment(AdapterConfig config, FragmentActivity activity, Vintage vintage, UserVintage userVintage, Long labelId) {
        super(config);
        this.activity = activity;
        this.context = activity;
        this.userVintage = userVintage;
        this.labelId = labelId;
        // Called instead of assigning the field, so the winery is resolved at construction too.
        setVintage(vintage);
    }

    public void setVintage(Vintage vintage) {
        this.vintage = vintage;
        // Example: a vintage whose wine has no local winery gives null here, and so the section
        // shows no item. A null vintage or a vintage with no local wine gives the same result.
        this.winery = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getLocal_winery() : null;
    }

    @Override
    public int getItemCount() {
        return winery != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        WineDetailWineryHolder holder = new WineDetailWineryHolder(this, ViewInflater.inflate(parent, R.layout.wine_detail_winery_card, parent, false));
        // These listeners are attached once, when the holder is made. The region listener, which
        // carries a region id, is set on each bind instead.
        holder.learnMoreButton.setOnClickListener(new DispatchingClickListener(this, holder));
        holder.moreButton.setOnClickListener(new DispatchingClickListener2(holder));
        holder.reviewsButton.setOnClickListener(new DispatchingClickListener2(this));
        return holder;
    }

    @Override
    public void bindViewHolder(WineDetailWineryHolder holder, int position) {
        // winery is not null here, because RecyclerView only binds positions below getItemCount,
        // and that count is 0 without a winery.
        holder.nameText.setText(winery.getName());
        Region region = winery.getLocal_region();
        // With no region the text is hidden, but it keeps any listener a previous bind gave this
        // recycled view. It can't be tapped while it is gone.
        holder.regionText.setVisibility(region != null ? View.VISIBLE : View.GONE);
        if (region != null) {
            holder.regionText.setText(region.getName());
            holder.regionText.setOnClickListener(new DispatchingClickListener(this, region.getId()));
        }
    }
}
