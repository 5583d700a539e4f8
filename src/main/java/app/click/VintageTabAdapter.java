/*
 * Tab row for a vintage's reviews. Three section adapters (helpful, recent and a friends-style
 * profile header) are registered in that order in the shared tabsAdapter, so each page position
 * maps to one section. populateTabs reads the stored vintage on the calling thread, then, on a new
 * single-thread executor, updates the shared key and runs two VintageLoadTask steps in order. When
 * scrolling settles, the visible tab is reported to analytics. Binding refreshes the sections and
 * may start another load. The constructor calls setVintage so the sections get their vintage
 * before use.
 */
package app.click;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import io.AnalyticsTracker;
import io.AnalyticsTracker.AnalyticsEvent;

import java.util.concurrent.Executors;

import soltator.web.app.R;

import fenrerex.HelpfulReviewsAdapter;
import fenrerex.ProfileHeaderAdapter;
import fenrerex.RecentReviewsAdapter;
import fenrerex.VintageDetailsHost;

public class VintageTabAdapter extends TabAdapter {

    public boolean refreshPending;
    public boolean loaded;
    public View tabView;

    public static class VintageKey {

        public Long vintageId;
        public Long wineId;
    }

    /**
     * This key is mutable and shared with the load tasks. populateTabs overwrites both ids from
     * the stored vintage when one is found.
     */
    public final VintageKey key;

    public final HelpfulReviewsAdapter headerSection;
    public final RecentReviewsAdapter recentSection;
    public final ProfileHeaderAdapter friendsSection;
    public UserVintage vintage;

    public VintageTabAdapter(
        AdapterConfig config,
        FragmentActivity activity,
        VintageKey key,
        UserVintage vintage,
        VintageDetailsHost host
    ) {
        super(config, activity);
        this.key = key;
        this.headerSection = new HelpfulReviewsAdapter(this.tabsAdapter, host);
        this.recentSection = new RecentReviewsAdapter(this.tabsAdapter, host);
        this.friendsSection =
            new ProfileHeaderAdapter(this.tabsAdapter, host);
        // The order of these adds fixes the page positions: 0 helpful, 1 recent, 2 friends. The
        // analytics lookup in populateTabs indexes this list by the visible page.
        this.tabsAdapter.adapters.add(headerSection);
        this.tabsAdapter.adapters.add(recentSection);
        this.tabsAdapter.adapters.add(friendsSection);
        setVintage(vintage);
    }

    @Override
    public void populateTabs(final TabHolder holder, ViewGroup parent) {
        // The DAO read happens on the calling thread before the executor starts. A missing row
        // leaves the key unchanged.
        Vintage loadedVintage = DaoOpenHelper
            .getVintageDao()
            .load(this.key.vintageId);
        Executors
            .newSingleThreadExecutor()
            .execute(new Runnable() {
                @Override
                public void run() {
                    // The stored vintage fixes which wine the tabs list reviews of; the lists are
                    // then rebuilt through the load task.
                    if (loadedVintage != null) {
                        key.vintageId = loadedVintage.getId();
                        key.wineId = loadedVintage.getWine_id();
                    }
                    new VintageLoadTask(VintageTabAdapter.this, holder, 0).run();
                    // then the tab lists are redrawn with what the load task gave them
                    new VintageLoadTask(VintageTabAdapter.this, holder, 1).run();
                }
            });
        holder.recycler.addOnScrollListener(
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(
                    RecyclerView recyclerView,
                    int newState
                ) {
                    if (newState == 0) {
                        AnalyticsEvent event = AnalyticsEvent.WINE_TAB_CHANGE;
                        // The first visible page position is also used as an index into the
                        // adapters list. For example, settling on position 2 finds the
                        // ProfileHeaderAdapter and logs Friends, position 1 logs Recent, and
                        // position 0 logs nothing.
                        int visibleItems = ((LinearLayoutManager) recyclerView
                                .getLayoutManager())
                            .findFirstVisibleItemPosition();
                        if (RecyclerView.NO_POSITION != visibleItems) {
                            VintageTabAdapter.this.tabsAdapter.adapters.get(
                                    visibleItems
                                );
                            if (
                                VintageTabAdapter.this.tabsAdapter.adapters.get(
                                    visibleItems
                                ) instanceof ProfileHeaderAdapter
                            ) {
                                AnalyticsTracker
                                    .getInstance()
                                    .track(event, "Tab", "Friends");
                            } else if (
                                VintageTabAdapter.this.tabsAdapter.adapters.get(
                                    visibleItems
                                ) instanceof RecentReviewsAdapter
                            ) {
                                AnalyticsTracker
                                    .getInstance()
                                    .track(event, "Tab", "Recent");
                            }
                        }
                    }
                }
            }
        );
        // Inflated against the tab layout for its layout params but not attached, and kept in
        // tabView.
        this.tabView =
            LayoutInflater
                .from(parent.getContext())
                .inflate(
                    R.layout.custom_tab_friends,
                    holder.tabLayout,
                    false
                );
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        // Every bind refreshes all three sections. A load task with step 0 runs on a new thread
        // only while refreshPending is true.
        this.tabsAdapter.notifyDataSetChanged();
        if (this.refreshPending) {
            Thread refreshThread = new Thread(
                new VintageLoadTask(this, holder, 0)
            );
            refreshThread.start();
        }
    }

    public void setVintage(UserVintage vintage) {
        this.vintage = vintage;
        this.headerSection.setUserVintage(vintage);
        this.recentSection.setUserVintage(vintage);
        // The friends section gets only the local id, or null when no vintage is given.
        this.friendsSection.userVintageLocalId =
                vintage != null ? vintage.getLocal_id() : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.review_tabs;
    }
}
