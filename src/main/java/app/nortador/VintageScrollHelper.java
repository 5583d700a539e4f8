package app.nortador;

import androidx.recyclerview.widget.RecyclerView;

import adapter.EqualityChecker;
import callbacks.BackgroundTask;
import app.explore.StableIdAdapter;
import app.models.SignalEntry;
import com.soltator.databasemanager.vivinomodels.Vintage;

import in.WineListFragment;

import java.util.List;

/**
 * Finds the page in the market section RecyclerView that holds a linked vintage.
 */
public class VintageScrollHelper {

    /**
     * Looks up the vintage identified by the signal's URI value and, if a page
     * holds it, posts a delayed task for that page on the RecyclerView.
     * The signal value is expected to contain "vintageId" followed by the ID.
     *
     * @param signal The signal containing the vintage ID
     * @param adapter The StableIdAdapter containing WineListFragment items
     * @param recyclerView The RecyclerView to post the task on
     */
    public static void scrollToVintage(SignalEntry signal, StableIdAdapter adapter, RecyclerView recyclerView) {
        // "vintageId" is 9 characters, so the ID must follow the marker directly:
        // "...vintageId123" parses as 123. A parse failure is not caught here and reaches the
        // caller.
        long vintageId = Long.parseLong(signal.value.substring(signal.value.indexOf("vintageId") + 9));
        WineListFragment page = null;

        try {
            for (EqualityChecker item : adapter.items) {
                if (WineListFragment.class.isInstance(item)) {
                    boolean hasVintage = false;
                    // A failure while reading one page's vintages only means that page is skipped.
                    // The search continues with the next item.
                    try {
                        List<Vintage> vintages = ((WineListFragment) item).wineList.vintages;
                        if (vintages != null) {
                            for (Vintage vintage : vintages) {
                                if (vintage.getId() == vintageId) {
                                    hasVintage = true;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (hasVintage) {
                        page = (WineListFragment) item;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while walking the adapter items means no task is posted at all.
            page = null;
        }

        if (page != null) {
            // Only the first page holding the vintage is used. The task is delayed by the
            // platform's long animation duration.
            recyclerView.postDelayed(new BackgroundTask(signal, page, vintageId),
                    recyclerView.getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
        }
    }
}
