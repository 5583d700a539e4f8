/*
 * Expands the recent searches list in a SearchSuggestionsSection when its show-more row is tapped.
 */
package app.explorer;

import android.view.View;

import app.adapter.CompositeAdapter;

public class SearchHistoryClickListener implements View.OnClickListener {
	public final ShowMoreSection.Listener section;

	public SearchHistoryClickListener(ShowMoreSection.Holder holder, ShowMoreSection.Listener section) {
		this.section = section;
	}

	@Override
	public void onClick(final View view) {
		// Expand the recent searches list and hide the "show more" row
		final CompositeAdapter suggestions = (SearchSuggestionsSection) section;
		// Indexes 1 and 2 match the recent list and the show-more row, which
		// SearchSuggestionsSection adds only when search history exists.
		final RecentSearchesSection recent = (RecentSearchesSection) suggestions.sections.get(1);
		recent.showingAll = true;
		// Rows from position 4 onward are reported as inserted; for example, 10 history items
		// notify 6 new rows at section position 4.
		final int added = recent.items.size() - 4;
		recent.setVisibleCount(3);
		recent.adapter.update(recent, 4, added);
		((ShowMoreSection) suggestions.sections.get(2)).collapsed = false;
	}
}
