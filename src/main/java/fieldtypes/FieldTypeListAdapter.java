/*
 * Lists an address field's choices, each a one-key map from key to name, with an optional bold
 * title row first. Picking a choice sets RESULT_OK, with the field key and the picked key, on the
 * hosting activity and finishes it. The form then receives them through its activity result.
 */
package fieldtypes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The entries of an address field's list (each entry one key to its name); picking one hands
 * "ARG_FIELD_KEY" and "ARG_SELECTED_KEY" back to the form. As a bottom sheet the field's title
 * heads the list.
 */
public class FieldTypeListAdapter extends RecyclerView.Adapter<FieldTypeListAdapter.EntryHolder> {
    public final Activity activity;
    public final boolean withTitle;
    public final String title;
    public final String fieldKey;
    public final List<Map<String, String>> entries;
    public final String selectedKey;

    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public EntryHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    public FieldTypeListAdapter(Activity activity, boolean withTitle, String title, String fieldKey, List<Map<String, String>> entries, String selectedKey) {
        this.activity = activity;
        this.withTitle = withTitle;
        this.title = title;
        this.fieldKey = fieldKey;
        this.entries = entries;
        this.selectedKey = selectedKey;
    }

    /**
     * This is the number of leading title rows, 0 or 1, and every entry position is shifted by it.
     */
    private int offset() {
        return withTitle ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, 3 entries with a title give 4 rows, and row 2 shows entries.get(1).
        return entries.size() + offset();
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        if (position < offset()) {
            holder.text.setText(title);
            holder.text.setTypeface(Typeface.DEFAULT_BOLD);
            // The title row clears any pick listener a recycled holder carried, so tapping the
            // title does nothing.
            holder.itemView.setOnClickListener(null);
            return;
        }
        Map<String, String> entry = entries.get(position - offset());
        // Each map needs at least one key; only the first key its iterator yields is used.
        final String key = entry.keySet().iterator().next();
        holder.text.setText(entry.get(key));
        // The typeface is set on every bind because holders are reused. A null selectedKey leaves
        // all entries plain.
        holder.text.setTypeface(key.equals(selectedKey) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent result = new Intent();
                result.putExtra("ARG_FIELD_KEY", fieldKey);
                result.putExtra("ARG_SELECTED_KEY", key);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        });
    }
}
