package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Opens the looked-up vintage on the result screen, passing the current wine name text along.
 */
public class VintageLookupCallback implements sz.d_2<VintageBackend> {
    public final WineListResultActivity activity;

    public VintageLookupCallback(WineListResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(sz.b_2<VintageBackend> call, sz.y_2<VintageBackend> response) {
        if (response.a()) {
            final VintageBackend vintage = response.b;
            long vintageId = vintage.getId();
            // An id of zero or less opens nothing, and failures reaching b are ignored.
            if (vintageId > 0) {
                activity.openVintage(vintageId, activity.wineNameText.getText());
            }
        }
    }

    @Override
    public void b(sz.b_2<VintageBackend> call, Throwable t) {
        //Do nothing
    }
}
