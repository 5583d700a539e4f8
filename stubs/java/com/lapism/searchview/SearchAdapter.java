// Stand-in for lapism SearchView (com.lapism:searchview), not the real one.
package com.lapism.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The suggestion list under a SearchView: earlier queries, one text row each. */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<String> suggestions = new ArrayList<>();
    public OnSearchItemClickListener listener;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void addSuggestion(String query) {
        suggestions.remove(query);
        suggestions.add(0, query);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Makes a bare TextView that carries the row text's id, rather than inflating the
        // library's row layout.
        TextView textView = new TextView(parent.getContext());
        textView.setId(context.getResources().getIdentifier("textView_item_text", "id", context.getPackageName()));
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(suggestions.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onSearchItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public interface OnSearchItemClickListener {
        void onSearchItemClick(View view, int position);
    }
}
