/*
 * Supplies at most one row: a similar-wines block holding a nested list of vintages, a subheading
 * and the main wine image. All setup happens in onCreateViewHolder, and onBindViewHolder only
 * casts the holder. onCreateViewHolder builds the inner adapter from the vintages list as it
 * stands at that moment, picks the subheading from the current vintage's style or region, and
 * starts loading the image. Changing vintages or regionIds after the row is created does not reach
 * an existing holder in this file.
 */
package app.click;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;
import app.feed.BandAdapter;
import updates.ListUpdater;
import app.support2.ActivitySource;
import app.support2.SessionUtils;
import app.support2.VintageHelper;
import app.ui.ViewInflater;
import app.ixdatix.binders.BaseMarketBinder;
import app.alrovia.WineTypeLabels;

import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.DorvoTro;

import io.AnalyticsTracker.AnalyticsEvent;

import java.util.Collections;
import java.util.List;

import soltator.web.app.R;

public class SimilarWinesAdapter extends ToggleItemCountAdapter {

    public final FragmentActivity activity;
    /**
     * Starts as an empty list, so getItemCount returns 0 until a non-empty list is set.
     */
    public List<Vintage> vintages;
    /**
     * Only its emptiness matters here. When it is empty, the subheading falls back to the
     * wine-type text.
     */
    public List<Long> regionIds;
    public final Vintage vintage;
    public final UserVintage userVintage;

    public SimilarWinesAdapter(
        AdapterConfig config,
        FragmentActivity activity,
        UserVintage userVintage,
        Vintage vintage
    ) {
        super(config);
        this.vintages = Collections.emptyList();
        this.regionIds = Collections.emptyList();
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    public static class SimilarWinesHolder extends RecyclerView.ViewHolder {

        public final RecyclerView wines;
        public final TextView subHeading;
        public final ImageView image;

        public SimilarWinesHolder(
            View view
        ) {
            super(view);
            TextView heading = (TextView) itemView.findViewById(
                R.id.heading
            );
            this.subHeading =
                (TextView) itemView.findViewById(R.id.sub_heading);
            this.wines = (RecyclerView) itemView.findViewById(R.id.wines);
            this.wines.setNestedScrollingEnabled(false);
            this.image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimilarWinesHolder simHolder = (SimilarWinesHolder) holder;
    }

    @Override
    public int getItemCount() {
        // There is one row when there is anything to show and none otherwise. The row's inner list
        // carries all the vintages, so five vintages still give a count of 1.
        return this.vintages.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent
    ) {
        SimilarWinesHolder simHolder = new SimilarWinesHolder(
            ViewInflater.inflate(
                parent,
                R.layout.similar_wines_layout,
                parent,
                false
            )
        );
        // A new inner adapter is made for each holder and given the similar-wines analytics event
        // and activity source.
        VintageListAdapter adapter = new BandAdapter(
            this.activity,
            AnalyticsEvent.WINE_SIMILAR_WINES_WINE,
            ActivitySource.SIMILAR_WINES_WINE_PAGE,
            false,
            this.activity.getSupportFragmentManager(),
            null
        );
        adapter.addVintages(this.vintages);
        adapter.query = "Similar Wines";
        simHolder.wines.setAdapter(adapter);
        List<Vintage> similarVintages = this.vintages;
        final int VIEW_TYPE_DEFAULT = BaseMarketBinder.VIEW_TYPE_DEFAULT;
        // The field starts non-null, so this branch runs unless vintages has been set to null. It
        // marks the inner adapter as loaded before passing the list to ListUpdater.
        if (similarVintages != null) {
            adapter.loaded = true;
            ListUpdater.update(adapter, similarVintages);
        }
        Vintage vintage = this.vintage;
        if (vintage != null) {
            // If the local wine or its style id is missing, the subheading stays as the layout set
            // it, because every text choice below needs the style id.
            Long styleId = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getStyle_id() : null;
            if (styleId != null) {
                DorvoTro style = DaoOpenHelper.getDorvoTroDao().load(styleId);
                simHolder.subHeading.setText(null);
                // Text choice works as follows. A style with a non-empty name gives the
                // regional-style string. Otherwise, if no region ids are known or the region name
                // is empty, it gives the wine-type string; otherwise it gives the region plus
                // wine-type string. For example, a style with an empty name, two region ids and
                // the region name Rioja gives the region plus type text.
                if (style != null && !TextUtils.isEmpty(style.getName())) {
                    simHolder.subHeading.setText(this.activity.getString(
                        R.string.interesting_regional_style_wines,
                        style.getName()
                    ));
                } else if (this.vintage.getLocal_wine() != null) {
                    String locality = VintageHelper.getRegionName(this.vintage);
                    if (this.regionIds.isEmpty() || TextUtils.isEmpty(
                        locality
                    )) {
                        simHolder.subHeading.setText(this.activity.getString(
                            R.string.wine_type_wines_you_might_like,
                            WineTypeLabels.getTypeName(
                                this.vintage.getLocal_wine().getType_id(),
                                this.activity.getResources()
                            )
                        ));
                    } else {
                        simHolder.subHeading.setText(this.activity.getString(
                            R.string.interesting_region_wine_type_wines,
                            locality,
                            WineTypeLabels.getTypeName(
                                this.vintage.getLocal_wine().getType_id(),
                                this.activity.getResources()
                            )
                        ));
                    }
                }
            }
        }

        // add the main wine image
        simHolder.image.setImageResource(2131233237);
        Uri imgSource = null;
        // The user's own vintage image is preferred. The vintage's image is used only when there
        // is no user vintage.
        if (this.userVintage != null) {
            imgSource = SessionUtils.getImageUri(this.userVintage);
        } else {
            imgSource = VintageHelper.getImageUri(this.vintage);
        }
        // With no image URI, the drawable set above stays in place. Otherwise Picasso loads the
        // URI into the view, shows that same drawable until the image arrives, and scales it with
        // fit and centerCrop to the view's size.
        if(null != imgSource) {
            com.squareup.picasso.RequestCreator a = com.squareup.picasso.Picasso.get().load(imgSource);
            a.placeholder(2131233237);
            a.fit();
            a.centerCrop();
            a.into(simHolder.image, null);
        }
        return simHolder;
    }
}
