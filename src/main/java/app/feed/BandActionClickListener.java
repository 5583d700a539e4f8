package app.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.explore.VintageAdapter;
import app.listeners.WineViewHolder;
import app.support2.VintageDetailsIntentBuilder;

/**
 * Taps on a band's row. Kind 0 (a wine of a VintageAdapter grid): the wine page opens from the
 * bottle, and the grid's listener is told which wine was opened.
 */
public final class BandActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;
    public final Object extra;

    public BandActionClickListener(VintageAdapter adapter, VintageBackend vintage, WineViewHolder holder,
            PriceAvailability priceAvailability) {
        this.kind = 0;
        this.owner = adapter;
        this.item = vintage;
        this.holder = holder;
        this.extra = priceAvailability;
    }

    @Override
    public void onClick(View view) {
        VintageAdapter adapter = (VintageAdapter) owner;
        VintageBackend vintage = (VintageBackend) item;
        WineViewHolder wineHolder = (WineViewHolder) holder;
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(adapter.activity);
        builder.withVintageId(vintage.getId());
        builder.sharedView = wineHolder.bottleImage;
        builder.fromScreen = adapter.priceHelper;
        builder.launch();
        if (adapter.listener != null) {
            adapter.listener.onVintageId(vintage.getId());
        }
    }
}
