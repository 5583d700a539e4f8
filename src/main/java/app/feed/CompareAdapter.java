package app.feed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

import app.camera.QuickCompareAdapter;

/**
 * The compare screen's list: the compared scans as the camera's compare page shows them, each row
 * opening its actions. A matched scan offers add to my wines, change wine or year, retry and remove;
 * one without a match, retake and remove.
 */
public class CompareAdapter extends QuickCompareAdapter {

    public CompareAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        QuickCompare compare = getItem(position);
        QuickCompareViewHolder row = (QuickCompareViewHolder) holder;
        if (compare.getId() == 0) {
            return;
        }
        row.container.setOnClickListener(compare.getLabelScan() != null && compare.getLabelScan().getVintage_id() != null
                ? new CompareMenuClickListener(this, row.container, compare, holder)
                : new CompareStatusMenuListener(this, row.container, compare, holder));
    }
}
