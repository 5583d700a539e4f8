/*
 * Provides one section row holding a title and a nested list of flavour keywords. The nested
 * KeywordAdapter shows up to visibleCount slots. When more keywords exist, the last slot becomes a
 * "more" item whose LoadMoreClickListener raises visibleCount, while tapping a keyword runs
 * KeywordClickListener. Both listeners reach this binder's listener and nested adapter through
 * KeywordAdapter.binder.
 */
package app.binder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

import callbacks.KeywordListener;

import app.ui.ViewInflater;

import app.adapter.AdapterConfig;
import binders.ItemBinder;

public class FlavorKeywordBinder extends ItemBinder {

	public final FlavorKeywordBinder.KeywordAdapter keywordAdapter = new FlavorKeywordBinder.KeywordAdapter();
	public final Context context;
	public final String title;
	public final KeywordListener listener;

	public FlavorKeywordBinder(final AdapterConfig host, Context context, String title, List<FlavorKeywordAndGroup> keywords, KeywordListener listener) {

		super(host);
		this.context = context;
		this.title = title;
		this.listener = listener;

		// The keywords are copied into the adapter's own list, so later changes to the passed list
		// do not show.
		synchronized (keywordAdapter) {
			keywordAdapter.items.clear();
			keywordAdapter.items.addAll(keywords);
		}
	}

	@Override
	public void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		GroupViewHolder h = (GroupViewHolder) holder;
	}

	@Override
	public RecyclerView.ViewHolder newViewHolder(final ViewGroup viewGroup) {
		final View view = ViewInflater.inflate(viewGroup, R.layout.item_keyword_binder, viewGroup, false);
		GroupViewHolder viewHolder = new GroupViewHolder(view);
		// Title and nested adapter are set once, when the row is created; bindViewHolder adds
		// nothing, so rebinding leaves them as they are.
		viewHolder.groupTitle.setText(title);
		viewHolder.keywords.setAdapter(keywordAdapter);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	public static class GroupViewHolder extends RecyclerView.ViewHolder {

		public final RecyclerView keywords;
		public final TextView groupTitle;

		public GroupViewHolder(final View itemView) {

			super(itemView);

			this.keywords = itemView.findViewById(R.id.keywords);
			this.groupTitle = itemView.findViewById(R.id.group_title);
		}
	}

	public class KeywordAdapter extends RecyclerView.Adapter {
		final FlavorKeywordBinder binder = FlavorKeywordBinder.this;
		public final List<FlavorKeywordAndGroup> items = new ArrayList<>();
		/**
		 * Number of slots shown, counting the "more" slot when one is present; it starts at 6 and
		 * is raised by LoadMoreClickListener.
		 */
		public int visibleCount = 6;

		@Override
		public int getItemViewType(int position) {
			// Type 1 is the "more" item. With 10 keywords and visibleCount 6, position 5 is type
			// 1. With exactly 6 keywords, visibleCount equals the size, so position 5 is a
			// keyword. An empty list makes every position type 1, though getItemCount is then 0.
			if (!items.isEmpty() && (position != visibleCount - 1 || visibleCount == items.size())) {
				return 0;
			}
			return 1;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			KeywordAdapter.KeywordViewHolder viewHolder = (KeywordAdapter.KeywordViewHolder) holder;
			// The name must be non-empty because its first character is upper-cased, e.g. "oak"
			// shows as "Oak". Without a flavour group, the tint is left as the recycled view had
			// it.
			if (getItemViewType(position) == 0 && position < items.size()) {
				FlavorKeywordAndGroup keywordAndGroup = items.get(position);
				String keywordName = keywordAndGroup.flavorKeyword.name;
				viewHolder.titleView.setText(keywordName.substring(0, 1).toUpperCase() + keywordName.substring(1));
				viewHolder.countView.setText(String.valueOf(keywordAndGroup.flavorKeyword.count));
				if (keywordAndGroup.flavorGroup != null) {
					viewHolder.imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(context, keywordAndGroup.flavorGroup.getColorResourceId()), PorterDuff.Mode.SRC_IN);
				}
			}

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			KeywordAdapter.KeywordViewHolder holder;
			// Type 1 gets the "more" layout and the load-more listener; every other type gets a
			// keyword row and the keyword listener.
			if (viewType != 1) {
				View view = LayoutInflater.from(context).inflate(R.layout.primary_keyword_item, parent, false);
				holder = new KeywordAdapter.KeywordViewHolder(view);
				holder.itemView.setOnClickListener(new KeywordClickListener(this, holder));
			} else {
				View view = LayoutInflater.from(context).inflate(R.layout.item_more, parent, false);
				holder = new KeywordAdapter.KeywordViewHolder(view);
				holder.itemView.setOnClickListener(new LoadMoreClickListener(this, holder));
			}

			return holder;
		}

		// The last visible slot holds the "more" item until every keyword is shown
		@Override
		public int getItemCount() {
			// For example, 10 keywords and visibleCount 6 give 6 slots (5 keywords plus "more"), 5
			// keywords give 5, and 6 keywords give 6, all of them keywords.
			int adapterItemCount = items.size() <= visibleCount - 1 ? items.size() : visibleCount;
			return adapterItemCount;
		}

		public class KeywordViewHolder extends RecyclerView.ViewHolder {
			public final TextView titleView;
			public final TextView countView;
			public final ImageView imageView;

			public KeywordViewHolder(final View itemView) {
				super(itemView);

				this.titleView = itemView.findViewById(R.id.title);
				this.countView = itemView.findViewById(R.id.count);
				this.imageView = itemView.findViewById(R.id.image_view);
			}
		}
	}
}
