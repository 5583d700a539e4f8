/*
 * Backs a list view of vintage years. A year of 0 is shown as an unknown vintage, and the row
 * whose text matches selectedVintage gets a checkmark. Rows are reused through a holder kept in
 * the view's tag.
 */
package app.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.VintageType;

import java.util.List;

import soltator.web.app.R;

public class VintageAdapter extends BaseAdapter {

    public final String TAG = VintageAdapter.class.getSimpleName();
    public LayoutInflater inflater;
    public List<Integer> vintages;
    public String selectedVintage;
    public AppCompatActivity activity;

    public static class VintageViewHolder {
        public TextView vintageView;
        public TextView extraInfoView;
    }

    public VintageAdapter(AppCompatActivity activity, List<Integer> vintages, String selectedVintage, VintageType preFilledVintageType) {

        this.activity = activity;
        this.vintages = vintages;

        SharedPreferences prefs = activity.getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        this.selectedVintage = prefs.getString("vintage_year", this.activity.getString(R.string.optional));

        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The selectedVintage argument is the value getView compares rows against to place the
        // checkmark.
        this.selectedVintage = selectedVintage;
    }

    public int getCount() {
        return vintages.size();
    }

    public Object getItem(int position) {
        // The year is returned as its string form, not as an Integer.
        return vintages.get(position).toString();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        VintageViewHolder viewHolder;
        // A convertView without a holder tag is treated like a missing one and a fresh row is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.select_vintage_item, null);
            viewHolder = new VintageViewHolder();

            viewHolder.vintageView = (TextView) convertView.findViewById(R.id.txtVintage);
            viewHolder.extraInfoView = (TextView) convertView.findViewById(R.id.extra_info);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (VintageViewHolder) convertView.getTag();
        }
        try {
            // The extra info line is hidden on every bind, so reused rows never show it.
            viewHolder.extraInfoView.setVisibility(View.GONE);
            String row = vintages.get(position).toString();

            // Integer.toString never gives an empty string, so in practice only 0 shows the "don't
            // know the vintage year" text.
            if (!TextUtils.isEmpty(row) && !"0".equalsIgnoreCase(row)) {
                viewHolder.vintageView.setText(row);
            } else {
                viewHolder.vintageView.setText(this.activity.getString(R.string.i_dont_know_the_vintage_year));
            }

            // The comparison is on the year's text, so "2015" marks the 2015 row and "0" marks the
            // unknown-vintage row.
            if (!TextUtils.isEmpty(selectedVintage) && selectedVintage.equalsIgnoreCase(row)) {
                viewHolder.vintageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
            } else {
                viewHolder.vintageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } catch (Exception e) {
            // An exception is logged, and the row is returned with whatever was bound before it.
            Log.e(TAG, "Exception: ", e);
        }

        return convertView;
    }

}
