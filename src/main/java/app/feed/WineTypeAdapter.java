/*
 * Lists every WineType constant, in declaration order, as list rows and marks the one equal to
 * selectedType with a checkmark. Each position doubles as its item id, and rows are recycled
 * through a tag that holds the label TextView.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;

import app.alrovia.WineTypeLabels;
import soltator.web.app.R;

public class WineTypeAdapter extends BaseAdapter {

    /**
     * null means no type is chosen; type.equals(null) is false, so then no row shows the
     * checkmark.
     */
    public WineType selectedType = null;

    public LayoutInflater inflater;

    public WineTypeAdapter(AppCompatActivity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public WineTypeAdapter(AppCompatActivity activity, WineType selectedType) {
        this.selectedType = selectedType;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return WineType.values().length;
    }

    @Override
    public Object getItem(int position) {
        return WineType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WineTypeViewHolder holder;
        // A recycled view without a holder tag is inflated afresh instead of being cast, so only
        // views built here are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.select_winetype_item, parent, false);
            holder = new WineTypeViewHolder();
            holder.typeLabel = convertView.findViewById(R.id.txtWineType);
            convertView.setTag(holder);
        } else {
            holder = (WineTypeViewHolder) convertView.getTag();
        }

        WineType type = WineType.values()[position];
        holder.typeLabel.setText(WineTypeLabels.getLabel(type, CoreApplication.locale));
        // The checkmark is set or cleared on every bind because a recycled row may still carry it
        // from the type it showed before.
        if (type.equals(selectedType)) {
            holder.typeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark, 0);
        } else {
            holder.typeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    public static class WineTypeViewHolder {
        public TextView typeLabel;
    }

}
