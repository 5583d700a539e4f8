/*
 * Inflates the summary layout into the given parent without attaching it, and exposes the nested
 * RecyclerView found in that layout for callers to fill.
 */
package fenrerex;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewInflater;

import soltator.web.app.R;

public class SummaryViewHolder extends RecyclerView.ViewHolder {
    final public RecyclerView recyclerView;

    public SummaryViewHolder(ViewGroup parent) {
        super(ViewInflater.inflate(parent, R.layout.summary_recycler_view, parent, false));
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }
}
