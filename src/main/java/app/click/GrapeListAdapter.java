/*
 * Shows a wine's grapes as rows, one per grape, inside a sectioned adapter. When there are no
 * grapes, a single placeholder row shows the "no grapes" layout instead. Each row shows the grape
 * name and is tinted and clickable only when the grape has detailed info. A share from the
 * percentages map appears when showPercentages is set, and every row after the first shows a
 * divider. Callers assign grapes, percentages and showPercentages directly, then call
 * refreshGrapes to rebind.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.ui.ViewInflater;

import androidx.collection.LongSparseArray;

import soltator.web.app.R;

public class GrapeListAdapter extends AdapterSection {

    /**
     * A null or empty list still produces one row, which binds the placeholder layout.
     */
    public List<Grape> grapes;
    /**
     * Keyed by grape id and read only while showPercentages is true, so it must be non-null
     * whenever that flag is set.
     */
    public LongSparseArray<Integer> percentages;
    public boolean showPercentages;
    public final FragmentActivity activity;

    public GrapeListAdapter(AdapterConfig config, FragmentActivity activity, Long wineId, Long vintageId) {
        super(config);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GrapeViewHolder grapeHolder = (GrapeViewHolder) holder;
        // The holder may be recycled from a row that had a listener, so the listener is cleared
        // before any branch decides whether to set a new one.
        grapeHolder.itemView.setOnClickListener(null);
        if (grapes == null || grapes.isEmpty()) {
            grapeHolder.grapesLayout.setVisibility(View.GONE);
            grapeHolder.noGrapesLayout.setVisibility(View.VISIBLE);
        } else {
            grapeHolder.noGrapesLayout.setVisibility(View.GONE);
            grapeHolder.grapesLayout.setVisibility(View.VISIBLE);
            // The percentage is hidden by default and shown only when a value is found below, so a
            // recycled row never keeps a previous grape's share.
            grapeHolder.percentage.setVisibility(View.GONE);
            Grape grape = grapes.get(position);
            if (grape != null) {
                grapeHolder.grapeName.setText(grape.getName());
                if (grape.getHas_detailed_info()) {
                    grapeHolder.grapeName.setTextColor(grapeHolder.itemView.getResources().getColor(R.color.smoke));
                    grapeHolder.itemView.setOnClickListener(new DispatchingClickListener(grapeHolder, grape));
                } else {
                    grapeHolder.grapeName.setTextColor(grapeHolder.itemView.getResources().getColor(R.color.smoke_backdrop));
                    grapeHolder.itemView.setOnClickListener(null);
                }
                if (showPercentages) {
                    // A missing entry and a zero value both leave the percentage hidden; for
                    // example, with percentages {12 -> 40}, grape id 12 shows 40 through the
                    // x_percent string, while grape id 13 shows nothing.
                    if (percentages.get(grape.getId()) != null && percentages.get(grape.getId()) != 0) {
                        grapeHolder.percentage.setVisibility(View.VISIBLE);
                        grapeHolder.percentage.setText(activity.getString(R.string.x_percent, percentages.get(grape.getId())));
                    }
                }
            }
            // The first row hides its divider and every other row shows it; the placeholder branch
            // leaves the divider unchanged.
            if (position == 0) {
                grapeHolder.divider.setVisibility(View.GONE);
            } else {
                grapeHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so that position 0 is bound and the placeholder can
        // appear.
        return grapes == null || grapes.isEmpty() ? 1 : grapes.size();
    }

    /** Rebinds the rows after grapes, percentages or showPercentages were replaced. */
    public void refreshGrapes() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = ViewInflater.inflate(parent, R.layout.grapes_textview, parent, false);
        return new GrapeViewHolder(view);
    }

    /**
     * One inflated view holds both the grape layout and the empty layout, and binding switches
     * between them by visibility.
     */
    public static class GrapeViewHolder extends RecyclerView.ViewHolder {

        public final View grapesLayout;
        public final View noGrapesLayout;
        public final TextView grapeName;
        public final TextView percentage;
        public final View divider;

        public GrapeViewHolder(View itemView) {
            super(itemView);
            grapesLayout = itemView.findViewById(R.id.grapes_layout);
            noGrapesLayout = itemView.findViewById(R.id.no_grapes_layout);
            grapeName = (TextView) itemView.findViewById(R.id.grapName_text);
            percentage = (TextView) itemView.findViewById(R.id.percentage);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
