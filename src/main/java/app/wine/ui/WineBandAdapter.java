/*
 * Supplies one section showing a header, a nested list driven by the BandAdapter held in adapter,
 * and a bubbles view painted with a scheme and color. The header text, the header colour and the
 * nested adapter are applied only when the holder is created, so header and adapter must be set
 * before that point. The bubble scheme and color are applied on every bind, so changes to them
 * show up when the section is bound again.
 */
package app.wine.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;

import app.adapter.AdapterConfig;
import app.feed.BandAdapter;
import androidx.core.content.ContextCompat;

public class WineBandAdapter extends SectionAdapter {

    public final FragmentActivity activity;

    /**
     * Defaults to RUBY and, like color, is read at each bind rather than at creation.
     */
    public BubblesTextureView.Scheme scheme = BubblesTextureView.Scheme.RUBY;
    public BandAdapter adapter;
    public String header;
    public int color;

    public WineBandAdapter (FragmentActivity activity, AdapterConfig config) {
        super(config);
        this.activity = activity;
        // Resolved from the activity's resources once, at construction, and used as the bubbles
        // color until changed.
        color = ContextCompat.getColor(activity, R.color.ruby_bold_247);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BandViewHolder vh = (BandViewHolder) holder;
        vh.bubbles.setScheme(scheme, color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BandViewHolder vh = new BandViewHolder(inflater.inflate(R.layout.item_wine_band_detail, parent, false));

        // Set only here, so changing header or adapter later does not reach a holder that already
        // exists.
        vh.header.setTextColor(ContextCompat.getColor(activity, R.color.glass_bright_247));
        vh.header.setText(header);
        vh.recycler.setAdapter(adapter);

        return vh;
    }

    public static class BandViewHolder extends RecyclerView.ViewHolder {
        public final TextView header;
        public final RecyclerView recycler;
        public final BubblesTextureView bubbles;

        public BandViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            recycler = itemView.findViewById(R.id.recycler_view);
            bubbles = itemView.findViewById(R.id.bubbles);
        }
    }
}
