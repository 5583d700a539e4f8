/*
 * Binds Vintage items to rows of a layout chosen by the caller, keeping the row's view lookups in
 * a VintageViewHolder stored as the view tag. Each bind derives a region label from the local
 * wine's region name and country, fills name, wine type and winery text, shows a country flag next
 * to the region, and loads the vintage image through Picasso or shows a placeholder. Name and
 * winery fall back to empty text when the local wine lacks them, rather than keeping a recycled
 * row's old values.
 */
package app.feed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.Locale;

import app.support2.VintageHelper;
import app.alrovia.WineTypeLabels;

import soltator.web.app.R;

public class VintageAdapter2 extends ArrayAdapter<Vintage>
{
    public int layoutResId;
    public LayoutInflater inflater;
    /**
     * Used as the log tag when the winery lookup throws.
     */
    public final String className;

    public VintageAdapter2(final Context context, final int layoutResId, final List<Vintage> list) {
        super(context, layoutResId, (List)list);
        this.className = VintageAdapter2.class.getSimpleName();
        this.layoutResId = layoutResId;
        // The string layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
    }

    public View getView(final int index, View inflate, final ViewGroup viewGroup) {
        VintageViewHolder vintageViewHolder;
        // A convert view is reused only when it carries a holder tag; one without a tag is dropped
        // and a new row inflated.
        if (inflate != null && inflate.getTag() != null) {
            vintageViewHolder = (VintageViewHolder)inflate.getTag();
        }
        else {
            // Inflated with no parent, so layout parameters on the layout's root element are not
            // applied.
            inflate = this.inflater.inflate(this.layoutResId, null);
            vintageViewHolder = new VintageViewHolder();
            vintageViewHolder.wineImage = (ImageView)inflate.findViewById(R.id.wineimage);
            vintageViewHolder.nameView = (TextView)inflate.findViewById(R.id.winename_textView);
            vintageViewHolder.wineryView = (TextView)inflate.findViewById(R.id.wineryname_textView);
            vintageViewHolder.typeView = (TextView)inflate.findViewById(R.id.txt_red);
            vintageViewHolder.regionView = (TextView)inflate.findViewById(R.id.region_country);
            inflate.setTag((Object)vintageViewHolder);
        }

        final int position = index;
        final Vintage vintage = this.getItem(position);
        final Wine local_wine = vintage.getLocal_wine();
        vintage.getWineImage();
        Region local_region = null;

        if (local_wine != null) {
            local_region = local_wine.getLocal_region();
        }
        String country = null;
        if (local_region != null) {
            country = local_region.getCountry();
        }
        String countryFlagUrl = null;
        // Example: region Napa with country US gives Napa, United States in
        // CoreApplication.locale; no region name with country FR gives France alone in an English
        // locale; neither gives null. The label is held in countryFlagUrl.
        regionLabel: {
            if (local_region == null || TextUtils.isEmpty(local_region.getName())) {
                if (!TextUtils.isEmpty((CharSequence)country)) {
                    countryFlagUrl = new Locale("", country).getDisplayCountry(CoreApplication.locale);
                    break regionLabel;
                }
            }
            else {
                countryFlagUrl = local_region.getName();
                if (!TextUtils.isEmpty((CharSequence)country)) {
                    countryFlagUrl = countryFlagUrl + ", " + new Locale("", country).getDisplayCountry(CoreApplication.locale);
                    break regionLabel;
                }
                break regionLabel;
            }
            // Reached only when the region has no name and the country is empty.
            countryFlagUrl = null;
        }
        // The region view always shows the computed label; the flag is shown only when a country
        // is present.
        if (vintageViewHolder.regionView != null) {
            // A null left drawable removes any flag a recycled row showed when this vintage has no
            // country.
            vintageViewHolder.regionView.setCompoundDrawablesWithIntrinsicBounds(TextUtils.isEmpty((CharSequence)country) ? null : ViewUtils.getCountryFlagDrawable(this.getContext(), country), null, null, null);
            vintageViewHolder.regionView.setVisibility(View.VISIBLE);
            vintageViewHolder.regionView.setText((CharSequence)countryFlagUrl);
        }
        if (local_wine != null) {
            vintageViewHolder.nameView.setText((CharSequence)vintage.getLocal_wine().getName());
            vintageViewHolder.typeView.setText((CharSequence)WineTypeLabels.getLabel(vintage.getLocal_wine().getType_id(), CoreApplication.appContext));
        }
        // Both are null here, so the labeled block always ends with wineryShown false and the
        // local winery lookup below always runs.
        final String presetWinery = null;
        final String fallbackWinery = null;
        boolean wineryShown = false;
        presetWineryCheck: {
            if (TextUtils.isEmpty((CharSequence)presetWinery)) {
                if (!TextUtils.isEmpty((CharSequence)fallbackWinery)) {
                    vintageViewHolder.wineryView.setText((CharSequence)fallbackWinery);
                    wineryShown = true;
                    break presetWineryCheck;
                }
            }
            else {
                vintageViewHolder.wineryView.setText((CharSequence)presetWinery);
            }
            wineryShown = false;
        }
        // Without a local wine or a winery name, the winery view is left empty.
        if (!wineryShown) {
            // Cleared first so a recycled row keeps no earlier winery; any exception in the lookup
            // is logged under className and leaves the view empty.
            vintageViewHolder.wineryView.setText((CharSequence)"");
            try {
                if (local_wine != null && vintage.getLocal_wine().getLocal_winery() != null) {
                    // countryFlagUrl is reused for the winery name; the region view already has
                    // its text, so this does not change it.
                    countryFlagUrl = vintage.getLocal_wine().getLocal_winery().getName();
                    if (!TextUtils.isEmpty((CharSequence)countryFlagUrl)) {
                        vintageViewHolder.wineryView.setText((CharSequence)countryFlagUrl);
                    }
                    else if (!TextUtils.isEmpty((CharSequence)presetWinery)) {
                        vintageViewHolder.wineryView.setText((CharSequence)presetWinery);
                    }
                }
                else if (!TextUtils.isEmpty((CharSequence)presetWinery)) {
                    vintageViewHolder.wineryView.setText((CharSequence)presetWinery);
                }
            }
            catch (Exception ex) {
                Log.e(this.className, "Exception: ", (Throwable)ex);
            }
        }
        // TextUtils.isEmpty of null is true, so this branch never runs; the name comes from the
        // local wine or is cleared to empty text.
        if (!TextUtils.isEmpty((CharSequence)null)) {
            vintageViewHolder.nameView.setText((CharSequence)null);
        }
        else if (local_wine != null) {
            vintageViewHolder.nameView.setText((CharSequence)local_wine.getName());
        }
        else {
            vintageViewHolder.nameView.setText((CharSequence)"");
        }
        final Uri imageUri = VintageHelper.getImageUri(vintage);
        // The image is requested only when VintageHelper gives a URI; otherwise any pending load
        // is cancelled and the placeholder is shown.
        if (imageUri != null) {
            final RequestCreator request = Picasso.get().load(imageUri);
            // The placeholder shows while the image loads; fit and centerCrop size it to the
            // view's bounds.
            request.placeholder(R.drawable.thumbnail_placeholder);
            request.fit();
            request.centerCrop();
            request.into(vintageViewHolder.wineImage, null);
        }
        else {
            // Cancelling stops an earlier request for this recycled view from replacing the
            // placeholder later.
            Picasso.get().cancelRequest(vintageViewHolder.wineImage);
            vintageViewHolder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }
        return inflate;
    }

    /**
     * Stored as the row's tag so getView can skip the findViewById lookups on reuse.
     */
    public static class VintageViewHolder
    {
        public ImageView wineImage;
        public TextView nameView;
        public TextView wineryView;
        public TextView typeView;
        public TextView regionView;
    }
}
