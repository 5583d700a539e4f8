/*
 * Shows a list of names in a plain RecyclerView, one line of text per row. The adapter reads the
 * shared names list directly. Subclasses change names and then call adapter.notifyDataSetChanged
 * to redraw.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's list of wines, one row a vintage name. Subclasses load the rows into names and
 * redraw the adapter.
 */
public class TopRatedFragment extends Fragment {

    /**
     * Final, so the adapter always reads this one list. Subclasses must fill it in place, not
     * replace it.
     */
    public final List<String> names = new ArrayList<>();

    /**
     * Stays null until onCreateView runs. Subclasses may only notify it after calling
     * super.onCreateView.
     */
    public RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Uses the platform's one-line layout. Its text view has the id
                // android.R.id.text1, which onBindViewHolder fills.
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(names.get(position));
            }

            @Override
            public int getItemCount() {
                // Counts the live list, so after names is refilled and the adapter notified, the
                // row count follows.
                return names.size();
            }
        };
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
