package market;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The host adapter of the market and explore bands (and of the feed and search lists built the
 * same way): every row has an enum type, each type is shown by one band registered in
 * {@link #bandsByType}, and the view type of a row is its type's ordinal. A band's own position of
 * a row is the number of rows of the same type above it. The band map and the type lookups have
 * several names in the subclasses; they are one map and one pair of lookups.
 */
public abstract class MarketContext extends AdapterConfig {

    public final Map<Enum, AdapterSection> bandsByType = new LinkedHashMap<>();
    public final Map<Enum, AdapterSection> adaptersByType = bandsByType;
    public final Map<Enum, AdapterSection> delegates = bandsByType;

    /** The type of the row at a list position. */
    public Enum getViewTypeAt(int position) {
        return getViewType(position);
    }

    public Enum getViewType(int position) {
        return itemTypeAt(position);
    }

    public Enum itemTypeAt(int position) {
        throw new IllegalStateException(getClass().getName() + " gives no row types");
    }

    /** The type whose ordinal is the given view type. */
    public Enum viewTypeFromOrdinal(int ordinal) {
        return getViewTypeFromOrdinal(ordinal);
    }

    public Enum getViewTypeFromOrdinal(int ordinal) {
        return itemModeAt(ordinal);
    }

    public Enum itemModeAt(int ordinal) {
        throw new IllegalStateException(getClass().getName() + " gives no row types");
    }

    /** The band showing rows of the given type. */
    public AdapterSection getSectionAdapter(Enum type) {
        return bandsByType.get(type);
    }

    public AdapterSection findBinder(Enum type) {
        return bandsByType.get(type);
    }

    /** The position of a row inside its band: the rows of the same type above it. */
    public int positionInBand(int position) {
        Enum type = getViewTypeAt(position);
        int inBand = 0;
        for (int i = 0; i < position; i++) {
            if (type.equals(getViewTypeAt(i))) {
                inBand++;
            }
        }
        return inBand;
    }

    public int toSectionPosition(int position) {
        return positionInBand(position);
    }

    /** The list position of a band's index-th row, or -1. */
    public int adapterPosition(AdapterSection band, int index) {
        int seen = 0;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (bandsByType.get(getViewTypeAt(i)) == band) {
                if (seen == index) {
                    return i;
                }
                seen++;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int toGlobalPosition(AdapterSection band, int index) {
        return adapterPosition(band, index);
    }

    @Override
    public int getPosition(AdapterSection section, int sectionPosition) {
        return adapterPosition(section, sectionPosition);
    }

    @Override
    public int getPosition(int adapterPosition) {
        return positionInBand(adapterPosition);
    }

    @Override
    public AdapterSection getItem(int adapterPosition) {
        return bandsByType.get(getViewTypeAt(adapterPosition));
    }

    /** All rows of all bands (each band counted once). */
    @Override
    public int getItemCount() {
        int count = 0;
        Set<AdapterSection> bands = Collections.newSetFromMap(new IdentityHashMap<>());
        bands.addAll(bandsByType.values());
        for (AdapterSection band : bands) {
            count += band.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeAt(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        AdapterSection band = bandsByType.get(viewTypeFromOrdinal(viewType));
        if (band.context == null) {
            band.context = parent.getContext();
        }
        return band.onCreateViewHolder(parent, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterSection band = getItem(position);
        if (band.context == null) {
            band.context = context;
        }
        band.onBindViewHolder(holder, positionInBand(position));
    }
}
