/*
 * Binds a single sponsored-winery card showing the winery image, a country flag, the sponsorship
 * image and the extract text. Callers assign winery and sponsorship before the card is bound, and
 * binding leaves the holder untouched while either is null. Both images load asynchronously
 * through Picasso, each with its own shared transformation, cropped to fill its view. Tapping the
 * card goes to a WinerySponsorshipClickListener built from this adapter and the holder.
 */
package app.click;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;

import app.support2.VintageHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.ui.ViewInflater;

import imaging.ImageTransformation;

import soltator.web.app.R;

public class WinerySponsorshipAdapter extends ToggleItemCountAdapter {
    public final BaseActivity activity;
    /**
     * Both winery and sponsorship must be non-null for onBindViewHolder to fill or wire the card.
     */
    public Winery winery;
    public WinerySponsorshipBackend sponsorship;
    public long sponsorshipId;

    public WinerySponsorshipAdapter(AdapterConfig adapterConfig, BaseActivity activity) {
        super(adapterConfig);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WinerySponsorshipViewHolder holder = (WinerySponsorshipViewHolder) viewHolder;
        if (winery != null && sponsorship != null) {
            Uri wineryImageUri = VintageHelper.getWineImageUri(winery.getWineImage());
            // When there is no image URI, the load is skipped and the view keeps whatever it
            // already showed.
            if (wineryImageUri != null) {
                RequestCreator requestCreator = Picasso.get().load(wineryImageUri);
                ImageTransformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                requestCreator.transform(profileImageTransformation);
                // fit() defers loading until the target view has been measured and resizes to its
                // bounds; centerCrop then fills those bounds without distortion.
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(holder.wineryImage, null);
            }
            // A winery without a local region passes a null country to getCountryFlagDrawable.
            String locationCountry = winery.getLocal_region() != null ? winery.getLocal_region().getCountry() : null;
            holder.countryImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, locationCountry));
            WineImageBackend image = sponsorship.image;
            // A sponsorship with no image passes null variations, which can give a null URI and
            // skip the load below.
            Uri sponsorshipImageUri = VintageHelper.getSponsorshipImageUri(image != null ? image.variations : null);
            if (sponsorshipImageUri != null) {
                RequestCreator requestCreator = Picasso.get().load(sponsorshipImageUri);
                ImageTransformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
                requestCreator.transform(transformationCornerRadiusFive);
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.into(holder.sponsorshipImage, null);
            }
            holder.extract.setText(sponsorship.extract);
            // A new listener is created on each bind, so the click acts on the current adapter
            // state and holder.
            holder.itemView.setOnClickListener(new WinerySponsorshipClickListener(this, holder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WinerySponsorshipViewHolder(ViewInflater.inflate(parent, R.layout.winer_sponsorship_item, parent, false));
    }

    public static class WinerySponsorshipViewHolder extends RecyclerView.ViewHolder {

        public final ImageView wineryImage;
        public final ImageView countryImage;
        public final ImageView sponsorshipImage;
        public final TextView extract;

        public WinerySponsorshipViewHolder(View itemView) {
            super(itemView);
            wineryImage = (ImageView) itemView.findViewById(R.id.winery_image);
            countryImage = (ImageView) itemView.findViewById(R.id.winery_country_image);
            sponsorshipImage = (ImageView) itemView.findViewById(R.id.sponsorship_card_image);
            extract = (TextView) itemView.findViewById(R.id.extract);
            TextView readMore = (TextView) itemView.findViewById(R.id.read_more);
        }

    }
}
