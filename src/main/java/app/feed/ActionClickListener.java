/*
 * Click listener that keeps a recent-scans adapter, one of its view holders and a type code, and
 * on a click passes the adapter's band and that holder to RecentScansBandAdapter.onRateNowClicked.
 */
package app.feed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final RecentScansBandAdapter.RecentScansAdapter adapter;
    public final RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                RecentScansBandAdapter.onRateNowClicked(this.adapter.band, this.holder);
                return;
            default:
                RecentScansBandAdapter.onRateNowClicked(this.adapter.band, this.holder);
                return;
        }
    }

    /**
     * All three fields are final, so the adapter, holder and type are fixed when the listener is
     * created.
     */
    public ActionClickListener(RecentScansBandAdapter.RecentScansAdapter recentScansAdapter, RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder recentScanViewHolder, int type) {
        this.type = type;
        this.adapter = recentScansAdapter;
        this.holder = recentScanViewHolder;
    }
}
