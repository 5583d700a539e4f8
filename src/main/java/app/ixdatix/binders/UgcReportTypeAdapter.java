/*
 * Lists the UGCReportType options in an AdapterSection, with one text row for each type showing
 * its description. Row clicks go to a ViewClickDispatcher built from this section and the row's
 * holder.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ViewClickDispatcher;
import app.explore.UgcReportForm;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.elbevik.R;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

import java.util.List;

public class UgcReportTypeAdapter extends AdapterSection {
	public final AdapterConfig context;
	public final List<UGCReportType> types;
	public final UgcReportForm.ReportCallback callback;

	public UgcReportTypeAdapter(AdapterConfig context, AppCompatActivity activity, List<UGCReportType> types, UgcReportForm.ReportCallback callback) {
		super(context);
		this.context = context;
		this.types = types;
		this.callback = callback;
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows rather than an exception.
		return types != null ? types.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		ReportTypeViewHolder cvh = new ReportTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_report_type_item, parent, false));
		// The listener is attached once, when the holder is created rather than on each bind, and
		// it is given the holder instead of a position.
		cvh.itemView.setOnClickListener(new ViewClickDispatcher(this, cvh));

		return cvh;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		ReportTypeViewHolder viewHolder = (ReportTypeViewHolder)holder;
		// position must be below types.size(), the count that getItemCount reports.
		UGCReportType reportType = types.get(position);
		viewHolder.textView.setText(reportType.description);
	}

	public static class ReportTypeViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;

		public ReportTypeViewHolder(View itemView) {
			super(itemView);

			// Reads the text view with id value from the report-type item layout.
			textView = itemView.findViewById(R.id.value);
		}
	}
}
