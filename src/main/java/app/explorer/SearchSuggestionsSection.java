/*
 * Assembles the search suggestions list as a composite of sections. When history exists, it adds a
 * header, the search history list and a show-more row, followed in every case by a header and the
 * popular searches list from resources. History is read from the database once, in the
 * constructor. Child sections report row insertions through update, which maps section-local rows
 * to adapter positions.
 */
package app.explorer;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineSearchHistoryDao;

import java.util.List;

import app.adapter.CompositeAdapter;
import app.database.DaoOpenHelper;
import soltator.web.app.R;

public class SearchSuggestionsSection extends CompositeAdapter implements ShowMoreSection.Listener, RecentSearchesSection.Listener {
	public final SearchSelectionListener listener;
	public String[] popularSearches = CoreApplication.instance.getResources().getStringArray(R.array.search_popular_searches);
	public List<WineSearchHistory> recentSearches;

	public interface SearchSelectionListener {
		void trackEvent(String category, String action);
	}

	public SearchSuggestionsSection(SearchSelectionListener searchSelectionListener) {
		final org.greenrobot.greendao.query.QueryBuilder<WineSearchHistory> queryBuilder = DaoOpenHelper.getWineSearchHistoryDao().queryBuilder();
		// newest entries first
		queryBuilder.orderDesc(WineSearchHistoryDao.Properties.Id);
		recentSearches = queryBuilder.list();
		listener = searchSelectionListener;

		// Section order matters: SearchHistoryClickListener reads indexes 1 and 2 as the recent
		// list and the show-more row.
		if (recentSearches.size() > 0) {
			sections.add(new ProfileHeaderAdapter(this, R.string.recent_searches));
			sections.add(new RecentSearchesSection(this, this, recentSearches, R.drawable.ic_search_history));
			sections.add(new ShowMoreSection(this, this));
		}

		sections.add(new ProfileHeaderAdapter(this, R.string.popular_searches));
		sections.add(new RecentSearchesSection(this, this, popularSearches, R.drawable.ic_search_smoke_24dp));

		// Index 2 is the show-more row here, since more than 3 entries implies the history
		// sections were added; with 4 entries, for example, it starts collapsed.
		if (recentSearches.size() > 3) {
			final ShowMoreSection showMoreSection = ((ShowMoreSection) sections.get(2));
			showMoreSection.collapsed = true;
		}
	}

	/** Tells the list that count rows were added to the section from its row position on. */
	public void update(app.adapter.AdapterSection section, int position, int count) {
		// getPosition converts the section-relative position into an absolute adapter position for
		// RecyclerView.
		notifyItemRangeInserted(getPosition(section, position), count);
	}
}
