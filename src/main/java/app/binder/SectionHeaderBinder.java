/*
 * Supplies a single header row showing a fixed title. The title is written when the view holder is
 * created, and bindViewHolder only casts the holder, so binding does not change the text.
 */
package app.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.ui.ViewInflater;

import app.adapter.AdapterConfig;
import binders.ItemBinder;

public class SectionHeaderBinder extends ItemBinder {

	public final String title;

	public SectionHeaderBinder(final AdapterConfig config, String title) {

		super(config);
		this.title = title;
	}

	@Override
	public void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		SectionViewHolder h = (SectionViewHolder) holder;
	}

	@Override
	public RecyclerView.ViewHolder newViewHolder(final ViewGroup viewGroup) {
		final View view = ViewInflater.inflate(viewGroup, R.layout.binder_section, viewGroup, false);
		SectionViewHolder viewHolder = new SectionViewHolder(view);
		viewHolder.titleView.setText(title);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	public static class SectionViewHolder extends RecyclerView.ViewHolder {

		public final TextView titleView;

		public SectionViewHolder(final View itemView) {

			super(itemView);
			// The title goes into the layout's view with the platform text1 id.
			this.titleView = itemView.findViewById(android.R.id.text1);
		}
	}
}
