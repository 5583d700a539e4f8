/*
 * Backs a vintage picker list: `labels` gives the text of each row, the parallel `values` list is
 * matched against `selected`, and the matching row gets a checkmark. Rows are recycled through a
 * view holder kept in the view's tag.
 */
package app.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import soltator.web.app.R;

public class VintageChoiceAdapter extends BaseAdapter {

    /**
     * `labels` and `values` are indexed together; `getCount` uses `labels.size()`, so `values`
     * must be at least as long.
     */
    public final ArrayList<String> labels;
    public final ArrayList<String> values;
    public String selected;
    
    public final LayoutInflater inflater;

    public VintageChoiceAdapter(Context context, String selected, ArrayList<String> labels, ArrayList<String> values) {
        super();
        this.selected = selected;
        this.values = values;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated.
        VintageViewHolder holder = (convertView == null || convertView.getTag() == null) ?
                null : (VintageViewHolder) convertView.getTag();

        if (holder == null) {
            convertView = inflater.inflate(R.layout.select_vintage_item, parent, false);
            holder = new VintageViewHolder();
            holder.text = convertView.findViewById(R.id.txtVintage);
            holder.divider = convertView.findViewById(R.id.divider2);

            convertView.setTag(holder);
        }

        // the last item's divider gets no margins
        if (position == labels.size() - 1) {
            // The divider's layout params are changed in place.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.divider.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }

        holder.text.setText(labels.get(position));
        // A null or empty `selected` marks no row; otherwise matching ignores case, so "2015"
        // matches the value "2015".
        if (!TextUtils.isEmpty(selected) && values.get(position).equalsIgnoreCase(selected)) {
            holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
        } else {
            // The checkmark is cleared explicitly because a recycled row may still show it from an
            // earlier position.
            holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    /**
     * Stored as the row view's tag so `getView` can skip `findViewById` on reuse.
     */
    public static class VintageViewHolder {
        public TextView text;
        public View divider;
    }
}
