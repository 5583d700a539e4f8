package app.helpers;

import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.support2.ExploreResultMapper;

/** Brings the prices of wines shown in a band up to date. */
public class DataSetModificationHelper {

    /**
     * Asks the backend for the prices of the given wines (stored with them), then rebinds the
     * band's rows with the stored prices. Nothing is asked for an empty list.
     */
    public static void updateVintages(final VintageListAdapter adapter, List<Vintage> vintages) {
        List<Long> ids = new ArrayList<>(vintages.size());
        for (Vintage vintage : vintages) {
            ids.add(vintage.getId());
        }
        if (ids.isEmpty()) {
            return;
        }
        ExploreResultMapper.loadVintages(ids, response -> {
            if (response != null) {
                adapter.refreshVintages();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
