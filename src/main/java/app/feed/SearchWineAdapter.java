/*
 * Renders wine search results as list rows and stores a holder in each row's tag so later binds
 * skip the view lookups. Each row shows the name and a winery that falls back to an adapter-wide
 * value. It also shows a type label taken from the result or from the adapter's default type, and
 * a label image loaded with Picasso.
 */
package app.feed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.alrovia.WineTypeLabels;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;

import java.util.List;

import soltator.web.app.R;

public class SearchWineAdapter extends ArrayAdapter<SearchWines> {

    /**
     * Same list reference that was passed to ArrayAdapter; getView reads rows from it by position.
     */
    public List<SearchWines> wines;

    public String fallbackWinery;

    public WineType wineType;

    public LayoutInflater inflater;

    /**
     * getView inflates this layout; the layout id given to the constructor only reaches
     * ArrayAdapter.
     */
    public int layoutResId = R.layout.changewinelist_item;
    public SearchWineAdapter(Context context, int layoutResourceId, List<SearchWines> objects, WineType wineType, String fallbackWinery) {
        super(context, layoutResourceId, objects);
        this.wines = objects;
        this.wineType = wineType;
        this.fallbackWinery = fallbackWinery;
        inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        WineRowHolder holder = null;
        // A recycled view without a holder tag is treated like a fresh one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new WineRowHolder();
            // Inflated without a root, so layout attributes on the row's root element are not
            // resolved against the list.
            View row = convertView = inflater.inflate(layoutResId, null);
            holder.image = (ImageView) row.findViewById(R.id.wineimage);
            holder.nameView = (TextView) row.findViewById(R.id.winename_textView);
            holder.wineryView = (TextView) row.findViewById(R.id.wineryname_textView);
            holder.typeView = (TextView) row.findViewById(R.id.txt_red);
            // The placeholder is set when a row is first inflated. When wine_label is null,
            // the placeholder is set again below.
            holder.image.setImageResource(R.drawable.thumbnail_placeholder);
            convertView.setTag(holder);
        } else {
            holder = (WineRowHolder) convertView.getTag();
        }
        SearchWines wine = wines.get(position);
        holder.nameView.setText(wine.wine_name);
        String subtitle = null;
        if (!TextUtils.isEmpty(subtitle))
        {
            throw null;
        }
        // The result's own winery wins and fallbackWinery is used only when it is empty. If both
        // are empty, the view is cleared.
        if (!TextUtils.isEmpty(wine.winery_name)) {
            holder.wineryView.setText(wine.winery_name);
        } else if (!TextUtils.isEmpty(fallbackWinery)) {
            holder.wineryView.setText(fallbackWinery);
        } else {
            holder.wineryView.setText(null);
        }
        // A result's own type wins; otherwise the adapter's default wineType is shown and also
        // stored as the type view's tag.
        if (wine.wine_type != null) {
            holder.typeView.setText(WineTypeLabels.getLabel(wine.wine_type, CoreApplication.context));
        } else {
            holder.typeView.setText(WineTypeLabels.getLabel(wineType, CoreApplication.context));
            holder.typeView.setTag(wineType);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            throw null;
        }
        holder.nameView.setText(wine.wine_name);
        Uri uri = wine.wine_label;
        if (uri != null) {
            // fit() resizes the image to the ImageView's bounds, and the placeholder shows both
            // while loading and when loading fails.
            RequestCreator creator = Picasso.get().load(uri);
            creator.fit();
            creator.error(R.drawable.thumbnail_placeholder);
            creator.placeholder(R.drawable.thumbnail_placeholder);
            creator.into(holder.image, null);
        } else {
            // Cancelling first stops a load started for an earlier item bound to this recycled row
            // from replacing the placeholder later.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.thumbnail_placeholder);
        }
        return convertView;
    }

    /**
     * Caches the four child views of a row so binding does not search the hierarchy again.
     */
    public static class WineRowHolder {

        public ImageView image;

        public TextView nameView;

        public TextView wineryView;

        public TextView typeView;

    }
}
