package search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DispatchingClickListener;

import java.util.ArrayList;
import java.util.List;

import searchitems.SearchItem;
import soltator.web.app.R;

/**
 * The list of search hits. A tapped hit opens its wine page; in merchant mode (argument
 * "merchant_mode") at once from the merchant's search, else after the hit is loaded.
 */
public class SearchFragment extends BaseSearchFragment {

    public static final int VIEW_TYPE = 0;

    public boolean merchantMode;
    /** The position of the last tapped hit, passed on to the wine page. */
    public int searchResultIndex;
    public final List<SearchItem> items = new ArrayList<>();
    public RecyclerView.Adapter<SearchResult> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        merchantMode = getArguments() != null && getArguments().getBoolean("merchant_mode");
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_search_results, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<SearchResult>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public int getItemViewType(int position) {
                return VIEW_TYPE;
            }

            @Override
            public SearchResult onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SearchResult(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false));
            }

            @Override
            public void onBindViewHolder(SearchResult holder, int position) {
                SearchItem item = items.get(position);
                holder.vintage = item.getVintage();
                holder.nameText.setText(item.title);
                holder.itemView.setOnClickListener(v -> {
                    searchResultIndex = holder.getBindingAdapterPosition();
                    new DispatchingClickListener(SearchFragment.this, item, holder).onClick(v);
                });
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    /** Shows these hits in place of the ones before. */
    public void setItems(List<SearchItem> hits) {
        items.clear();
        items.addAll(hits);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
