/*
 * A list of suggestion rows built one of two ways. From stored search history it is typed "Recent"
 * and starts collapsed to visibleCount rows, 4 by default. From a string array it is typed
 * "Popular" and shows every row. Each row shows its text with the icon at the start. A tap calls
 * trackEvent on the suggestions section's listener with the row's text and the section's type.
 */
package app.explorer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineSearchHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.AdapterSection;
import soltator.web.app.R;

/**
 * Searches to pick from (the user's recent ones or the popular ones), each with its icon. Until
 * all are shown, only the first few are. Picking one puts its text in the search field.
 */
public class RecentSearchesSection extends AdapterSection<RecentSearchesSection.Holder> {
    /** Told nothing itself; it marks the suggestions list the section belongs to. */
    public interface Listener {
    }

    public final SearchSuggestionsSection adapter;
    public final Listener listener;
    /**
     * Holds plain text copied when the section is built, so later changes to the search history
     * are not reflected here.
     */
    public final List<String> items = new ArrayList<>();
    public final int iconRes;
    public final String suggestionType;
    public boolean showingAll;
    /**
     * The number of rows shown while collapsed.
     */
    public int visibleCount = 4;

    public RecentSearchesSection(SearchSuggestionsSection adapter, Listener listener, List<WineSearchHistory> searches, int iconRes) {
        super(adapter);
        this.adapter = adapter;
        this.listener = listener;
        this.iconRes = iconRes;
        // The type sent with every tap on a row from history.
        this.suggestionType = "Recent";
        for (WineSearchHistory search : searches) {
            items.add(search.getText());
        }
    }

    public RecentSearchesSection(SearchSuggestionsSection adapter, Listener listener, String[] searches, int iconRes) {
        super(adapter);
        this.adapter = adapter;
        this.listener = listener;
        this.iconRes = iconRes;
        // Popular searches start expanded, so visibleCount has no effect on them.
        this.suggestionType = "Popular";
        this.items.addAll(Arrays.asList(searches));
        this.showingAll = true;
    }

    /**
     * Only stores the new count. getItemCount reads it the next time the list asks, and this
     * method does not notify the list.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    @Override
    public int getItemCount() {
        // For example, with 10 items collapsed to 4 there are 4 rows. With 3 items there are 3
        // rows, and when expanded every item is shown.
        return showingAll ? items.size() : Math.min(items.size(), visibleCount);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The position is always below getItemCount, which never exceeds items.size(), so the
        // index is valid.
        final String text = items.get(position);
        holder.text.setText(text);
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        // The click listener is replaced on every bind, and the captured text is this row's, so a
        // recycled holder reports its current text.
        holder.itemView.setOnClickListener(v -> adapter.listener.trackEvent(text, suggestionType));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }
}
