/*
 * Shows a list of checkable filter rows, each with a label, an optional count, an icon, and a
 * divider above every row but the first. Two item lists are held. setUseAlternate switches which
 * one is visible and copies check marks across by id, so the user's choices survive the switch. A
 * tap flips the tapped item's checked flag and asks for that row to be redrawn. Unless expanded is
 * set, at most the first three rows are shown.
 */
package app.binder;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import sortfilter.ExploreBandTypeToken;
import app.support2.FormatUtils;

import app.adapter.AdapterConfig;
import binders.ItemBinder;

import app.wine.FilterCategory;

import app.ui.ViewInflater;

import soltator.web.app.R;

import java.util.List;

public class CheckableItemAdapter extends ItemBinder {

	public final List<ExploreBandTypeToken> primaryItems;
	public final List<ExploreBandTypeToken> alternateItems;
	/**
	 * Within this class it is set only to primaryItems or alternateItems, not a copy, so a toggled
	 * check changes the item in that list.
	 */
	public List<ExploreBandTypeToken> visibleItems;
	public final AdapterConfig host;
	public boolean compact;
	public boolean expanded;
	public boolean useAlternate;
	/**
	 * Icon height in dp; null sets the icon's layout height to WRAP_CONTENT.
	 */
	public Integer rowHeightDp;
	public FilterCategory theme;

	public CheckableItemAdapter(final AdapterConfig config, final List<ExploreBandTypeToken> primaryItems, List<ExploreBandTypeToken> alternateItems, final boolean compact, final FilterCategory theme, final boolean useAlternate) {

		super(config);
		this.host = config;
		this.primaryItems = primaryItems;
		this.visibleItems = primaryItems;
		this.alternateItems = alternateItems;
		this.compact = compact;
		this.theme = theme;
		// useAlternate is still false at this point. Passing false keeps primaryItems visible and
		// skips the copy. Passing true switches to alternateItems and copies checks from
		// primaryItems.
		setUseAlternate(useAlternate);
	}

	@Override
	public void bindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		ItemViewHolder h = (ItemViewHolder) holder;
		final ExploreBandTypeToken v = visibleItems.get(position);

		h.divider.setVisibility(position > 0 ? View.VISIBLE : View.GONE);

		// A positive count is appended in parentheses inside a font tag coloured from
		// smoke_backdrop. The label also goes through Html.fromHtml, so any markup in it is
		// interpreted.
		if (v.count > 0) {
			CharSequence toDisplay = Html.fromHtml(v.label + " <font color=" + FormatUtils.getHexString(h.itemView.getContext(), R.color.smoke_backdrop) + ">(" + v.count + ")</font>");
			h.label.setText(toDisplay);
		} else {
			h.label.setText(v.label);
		}
		// A drawable takes priority over a resource id. With neither set, the icon keeps whatever
		// image the view last showed.
		if (v.iconDrawable != null) {
			h.icon.setImageDrawable(v.iconDrawable);
		} else if (v.iconResId != null) {
			h.icon.setImageResource(v.iconResId);
		}
		ViewGroup.LayoutParams p = h.icon.getLayoutParams();
		// dp becomes pixels through the display density, e.g. 24 dp at density 2.0 gives 48 px.
		p.height = rowHeightDp != null ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowHeightDp, h.itemView.getContext().getResources().getDisplayMetrics()) : ViewGroup.LayoutParams.WRAP_CONTENT;
		h.label.setChecked(v.checked);
	}

	@Override
	public int getItemCount() {
		return expanded ? visibleItems.size() : Math.min(visibleItems.size(), 3);
	}

	@Override
	public RecyclerView.ViewHolder newViewHolder(final ViewGroup viewGroup) {
		final View view = ViewInflater.inflate(viewGroup, R.layout.binder_element, viewGroup, false);

		final ItemViewHolder holder = new ItemViewHolder(view);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				// A tap toggles the row's check.
				int position = host.getPosition(holder.getAdapterPosition());
				if (position >= 0 && position < visibleItems.size()) {
					ExploreBandTypeToken item = visibleItems.get(position);
					item.checked = !item.checked;
					refreshItem(position);
				}
			}
		});
		return holder;
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder {

		public final CheckedTextView label;
		public final ImageView icon;
		public final View divider;

		public ItemViewHolder(final View itemView) {

			super(itemView);
			this.label = itemView.findViewById(android.R.id.text1);
			this.icon = itemView.findViewById(R.id.icon);
			this.divider = itemView.findViewById(R.id.divider);
		}
	}

	/**
	 * For each source item, the first target item with the same id takes its checked flag.
	 * Unmatched items on either side keep their state, and a duplicate id in target updates only
	 * its first occurrence.
	 */
	public final void copyCheckedState(List<ExploreBandTypeToken> source, List<ExploreBandTypeToken> target) {
		for (ExploreBandTypeToken a : source) {
			for (ExploreBandTypeToken b : target) {
				if (a.id.equals(b.id)) {
					b.checked = a.checked;
					break;
				}
			}
		}
	}

	public void setUseAlternate(boolean useAlternate) {
		if (this.useAlternate == useAlternate) {
			return;
		}

		this.useAlternate = useAlternate;
		if (useAlternate) {

			visibleItems = alternateItems;
			copyCheckedState(primaryItems, visibleItems);

		} else {

			visibleItems = primaryItems;
			copyCheckedState(alternateItems, visibleItems);
		}
		adapter.notifyDataSetChanged();
	}
}
