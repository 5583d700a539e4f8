/*
 * Base for a list row that holds a tab strip above a horizontally paged RecyclerView. Subclasses
 * name the layout and fill the tabs. onCreateViewHolder inflates that layout, attaches the shared
 * tabsAdapter and a TabScrollListener, then calls populateTabs last so the subclass gets a fully
 * wired holder. tabsAdapter is created once per TabAdapter, so every holder it creates shows the
 * same composite adapter.
 */
package app.click;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.adapter.AdapterConfig;
import app.adapter.CompositeAdapter;

import com.soltator.views.CustomTabLayout;

import soltator.web.app.R;

public abstract class TabAdapter extends ToggleItemCountAdapter<TabAdapter.TabHolder> {

    public CompositeAdapter tabsAdapter;
    public final FragmentActivity activity;

    public static class TabHolder extends RecyclerView.ViewHolder {

        public final CustomTabLayout tabLayout;
        public final RecyclerView recycler;

        public TabHolder(View view) {
            super(view);
            this.tabLayout =
                (CustomTabLayout) view.findViewById(R.id.tabs);
            this.recycler =
                (RecyclerView) view.findViewById(
                    R.id.recycler_view
                );
            // The snap helper makes the inner list settle on one page at a time, like a pager.
            new PagerSnapHelper().attachToRecyclerView(this.recycler);
        }
    }

    /**
     * Called once for each created holder, after the recycler, its adapter and its scroll listener
     * are set up.
     */
    public abstract void populateTabs(TabHolder holder, ViewGroup parent);

    public abstract int getLayoutId();

    public TabAdapter(
            AdapterConfig config,
            FragmentActivity activity
    ) {
        super(config);
        this.tabsAdapter = new CompositeAdapter();
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(
                        getLayoutId(),
                        parent,
                        false
                );

        TabHolder holder = new TabHolder(v);
        holder.recycler.setNestedScrollingEnabled(false);
        holder.recycler.setAdapter(this.tabsAdapter);
        holder.recycler.addOnScrollListener(
                new TabScrollListener(this, parent)
        );
        populateTabs(holder, parent);
        return holder;
    }

}
