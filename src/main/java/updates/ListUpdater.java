package updates;

import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.support2.ExploreResultMapper;

/**
 * Brings the prices of the vintages a list shows up to date: the vintages without a stored price
 * are asked for at the backend, and the list is told when the answer is stored.
 */
public final class ListUpdater {

    private ListUpdater() {
    }

    /** The ids of the vintages that have no stored price yet. */
    static List<Long> withoutPrice(List<Vintage> vintages) {
        List<Long> ids = new ArrayList<>();
        if (vintages != null) {
            for (Vintage vintage : vintages) {
                if (vintage != null && vintage.getPriceAvailability() == null) {
                    ids.add(vintage.getId());
                }
            }
        }
        return ids;
    }

    /** Asks for the missing prices on the calling thread (callers load their bands off the main thread). */
    public static void update(List<Vintage> vintages) {
        List<Long> ids = withoutPrice(vintages);
        if (!ids.isEmpty()) {
            ExploreResultMapper.fetchPriceAvailability(ids);
        }
    }

    public static void prepare(List<Vintage> vintages) {
        update(vintages);
    }

    public static void updateVintages(List<Vintage> vintages) {
        update(vintages);
    }

    /** Asks for the missing prices in the background and then redraws the adapter's items. */
    public static void update(final RecyclerView.Adapter adapter, List<Vintage> vintages) {
        final List<Long> ids = withoutPrice(vintages);
        if (ids.isEmpty()) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (ExploreResultMapper.fetchPriceAvailability(ids) != null && adapter != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    public static void updatePrices(RecyclerView.Adapter adapter, List<Vintage> vintages) {
        update(adapter, vintages);
    }

    /** The average of the current user's ratings of wines of the style; null without one. */
    public static Float computeRatingsAverage(Long styleId) {
        float sum = 0f;
        int count = 0;
        for (com.soltator.databasemanager.vivinomodels.UserVintage userVintage
                : app.support2.SessionUtils.queryUserVintages(com.soltator.CoreApplication.getUserId()).list()) {
            Vintage vintage = userVintage.getLocal_vintage();
            com.soltator.databasemanager.vivinomodels.Review review = userVintage.getLocal_review();
            if (vintage != null && vintage.getLocal_wine() != null && styleId != null
                    && styleId.equals(vintage.getLocal_wine().getStyle_id()) && review != null && review.getRating() != null) {
                sum += review.getRating();
                count++;
            }
        }
        return count > 0 ? sum / count : null;
    }
}
