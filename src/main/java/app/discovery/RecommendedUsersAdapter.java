/*
 * Shows a row of recommended users. A FindFriendsAdapter created once with the section is attached
 * to the nested list of each created row. Each bind refreshes that list and sets a show-all click
 * handler.
 */
package app.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.feed.FindFriendsAdapter;
import app.ui.span.ClickHandler;
import app.ui.ViewInflater;

import soltator.web.app.R;

public class RecommendedUsersAdapter extends CollapsibleSectionAdapter {

    public FindFriendsAdapter usersAdapter;

    public RecommendedUsersAdapter(AdapterConfig config, FragmentActivity activity, boolean collapsed) {
        super(config, activity, collapsed);

        // Created in the constructor, so every row shares the same nested adapter and its data.
        usersAdapter = new FindFriendsAdapter(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedUsersViewHolder vh = (RecommendedUsersViewHolder) holder;
        usersAdapter.notifyDataSetChanged();
        // Set on each bind rather than at creation, so a recycled holder gets a fresh handler for
        // this adapter.
        vh.showAllButton.setOnClickListener(new ClickHandler(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = ViewInflater.inflate(parent, R.layout.recommended_featured_users, parent, false);
        RecommendedUsersViewHolder holder = new RecommendedUsersViewHolder(v);
        holder.recyclerView.setAdapter(usersAdapter);
        return holder;
    }

    public static class RecommendedUsersViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        public final View showAllButton;

        public RecommendedUsersViewHolder(View v) {
            super(v);

            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
            showAllButton = v.findViewById(R.id.show_all);
        }
    }

}
