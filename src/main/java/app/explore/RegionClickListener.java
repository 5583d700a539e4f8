/*
 * Handles taps on a region row that has subregions. Mode 0 opens the region's detail screen. Any
 * other mode toggles the row: it removes the inserted children when some are open, and otherwise
 * scrolls the row to the top and inserts its subregions from the database directly below it. The
 * row's openChildCount records how many rows belong to it, and both the removal and the notify
 * calls rely on that count.
 */
package app.explore;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.database.DaoOpenHelper;
import app.elbevik.WineRatingInfo;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.RegionDetailActivity;

import java.util.List;

public final class RegionClickListener implements View.OnClickListener {
    public final int mode;
    public final RegionAdapter adapter;
    public final RegionAdapter.RegionWithSubregionsViewHolder holder;
    public final ViewGroup parent;

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            // The position is read at click time so it matches the row after any inserts or
            // removals above it.
            int position = holder.getAdapterPosition();
            RegionAdapter.RegionRow regionRow = adapter.getItem(position);
            Intent i = new Intent(parent.getContext(), RegionDetailActivity.class);
            i.putExtra("object_id", regionRow.region.wineId);
            parent.getContext().startActivity(i);
            break;
        default:
            int rowPosition = holder.getAdapterPosition();
            RegionAdapter.RegionRow row = adapter.getItem(rowPosition);
            if (row.openChildCount > 0) {

                // Collapse subregions
                holder.subRegionsView.setText(parent.getContext().getResources().getQuantityString(R.plurals.show_x_subregions,
                        row.subregionCount, row.subregionCount));
                adapter.removeChildRows(rowPosition, row.openChildCount);
                // The notify comes before the reset because the range length is that count.
                adapter.notifyItemRangeRemoved(rowPosition + 1, row.openChildCount);
                row.openChildCount = 0;

            } else {

                // Expand subregions
                holder.subRegionsView.setText(parent.getContext().getResources().getQuantityString(R.plurals.hide_x_subregions,
                        row.subregionCount, row.subregionCount));

                // The scroller snaps to start, so the tapped region ends up at the top with its
                // children appearing below it.
                adapter.topScroller.setTargetPosition(rowPosition);
                adapter.recyclerView.getLayoutManager().startSmoothScroll(adapter.topScroller);

                QueryBuilder queryBuilder = DaoOpenHelper.getRegionDao().queryBuilder();
                // Children are the regions whose Parent_id equals the row's count field, sorted by
                // name.
                WhereCondition condition = RegionDao.Properties.Parent_id.eq(row.region.count);
                // where takes extra conditions as varargs, and none are needed here.
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(condition, moreConditions);
                queryBuilder.orderAsc(RegionDao.Properties.Name);

                int offset = 0;
                for (Region region : (List<Region>) queryBuilder.list()) {
                    offset++;
                    // offset starts at 1, so children fill rowPosition + 1 onward in name order: a
                    // row at 5 with three children places them at 6, 7 and 8.
                    int childPosition = rowPosition + offset;
                    // A region missing from regionsById shows a zero rating and a zero ratings
                    // count.
                    WineRatingInfo info = adapter.regionsById.get(region.getId());

                    WineRatingInfo wineRatingInfo = new WineRatingInfo(region.getId(),
                        region.getName(), info == null ? 0 : info.rating, info == null ? 0 : info.ratingsCount,
                        TypeOf.INFERRED, row.region.label, region.getId());

                    // Type 3 makes the child a plain region row with no subregion link of its own,
                    // and its parent lets the sticky header show this row's name.
                    RegionAdapter.RegionRow childRow = new RegionAdapter.RegionRow(3,
                        row.region.wineId + childPosition, row, 0, wineRatingInfo);

                    // Inserts take the adapter lock that its synchronized reads use, and both
                    // lists receive the row at the same index.
                    synchronized (adapter) {
                        adapter.items.add(childPosition, childRow);
                        adapter.visibleItems.add(childPosition, childRow);
                    }
                    row.openChildCount++;
                }
                // A single range notify follows the loop; with no children the count stays 0 and
                // the next tap tries to expand again.
                adapter.notifyItemRangeInserted(rowPosition + 1, row.openChildCount);
            }
        }
    }

    public RegionClickListener(RegionAdapter adapter, RegionAdapter.RegionWithSubregionsViewHolder holder, ViewGroup parent, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.parent = parent;
    }
}
