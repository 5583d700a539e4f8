/*
 * Feeds a ListView-style list of plain string categories, where each row is a name with two
 * dividers. getView reuses rows through a CategoryHolder stored as the view tag. It recomputes
 * divider margins and bottom padding on every call, so a recycled row never keeps the edge styling
 * of its previous position. The first row's first divider and the last row's second divider run
 * full width.
 */
package app.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class CountryPickerAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public String[] categories;
    public AppCompatActivity activity;
    public int bottomPadding;
    public int horizontalMargin;

    public CountryPickerAdapter(AppCompatActivity activity, String[] categories) {
        this.activity = activity;
        this.categories = categories;
        inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Pixel sizes are converted from 1 dp and 15 dp once here and reused for every row.
        bottomPadding = (int) ViewUtils.dipToPixelNew(this.activity, 1);
        horizontalMargin = (int) ViewUtils.dipToPixelNew(this.activity, 15);
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        // A recycled view without a holder tag is treated like no view at all and inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.category_item, null);
            holder = new CategoryHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.txtCategoryName);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.divider2 = convertView.findViewById(R.id.divider2);
            // These layout params objects are kept in the holder and changed in place on each
            // bind, then set back on the dividers at the end of getView.
            holder.params1 = (LinearLayout.LayoutParams) holder.divider1.getLayoutParams();
            holder.params2 = (LinearLayout.LayoutParams) holder.divider2.getLayoutParams();

            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }

        // Both dividers are reset to 15 dp side margins and the padding is cleared first. Without
        // this, a row recycled from position 0 or the last position would carry its full-width
        // divider into a middle position.
        holder.params1.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        holder.params2.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        convertView.setPadding(0, 0, 0, 0);

        if (position == 0) {
            holder.params1.setMargins(0, 0, 0, 0);
        }

        // With three categories, position 0 gets a full-width first divider, and position 2 gets a
        // full-width second divider plus 1 dp bottom padding. Position 1 keeps both dividers
        // inset. With a single category, both edge cases apply to the same row.
        if (position == (categories.length - 1)) {
            convertView.setPadding(0, 0, 0, bottomPadding);
            holder.params2.setMargins(0, 0, 0, 0);
        }

        // Setting the params again makes the dividers apply the changed margins.
        holder.divider1.setLayoutParams(holder.params1);
        holder.divider2.setLayoutParams(holder.params2);

        String item = categories[position];
        holder.nameView.setText(item);

        return convertView;
    }

    public static class CategoryHolder {
        public TextView nameView;
        public LinearLayout.LayoutParams params1;
        public LinearLayout.LayoutParams params2;
        public View divider1, divider2;
    }
}
