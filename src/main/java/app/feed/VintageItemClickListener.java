/*
 * When a top-list row is tapped, it makes sure the row's vintage is stored locally and then opens
 * the vintage details screen. The item is looked up in the adapter by the position captured at
 * creation, while the vintage and the shared view come from the listener's own fields.
 */
package app.feed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.database.DaoOpenHelper;
import app.listeners.LocalVintageLoader;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class VintageItemClickListener implements View.OnClickListener {
    public final TopListItemsAdapter adapter;
    public final int position;
    public final VintageBackend vintage;
    public final TopListItemsAdapter.ItemHolder holder;

    public VintageItemClickListener(TopListItemsAdapter topListAdapter, int i, VintageBackend vintageBackend, TopListItemsAdapter.ItemHolder topListViewHolder) {
        this.adapter = topListAdapter;
        this.position = i;
        this.vintage = vintageBackend;
        this.holder = topListViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so it must still point to the same
        // entry in items at click time.
        TopListItem topListItem = this.adapter.items.get(this.position);
        if (topListItem.getVintage() != null) {
            VintageDao vintageDao2 = DaoOpenHelper.getVintageDao();
            // The vintage is saved only when the local lookup returns null, which keeps an already
            // stored vintage from being written again.
            if (LocalVintageLoader.loadLocalVintage(this.vintage, vintageDao2) == null) {
                VintageHelper.saveVintage(this.vintage, false);
            }
            FragmentActivity activity = this.adapter.activity;
            VintageDetailsIntentBuilder withVintageId = new VintageDetailsIntentBuilder(activity);
            withVintageId.withVintageId(this.vintage.getId());
            // The builder gets the holder's shared view and a screen name derived from the item's
            // top-list id before launch.
            withVintageId.sharedView = this.holder.sharedView;
            withVintageId.fromScreen = this.adapter.screenNameFor(topListItem.getTopListId());
            withVintageId.launch();
        }
    }
}
