/*
 * Concrete bottle strip over a list of purchased items. Each of the first four items is mapped to
 * its vintage, image URI and bottle count. The shared bindItem does the drawing, and this class
 * adds a click dispatcher on each bound bottle image.
 */
package app.explore;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import app.nortador.OfferUtils;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Date;
import java.util.List;

public class PurchaseItemAdapter extends BottleCountAdapter
{
    public static final int DEFAULT_POSITION = 0;
    public final List<PurchaseItem> items;

    public PurchaseItemAdapter(Context context, List<PurchaseItem> items)
    {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // The full size of the list, which drives the four-slot cap and the "+N" overflow count in
        // the base class.
        return items.size();
    }

    @Override
    public Uri getImageUri(int position)
    {
        // The image comes from OfferUtils for the whole item, not from the vintage directly.
        return OfferUtils.getImageUri(getItem(position));
    }

    @Override
    public int getBottleCount(int position)
    {
        PurchaseItem item = getItem(position);
        Date referenceDate = OfferUtils.referenceDate;
        return item.bottleCount;
    }

    @Override
    public VintageBackend getVintage(int position)
    {
        return getItem(position).vintage;
    }

    @Override
    public boolean showsBottleCount(int position)
    {
        // Always true, so purchased bottles show their count and never the unavailable marker.
        return true;
    }

    public final PurchaseItem getItem(int position)
    {
        // Plain list access; the base class keeps positions below four.
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        BottleCountViewHolder viewHolder = (BottleCountViewHolder) holder;

        super.bindItem(viewHolder, position);

        // A new dispatcher is set on every bind, replacing the listener from the holder's previous
        // item.
        viewHolder.bottleImage.setOnClickListener(new ViewClickDispatcher(this, viewHolder));
    }
}
