/*
 * Base for market bands drawn with the shared band layout. It answers the SectionData queries with
 * empty defaults: null texts, images and listeners, and zero ids. Only RecommendedForYouBand
 * instances are highlighted. Each view holder is built by a new SectionBinder for this band, which
 * is set up on a view inflated through createView.
 */
package app.ixdatix.binders;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import market.MarketContext;
import app.feed.BandAdapter;
import app.market.sections.RecommendedForYouBand;
import app.nortador.SectionBinder;

import java.util.Locale;

public abstract class MarketBandBase<T> extends MarketBand<T, SectionBinder.SectionViewHolder> implements SectionBinder.SectionData {

    /**
     * Replaced on every createHolder call, so it refers to the binder of the most recently created
     * holder.
     */
    public SectionBinder controller;
    /**
     * Returned by getAdapter; nothing in this class assigns it, so it stays null unless set from
     * outside.
     */
    public BandAdapter bandState;

    public MarketBandBase(MarketContext marketContext) {
        super(marketContext);
    }

    @Override
    public BandAdapter getAdapter() {
        return bandState;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getBackgroundResId() {
        return 0;
    }

    @Override
    public int getSchemeIndex() {
        return 0;
    }

    @Override
    public Uri getImageUri() {
        return null;
    }

    @Override
    public Uri getProfileImageUri() {
        return null;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView iv) {
        return null;
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        return null;
    }

    @Override
    public String getFooter() {
        return null;
    }

    @Override
    public int getProfileImageResId() {
        return 0;
    }

    @Override
    public View.OnClickListener getFooterClickListener(ImageView iv) {
        return null;
    }

    @Override
    public boolean isHighlighted() {
        return this instanceof RecommendedForYouBand;
    }

    @Override
    public SectionBinder.SectionViewHolder createViewHolder(ViewGroup parent) {
        // Both creation entry points go through createHolder, so the binder is rebuilt either way.
        return createHolder(parent);
    }

    @Override
    public SectionBinder.SectionViewHolder createHolder(ViewGroup parent) {
        controller = new SectionBinder(this);

        // createView also records the card-displayed event for this band type.
        View view = createView(R.layout.market_band_base_layout, parent);
        Locale locale = CoreApplication.locale;
        SectionBinder.SectionViewHolder holder = new SectionBinder.SectionViewHolder(view);
        controller.setUp(holder);
        return holder;
    }

}
