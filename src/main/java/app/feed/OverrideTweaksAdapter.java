/*
 * Lists feature flags, sorted by name and filterable by text. Each row shows the flag's name, its
 * remote config value and an editable override. The filter replaces the filtered list and notifies
 * the adapter, and rows are read from that list. Each holder gets its text watcher and reset
 * listener once, at creation. Binding fills the views from the remote config manager, using the
 * flag's text as the key.
 */
package app.feed;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.ui.ViewInflater;
import util.FieldOrderComparator;
import soltator.web.app.R;

public class OverrideTweaksAdapter extends RecyclerView.Adapter implements Filterable {
    public static final Comparator<FeatureFlag> NAME_ORDER = FieldOrderComparator.NAME_ORDER;
    /**
     * Sorted in place by the constructor, so the caller's array is reordered too.
     */
    public final FeatureFlag[] items;
    public List<FeatureFlag> filtered;
    /**
     * True only while onBindViewHolder is writing a row's views.
     */
    public boolean updating;

    public OverrideTweaksAdapter(FeatureFlag[] items){
        this.items = items;
        // Arrays.asList is a view over the array, so the sort below also orders filtered.
        this.filtered = Arrays.asList(items);
        Arrays.sort(items, NAME_ORDER);
    }

    public final String getItemText(int index) {
        String text = filtered.get(index).toString();

        return text;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter.
        return new OverrideFilter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_override_tweaks, parent, false);

        final OverrideViewHolder vh = new OverrideViewHolder(view);
        vh.overrideInput.addTextChangedListener(new TweakTextWatcher(this, vh));
        vh.resetButton.setOnClickListener(new RowClickListener(this, vh));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OverrideViewHolder vh = (OverrideViewHolder) holder;
        updating = true;

        String itemText = getItemText(position);
        vh.keyName.setText(itemText);

        RemoteConfigManager rc = RemoteConfigManager.getInstance();
        String remote = rc.getRemoteString(itemText);
        vh.keyValue.setText(remote);

        String override = rc.getTweakOverride(itemText);
        vh.overrideInput.setText(override);

        // The keyboard follows the remote value. "42" parses as a long and gets a number keyboard.
        // "true" or an empty value throws, and the input falls back to text.
        try {
            Long.parseLong(vh.keyValue.getText().toString());
            vh.overrideInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (Exception e) {
            vh.overrideInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        updating = false;
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    public static class OverrideViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyName;
        public final TextView keyValue;

        public final EditText overrideInput;
        public final Button resetButton;

        public OverrideViewHolder(View view) {
            super(view);

            keyName = view.findViewById(R.id.key_name);
            keyValue = view.findViewById(R.id.key_value);

            overrideInput = view.findViewById(R.id.key_override);
            resetButton = view.findViewById(R.id.key_reset);
        }
    }
}
