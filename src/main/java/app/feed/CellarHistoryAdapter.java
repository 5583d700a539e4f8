/*
 * Shows a user's cellar history entries as list rows. The superclass inflates or recycles the row
 * layout and fills added_bottle_textview, and getView then caches the row's views in a tag holder
 * and rewrites that text. The text describes an add or consume event with its count and formatted
 * time. Only the first row shows the history heading, and the note line appears only when a
 * comment exists.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import java.util.List;

import dates.DateStyle;
import soltator.web.app.R;

public class CellarHistoryAdapter extends ArrayAdapter<UserCellar> {

    public CellarHistoryAdapter(MyCellarActivity activity, List<UserCellar> objects) {
        // ArrayAdapter writes each item's string form into added_bottle_textview; getView replaces
        // it for add and consume entries.
        super(activity, R.layout.my_collection_history_item, R.id.added_bottle_textview, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Let's get the superclass to do all the regular getView work...
        convertView = super.getView(position, convertView, parent);

        // ...and then fill the holder!
        HistoryViewHolder viewHolder;
        // A null tag marks a newly inflated row; recycled rows reuse the holder stored in their
        // tag.
        if (convertView.getTag() == null) {
            viewHolder = new HistoryViewHolder();
            viewHolder.historyView = (TextView) convertView.findViewById(R.id.history_textview);
            viewHolder.addedBottleView = (SpannableTextView) convertView.findViewById(R.id.added_bottle_textview);
            viewHolder.noteView = (TextView) convertView.findViewById(R.id.note_textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }

        // The heading must be hidden explicitly on other positions because a recycled first row
        // would otherwise keep it visible.
        if (position == 0) {
            viewHolder.historyView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.historyView.setVisibility(View.GONE);
        }

        UserCellar item = getItem(position);

        if (item != null) {

            // Creation time is formatted with the full date style in the app's locale.
            String localTime = TextUtils.getTime(item.getCreated_at(), CoreApplication.locale, viewHolder.addedBottleView.getContext(), DateStyle.FULL);
            int count = item.getCount();
            // Counts above 1 use the plural string with both count and time. For example, adding 3
            // bottles uses placeholder2 with 3, while a count of 1 uses placeholder1 with only the
            // time. Other types keep the text set by the superclass.
            if (CellarHistoryType.add.equals(item.getType())) {
                if (count > 1) {
                    viewHolder.addedBottleView.setText(getContext().getString(R.string.cellar_history_item_placeholder2, count,localTime));
                } else {
                    viewHolder.addedBottleView.setText(getContext().getString(R.string.cellar_history_item_placeholder1, localTime));
                }
            } else if (CellarHistoryType.consume.equals(item.getType())) {
                if (count > 1) {
                    viewHolder.addedBottleView.setText(getContext().getString(R.string.cellar_history_item_placeholder4,  count,localTime));
                } else {
                    viewHolder.addedBottleView.setText(getContext().getString(R.string.cellar_history_item_placeholder3,  localTime));
                }
            }

            String note = item.getComment();
            // Empty or null comments hide the note and clear its text, so a recycled row never
            // shows an old note.
            if (!android.text.TextUtils.isEmpty(note)) {
                viewHolder.noteView.setVisibility(View.VISIBLE);
                viewHolder.noteView.setText(note);
            } else {
                viewHolder.noteView.setVisibility(View.GONE);
                viewHolder.noteView.setText("");
            }
        }

        return convertView;
    }


    public static class HistoryViewHolder {
        public TextView historyView;
        public TextView noteView;
        public SpannableTextView addedBottleView;
    }

}
