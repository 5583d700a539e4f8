/*
 * Lists IxdaTixReason entries as RecyclerView rows inside an AdapterSection, with one text row for
 * each reason. Row clicks go to a ViewClickDispatcher built from this section and the row's
 * holder. Two flags, fixed at construction, decide whether each row gets a leading icon and
 * whether the first row gets a header background.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import app.explore.IxdaTixReasonSection;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.elbevik.R;
import androidx.core.content.ContextCompat;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

import java.util.List;

public class IxdaTixReasonAdapter extends AdapterSection {
	public final AppCompatActivity               activity;
	public final AdapterConfig                   context;
	public final List<IxdaTixReason>            reasons;
	public final IxdaTixReasonSection.ReasonListener callback;
	/**
	 * When true, onBindViewHolder sets a left-hand drawable on each row from its reason's icon
	 * type.
	 */
	public final boolean                         showIcons;
	/**
	 * When true, position 0 gets the header background drawable and every other row a flat colour;
	 * when false, backgrounds are not touched.
	 */
	public final boolean                         headerStyled;

	public IxdaTixReasonAdapter(AdapterConfig context, AppCompatActivity activity, List<IxdaTixReason> reasons, IxdaTixReasonSection.ReasonListener callback, boolean showIcons, boolean headerStyled) {
		super(context);
		this.context = context;
		this.activity = activity;
		this.reasons = reasons;
		this.callback = callback;
		this.showIcons = showIcons;
		this.headerStyled = headerStyled;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, giving zero rows rather than an exception.
		return reasons != null ? reasons.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		ReasonViewHolder cvh = new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_item, parent, false));
		// The listener is attached once, when the holder is created rather than on each bind, and
		// it is given the holder itself rather than a position.
		cvh.itemView.setOnClickListener(new ViewClickDispatcher(this, cvh));

		return cvh;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		ReasonViewHolder viewHolder = (ReasonViewHolder)holder;
		// position indexes reasons directly, so it must be below getItemCount().
		IxdaTixReason reason = reasons.get(position);
		viewHolder.textView.setText(reason.text);
		if (showIcons) {
			IxdaTixReason.IconType iconType = reason.iconType;
			// A reason with no icon type clears the row's compound drawables.
			if (iconType != null) {
				// drawableId goes in the left slot; 0 in the other slots means no drawable there.
				viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(iconType.drawableId, 0, 0, 0);
			} else {
				viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}

		if (headerStyled) {
			if (position == 0) {
				viewHolder.itemView.setBackgroundResource(R.drawable.field_type_list_header_item_background);
			} else {
				// Rows after the first get a flat colour, which also replaces the header
				// background if this view was recycled from position 0.
				viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.glass_bright));
			}
		}
	}

	public static class ReasonViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public ReasonViewHolder(View itemView) {
			super(itemView);

			textView = itemView.findViewById(R.id.value);
		}
	}
}
