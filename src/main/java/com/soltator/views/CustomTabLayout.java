/*
 * Builds one tab for each item in a RecyclerView's adapter and keeps the selection and the list
 * position in step in both directions. Selecting a tab smooth-scrolls the list to that item. When
 * a scroll with a LinearLayoutManager comes to rest, the tab of the first fully visible item is
 * selected. Tab titles come from a TitleProvider, which is either the adapter or, for a
 * CompositeAdapter, its item. Tabs are built only in setRecyclerView, so a change in the item
 * count shows only after it is called again.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.adapter.CompositeAdapter;
import fenrerex.TitleProvider;

/** Tabs kept in step with a paged horizontal list: one tab a page, a tap scrolls to it. */
public class CustomTabLayout extends TabLayout {

    private RecyclerView recyclerView;
    /**
     * This index is kept across rebuilds; setRecyclerView selects this tab and scrolls the list to
     * it.
     */
    private int selectedTabIndex;
    private RecyclerView.OnScrollListener scrollListener;
    /** Views shown in place of a tab's text, by tab index; kept when the tabs are rebuilt. */
    private final android.util.SparseArray<android.view.View> customViews = new android.util.SparseArray<>();

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedTabIndex(int index) {
        // The index is stored even when no tab exists there yet, so a later setRecyclerView can
        // select it.
        this.selectedTabIndex = index;
        Tab tab = getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    /** The tab at index shows view; a view set before at another index moves here. */
    public void setCustomView(int index, android.view.View view) {
        // SparseArray.indexOfValue compares with ==, so the same view object is removed from its
        // old index before it is stored at the new one.
        int old = customViews.indexOfValue(view);
        if (old >= 0) {
            customViews.removeAt(old);
        }
        customViews.put(index, view);
        Tab tab = getTabAt(index);
        if (tab != null) {
            tab.setCustomView(view);
        }
    }

    public void setRecyclerView(final RecyclerView recyclerView) {
        // Removing the old listener stops the previous list from still changing the tab selection.
        if (this.recyclerView != null && scrollListener != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        // This also drops any tab-selected listeners added from outside this class.
        clearOnTabSelectedListeners();
        removeAllTabs();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A list without an adapter gets no tabs.
        int count = adapter != null ? adapter.getItemCount() : 0;
        for (int i = 0; i < count; i++) {
            Tab tab = newTab();
            // a page names its tab: the adapter, or in a list of sections the section it shows
            Object titled = adapter instanceof CompositeAdapter ? ((CompositeAdapter) adapter).getItem(i) : adapter;
            // A tab whose page supplies no title is left without text.
            if (titled instanceof TitleProvider) {
                tab.setText(((TitleProvider) titled).getTitle(i));
            }
            if (customViews.get(i) != null) {
                tab.setCustomView(customViews.get(i));
            }
            // Only the remembered tab is added as selected. For example, with selectedTabIndex 2
            // and five items, the third tab starts selected.
            addTab(tab, i == selectedTabIndex);
        }
        // Index 0 is where the list starts anyway, and an index past the item count is not
        // scrolled to.
        if (selectedTabIndex > 0 && selectedTabIndex < count) {
            recyclerView.scrollToPosition(selectedTabIndex);
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // The position is recorded first, so a later rebuild reselects this tab.
                selectedTabIndex = tab.getPosition();
                CustomTabLayout.this.recyclerView.smoothScrollToPosition(selectedTabIndex);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only a list that has settled is checked, so tabs do not change during a scroll.
                // Other layout managers are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager() instanceof LinearLayoutManager) {
                    // This returns -1 when no item is fully visible, and then no tab changes.
                    int position = ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    Tab tab = position >= 0 ? getTabAt(position) : null;
                    // An already selected tab is skipped, so select and its smooth scroll run only
                    // when the page has actually changed.
                    if (tab != null && !tab.isSelected()) {
                        selectedTabIndex = position;
                        tab.select();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }
}
