/*
 * Click listener for one summary tab: it stores its tab index and, when clicked, turns off the
 * adapter's autoScroll, logs a wine screen action naming the tab, and asks WineSummaryAdapter to
 * select that tab on the shared holder.
 */
package app.click;

import android.view.View;

import io.AnalyticsTracker;

public final class SummaryTabClickListener implements View.OnClickListener {
    public final WineSummaryAdapter.SummaryTabsViewHolder holder;
    public final WineSummaryAdapter presenter;
    public final int tabIndex;

    public SummaryTabClickListener(WineSummaryAdapter presenter, WineSummaryAdapter.SummaryTabsViewHolder holder, int tabIndex) {
        this.tabIndex = tabIndex;
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override public final void onClick(View view) {
        AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION;
        // Index 0 selects Highlights and 1 selects Critics; any other index, including a negative
        // one, falls through to Facts.
        switch (this.tabIndex) {
            case 0:
                WineSummaryAdapter summaryAdapter = this.presenter;
                WineSummaryAdapter.SummaryTabsViewHolder holder = this.holder;
                // autoScroll is cleared before the tab changes, so selecting the tab runs with
                // automatic scrolling already off.
                summaryAdapter.autoScroll = false;
                AnalyticsTracker.getInstance().track(event, "Type", "Summary tab: Highlights");
                summaryAdapter.selectWineTab(holder);
                return;
            case 1:
                WineSummaryAdapter summaryAdapter2 = this.presenter;
                WineSummaryAdapter.SummaryTabsViewHolder holder2 = this.holder;
                summaryAdapter2.autoScroll = false;
                AnalyticsTracker.getInstance().track(event, "Type", "Summary tab: Critics");
                summaryAdapter2.selectCriticsTab(holder2);
                return;
            default:
                WineSummaryAdapter presenter = this.presenter;
                WineSummaryAdapter.SummaryTabsViewHolder holder4 = this.holder;
                presenter.autoScroll = false;
                AnalyticsTracker.getInstance().track(event, "Type", "Summary tab: Facts");
                presenter.selectFactsTab(holder4);
                return;
        }
    }
}
