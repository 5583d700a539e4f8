/*
 * Prefetches vintages for a list of ids on the thread that runs it, then posts
 * notifyDataSetChanged to the view's UI thread, since adapter changes must happen there.
 */
package app.market.sections;

import android.view.View;

import com.soltator.activities.VintageListAdapter;

import java.util.List;

import app.support2.ExploreResultMapper;

public class WineIdsPrefetchTask implements Runnable {
    public final VintageListAdapter adapter;
    public final List wineIds;
    public final View view;

    public WineIdsPrefetchTask(List wineIds, View view, VintageListAdapter adapter) {
        this.wineIds = wineIds;
        this.view = view;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ExploreResultMapper.prefetchVintages(wineIds);
        view.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
