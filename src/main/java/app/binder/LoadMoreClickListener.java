/*
 * Expands the keyword list when its "more" slot is tapped, revealing up to six further keywords
 * and telling the adapter which rows were inserted and which changed.
 */
package app.binder;

import android.view.View;

public class LoadMoreClickListener implements View.OnClickListener {
	public final FlavorKeywordBinder.KeywordAdapter adapter;
	public final FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder holder;

	public LoadMoreClickListener(FlavorKeywordBinder.KeywordAdapter keywordAdapter, FlavorKeywordBinder.KeywordAdapter.KeywordViewHolder keywordViewHolder) {
		this.adapter = keywordAdapter;
		this.holder = keywordViewHolder;
	}

	@Override
	public void onClick(View v) {
		if (holder.getAdapterPosition() == adapter.visibleCount - 1) {
			// For example, with 20 keywords and visibleCount 6, the difference is 14, so
			// visibleCount becomes 12, rows 6 to 11 are inserted, and row 5 turns from "more" into
			// a keyword. With 8 keywords, the difference is 2, visibleCount becomes 8, and the
			// check below refreshes row 5.
			int difference = adapter.items.size() - adapter.visibleCount;
			if (difference >= 6) {
				adapter.visibleCount += 6;
				adapter.binder.keywordAdapter.notifyItemRangeInserted(holder.getAdapterPosition() + 1, 6);
				adapter.binder.keywordAdapter.notifyItemChanged(holder.getAdapterPosition());
			} else {
				adapter.visibleCount += difference;
				adapter.binder.keywordAdapter.notifyItemRangeInserted(holder.getAdapterPosition() + 1, difference);
			}

			if (adapter.visibleCount == adapter.items.size()) {
				adapter.binder.keywordAdapter.notifyItemChanged(holder.getAdapterPosition());
			}
		}
	}
}
