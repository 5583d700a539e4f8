/*
 * Handles a tap on the styles, regions or grapes chip of a taste profile row. Each branch marks
 * its chip as selected through the host, shows up to three of the host's entries for that kind in
 * a nested explore TasteProfileAdapter on the row's RecyclerView, and writes a tried-x-of-y
 * sentence from UserPreferenceQueries. It then tells the host which tab is active. The three
 * branches differ only in chip, list, object type, query and strings.
 */
package app.feed;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.List;

import app.elbevik.WineRatingInfo;
import app.nortador.UserPreferenceQueries;
import soltator.web.app.R;

public final class TriedClickListener implements View.OnClickListener {
    // 0: styles, 1: regions, anything else: grapes
    public final int mode;

    public final TasteProfileAdapter host;

    public final TasteProfileAdapter.TasteProfileViewHolder row;

    public TriedClickListener(TasteProfileAdapter host, TasteProfileAdapter.TasteProfileViewHolder row, int mode) {
        this.mode = mode;
        this.host = host;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                TasteProfileAdapter host = this.host;
                TasteProfileAdapter.TasteProfileViewHolder row = this.row;
                // Each branch runs in this order: select the chip, replace the list, set the text,
                // then call onTabSelected. The host is therefore told of the change only after the
                // row already shows it.
                host.selectTab(row.chipGroup, row.stylesChip);
                List<WineRatingInfo> styles = host.styles;
                // When the host has no list of styles, the RecyclerView keeps its previous
                // adapter, but the count text below is still updated.
                if (styles != null) {
                    // subList(0, min(size, 3)) keeps at most the first three entries: 5 styles
                    // give indices 0 to 2, 2 styles give both, and an empty list gives an empty
                    // adapter. subList returns a view backed by host.styles, not a copy. The user
                    // id is unboxed with longValue here, so it must not be null.
                    app.explore.TasteProfileAdapter adapter = new app.explore.TasteProfileAdapter(host.activity,
                            styles.subList(0, Math.min(styles.size(), 3)), host.user.getId().longValue());
                    adapter.objectType = ObjectTypeId.STYLE;
                    row.recyclerView.setAdapter(adapter);
                }
                // The pair's first and second values fill the two numbers of the x-of-y string, in
                // that order.
                Pair pair = UserPreferenceQueries.countRatedStyles(host.user.getId());
                // When the signed-in user from CoreApplication.getUserId is the profile owner, the
                // sentence is in the second person; otherwise it names the owner by alias. The ids
                // are compared as primitive longs, so equal ids match even when boxed separately.
                if (CoreApplication.getUserId() == host.user.getId().longValue()) {
                    row.triedText.setText(row.itemView.getContext()
                            .getString(R.string.you_have_tried_x_of_y_styles, pair.first, pair.second));
                } else {
                    row.triedText.setText(row.itemView.getContext()
                            .getString(R.string.user_tried_x_of_y_styles, host.user.getAlias(), pair.first,
                                    pair.second));
                }
                host.onTabSelected(R.id.styles, row);
                return;
            }
            case 1: {
                TasteProfileAdapter host = this.host;
                TasteProfileAdapter.TasteProfileViewHolder row = this.row;
                host.selectTab(row.chipGroup, row.regionsChip);
                List<WineRatingInfo> regions = host.regions;
                if (regions != null) {
                    app.explore.TasteProfileAdapter adapter = new app.explore.TasteProfileAdapter(host.activity,
                            regions.subList(0, Math.min(regions.size(), 3)), host.user.getId().longValue());
                    // This branch follows the same steps as the styles branch, using the regions
                    // chip, the regions list, the REGION type and the region strings.
                    adapter.objectType = ObjectTypeId.REGION;
                    row.recyclerView.setAdapter(adapter);
                }
                Pair pair = UserPreferenceQueries.countRatedRegions(host.user.getId());
                if (CoreApplication.getUserId() == host.user.getId().longValue()) {
                    TextView triedText = row.triedText;
                    triedText.setText(triedText.getContext()
                            .getString(R.string.you_have_tried_x_of_y_regions, pair.first, pair.second));
                } else {
                    TextView triedText = row.triedText;
                    triedText.setText(triedText.getContext()
                            .getString(R.string.user_tried_x_of_y_regions, host.user.getAlias(), pair.first,
                                    pair.second));
                }
                host.onTabSelected(R.id.regions, row);
                return;
            }
            default: {
                TasteProfileAdapter host = this.host;
                TasteProfileAdapter.TasteProfileViewHolder row = this.row;
                host.selectTab(row.chipGroup, row.grapesChip);
                List<WineRatingInfo> grapes = host.grapes;
                if (grapes != null) {
                    app.explore.TasteProfileAdapter adapter = new app.explore.TasteProfileAdapter(host.activity,
                            grapes.subList(0, Math.min(grapes.size(), 3)), host.user.getId().longValue());
                    adapter.objectType = ObjectTypeId.GRAPE;
                    row.recyclerView.setAdapter(adapter);
                }
                Pair pair = UserPreferenceQueries.countRatedGrapes(host.user.getId());
                if (CoreApplication.getUserId() == host.user.getId().longValue()) {
                    TextView triedText = row.triedText;
                    triedText.setText(triedText.getContext()
                            .getString(R.string.you_have_tried_x_of_y_grapes, pair.first, pair.second));
                } else {
                    TextView triedText = row.triedText;
                    triedText.setText(triedText.getContext()
                            .getString(R.string.user_tried_x_of_y_grapes, host.user.getAlias(), pair.first,
                                    pair.second));
                }
                host.onTabSelected(R.id.grapes, row);
                return;
            }
        }
    }
}
