/*
 * Provides a section band whose view is a market_band_base_layout wrapped in a
 * SectionBinder.SectionViewHolder, with the band itself as the SectionBinder's data source. The
 * SectionData getters return null, 0 or false, except getAdapter, which hands over the
 * vintageAdapter inherited from BaseMarketBinder; subclasses override the ones they need. Binding
 * happens once in onCreateViewHolder through SectionBinder.setUp, and onBindViewHolder is empty,
 * so rebinding by position changes nothing.
 */
package app.ixdatix.binders;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import app.feed.BandAdapter;
import app.nortador.SectionBinder;
import app.adapter.AdapterConfig;

public abstract class BaseMarketBand extends BaseMarketBinder<SectionBinder.SectionViewHolder> implements SectionBinder.SectionData {
    public BaseMarketBand(AdapterConfig adapterConfig) {
        super(adapterConfig);
    }

    @Override
    public SectionBinder.SectionViewHolder onCreateViewHolder(ViewGroup parent) {
        SectionBinder sectionBinder = new SectionBinder(this);
        SectionBinder.SectionViewHolder holder = new SectionBinder.SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_band_base_layout, parent, false));
        // setUp runs against the band passed to the SectionBinder constructor, so subclass
        // overrides are in effect before the holder is returned.
        sectionBinder.setUp(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(SectionBinder.SectionViewHolder holder, int position) {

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
    public int getProfileImageResId() {
        return 0;
    }

    @Override
    public BandAdapter getAdapter() {
        return vintageAdapter;
    }

    @Override
    public View.OnClickListener getImageClickListener(ImageView view) {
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
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public View.OnClickListener getFooterClickListener(ImageView footerButton) {
        return null;
    }


}
