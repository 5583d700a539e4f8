/*
 * A band adapter of vintages shown in WineItemViewHolder rows. A tap opens the vintage unless a
 * click override is set, and subclasses get a hook that runs before opening.
 */
package app.listeners;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.feed.BandAdapter;
import app.model.SectionType;
import app.support2.ActivitySource;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public class VintageAdapter extends BandAdapter<WineItemViewHolder, Vintage> {

    public VintageAdapter(FragmentActivity activity, List<Vintage> wines, ActivitySource activitySource, FragmentManager fragmentManager, SectionType sectionType) {
        // This shorter constructor turns infinite scroll on.
        this(activity, wines, activitySource, fragmentManager, true, sectionType);
    }

    public VintageAdapter(FragmentActivity activity, List<Vintage> wines, ActivitySource activitySource, FragmentManager fragmentManager, boolean infiniteScroll, SectionType sectionType) {
        // Apart from the activity, source, fragment manager, wines, scroll flag and section type,
        // every argument is passed as null or false.
        super(activity, null, activitySource, false, fragmentManager, null, null, wines, infiniteScroll, sectionType);
    }

    @Override
    public synchronized void onItemClick(WineItemViewHolder holder, Vintage vintage) {
        // A custom click handler takes over the default vintage opening
        if (clickOverride != null) return;
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no current
        // position, so overrides should allow for it.
        onVintageClicked(holder.getAdapterPosition());
        // The false and true flags go unchanged to BandAdapter.openVintage.
        openVintage(holder, vintage, false, true);
    }

    /** Told of each tap on a vintage before it opens. */
    public void onVintageClicked(int position) {
    }
}
