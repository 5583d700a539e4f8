/*
 * Binds a copy of the search hits to rows of a layout chosen by rowLayout. On each bind the row
 * gets its vintage, name, details and selection mark, plus a click listener for that hit.
 * Subclasses change only rowLayout and bindDetails. A click first tells a vintage hit's callback,
 * then builds and launches the details screen for the hit's id.
 */
package listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;
import search.SearchResult;
import searchitems.SearchItem;
import soltator.web.app.R;
import vintagesearch.VintageSearchItem;

/**
 * The search hits shown as a list: one row per wine with its label picture and name. The row of
 * the selected wine is marked; a tap tells the hit's callback (a text search keeps its query) and
 * opens the wine's page.
 */
public class WineListAdapter extends AdapterSection<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    public final boolean collapsible;
    public List<SearchItem> items;
    public String query;
    /**
     * -1 matches no hit, so no row is marked until a selection is set.
     */
    public long selectedId = -1L;

    public WineListAdapter(AdapterConfig host, AppCompatActivity activity, List<SearchItem> items, String query, boolean collapsible) {
        super(host);
        this.activity = activity;
        // Copied, so later changes to the caller's list do not change the rows; a null list throws
        // here.
        this.items = new ArrayList<>(items);
        this.query = query;
        this.collapsible = collapsible;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The row layout of this display mode. */
    public int rowLayout() {
        return R.layout.search_result_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Calls the overridable rowLayout so each mode inflates its own row into the same holder
        // type.
        return new SearchResult(LayoutInflater.from(parent.getContext()).inflate(rowLayout(), parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResult row = (SearchResult) holder;
        final SearchItem item = items.get(position);
        // Set before bindDetails, which reads the vintage from the row rather than from the item.
        row.vintage = item.getVintage();
        row.nameText.setText(item.title);
        bindDetails(row);
        // Reset on every bind, so a reused row loses a mark left from an earlier position.
        row.itemView.setActivated(item.getId() == selectedId);
        // A new listener per bind captures this position's hit, so a reused row never opens the
        // previous hit.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only vintage hits carry a callback; other hits go straight to the details
                // screen.
                if (item instanceof VintageSearchItem) {
                    ((VintageSearchItem) item).callback.onVintageSelected(row, item.getId(), false);
                }
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity).withVintageId(item.getId());
                builder.source = ActivitySource.GLOBAL_SEARCH;
                // A stored vintage lets the details screen skip its server load; without one it
                // must fetch.
                builder.skipLoadFromServer = item.getVintage() != null;
                builder.launch();
            }
        });
    }

    /** Shows the label picture of a stored vintage. */
    public void bindDetails(SearchResult row) {
        Vintage vintage = row.vintage;
        // The picture loads only when a stored vintage has an image.
        if (vintage != null && vintage.getWineImage() != null) {
            row.labelImage.setVisibility(View.VISIBLE);
            Picasso.get().load(VintageHelper.getImageUri(vintage.getWineImage())).into(row.labelImage);
        } else {
            // INVISIBLE keeps the picture's space so names stay aligned across rows; the basic
            // mode uses GONE instead.
            row.labelImage.setVisibility(View.INVISIBLE);
        }
    }
}
