/*
 * Supplies a single row with a title and a switch, and keeps the checked field in step with the
 * switch as the user flips it, so the owner can read the current choice from this binder. Title
 * and starting state are applied only when the holder is created; bindViewHolder does not touch
 * the views.
 */
package app.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.ui.ViewInflater;

import app.adapter.AdapterConfig;
import binders.ItemBinder;

public class SwitchBinder extends ItemBinder {

	public final String title;
	/**
	 * Starts as the constructor's value and afterwards follows each change of the switch.
	 */
	public boolean checked;
	public final SwitchBinder.SwitchListener listener;

	public SwitchBinder(final AdapterConfig config, String title, boolean checked, SwitchBinder.SwitchListener listener) {

		super(config);
		this.title = title;
		this.checked = checked;
		this.listener = listener;
	}

	@Override
	public void bindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		SwitchViewHolder h = (SwitchViewHolder) holder;
	}

	@Override
	public RecyclerView.ViewHolder newViewHolder(final ViewGroup viewGroup) {
		final View view = ViewInflater.inflate(viewGroup, R.layout.binder_switch, viewGroup, false);
		SwitchViewHolder viewHolder = new SwitchViewHolder(view);
		viewHolder.titleView.setText(title);
		viewHolder.toggle.setChecked(checked);
		// Attached after setChecked, so applying the starting state does not run it.
		viewHolder.toggle.setOnCheckedChangeListener((button, isChecked) -> checked = isChecked);
		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	public static class SwitchViewHolder extends RecyclerView.ViewHolder {

		public final TextView titleView;
		public final SwitchCompat toggle;

		public SwitchViewHolder(final View itemView) {

			super(itemView);

			this.titleView = itemView.findViewById(android.R.id.text1);
			this.toggle = itemView.findViewById(R.id.binder_switch);
		}
	}

	public interface SwitchListener {
	}
}
