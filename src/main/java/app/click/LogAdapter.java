/*
 * Lists log entries, each with an icon, text and an optional action button. Entries are bound by
 * their type: type 4 shows the text in a multiline view, type 6 parses it as HTML in the same
 * view, and any other type uses the single message view. removeEntry deletes an entry by type and
 * notifies the list of its position.
 */
package app.click;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.ui.ViewInflater;
import soltator.web.app.R;

public class LogAdapter extends ToggleItemCountAdapter {
    public static final int DEFAULT_TYPE = 0;

    public final FragmentActivity activity;
    /**
     * getItemCount and binding read this list directly, so positions are indexes into it.
     */
    public final List<LogEntry> entries = new ArrayList<>();

    public LogAdapter(AdapterConfig config, AppCompatActivity context) {
        super(config);
        config.setHasStableIds(false);
        this.activity = context;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        LogHolder holder = (LogHolder) viewHolder;
        LogEntry entry = entries.get(position);

        // In both multiline cases the message view is INVISIBLE rather than GONE, so it still
        // takes up its space in the row.
        if (androidx.compose.runtime.IntEnums.equal(4, entry.type)) {

            holder.message.setVisibility(View.INVISIBLE);
            holder.multiline.setVisibility(View.VISIBLE);
            holder.multiline.setCompoundDrawablesWithIntrinsicBounds(entry.icon, 0, 0, 0);
            holder.multiline.setText(entry.text);

        } else if (androidx.compose.runtime.IntEnums.equal(6, entry.type)) {

            holder.message.setVisibility(View.INVISIBLE);
            holder.multiline.setVisibility(View.VISIBLE);
            holder.multiline.setCompoundDrawablesWithIntrinsicBounds(entry.icon, 0, 0, 0);
            // Flags 0 means legacy HTML parsing mode.
            holder.multiline.setText(Html.fromHtml(entry.text, 0));

        } else {

            holder.message.setText(entry.text);
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setCompoundDrawablesWithIntrinsicBounds(entry.icon, 0, 0, 0);
            holder.multiline.setVisibility(View.GONE);

        }

        // The action button appears only when both its text and its icon are set; with either one
        // null it is hidden.
        if (entry.actionText != null && entry.actionIcon != null) {

            holder.action.setVisibility(View.VISIBLE);
            // actionText holds a string resource id, so this setText overload loads the string
            // from resources.
            holder.action.setText(entry.actionText.intValue());
            holder.action.setCompoundDrawablesWithIntrinsicBounds(entry.actionIcon.intValue(), 0, 0, 0);
            holder.action.setOnClickListener(entry.actionClickListener);

        } else {
            holder.action.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled row takes this entry's listener.
        holder.itemView.setOnClickListener(entry.clickListener);
    }

    @Override public int getItemCount() {
        return entries.size();
    }

    @Override public LogHolder onCreateViewHolder(ViewGroup parent) {
        return new LogHolder(ViewInflater.inflate(parent, R.layout.log_entry, parent, false));
    }

    /**
     * Removes only the first entry with a matching type and notifies that position; later
     * duplicates stay, and an unmatched type changes nothing.
     */
    public synchronized void removeEntry(int entryType) {
        for (int i = 0; i < entries.size(); i++) {
            if (androidx.compose.runtime.IntEnums.equal(entryType, entries.get(i).type)) {
                entries.remove(i);
                notifyRemoved(i);
                return;
            }
        }
    }

    public static class LogHolder extends RecyclerView.ViewHolder {
        public final TextView message;
        public final TextView action;
        public final TextView multiline;

        public LogHolder(View itemView) {
            super(itemView);
            message = (TextView) itemView.findViewById(R.id.message);
            action = (TextView) itemView.findViewById(R.id.action);
            multiline = (TextView) itemView.findViewById(R.id.multiline);
        }
    }
}
