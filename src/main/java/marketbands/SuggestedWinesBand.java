/*
 * Fetches the computational top lists for the user's country and state in one blocking request. It
 * then tells the given EventListener either a payload of those lists or an error.
 */
package marketbands;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.List;

import app.market.sections.EditorialSection;
import app.model.SectionType;
import listeners.EventListener;
import market.MarketContext;
import retrofit2.Response;

/**
 * The market band of computed top lists: shown like the editorial top lists, but loads the
 * "computational" lists.
 */
public class SuggestedWinesBand extends EditorialSection {

    public SuggestedWinesBand(MarketContext marketContext, FragmentActivity activity) {
        super(marketContext, activity);
    }

    @Override
    public SectionType getBandType() {
        return SectionType.COMPUTATIONAL_TOP_LISTS;
    }

    @Override
    public synchronized void handleError(EventListener listener) throws IOException {
        // Execute runs the request on the calling thread and blocks it. A network failure reaches
        // the caller as IOException, not as onError. The country falls back to "us" when unset,
        // and the state to null.
        Response<List<TopListBackend>> response = SoltatorSession.getInstance().getRestInterface().getTopLists(CoreApplication.getUserId(), "computational", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"), CoreApplication.instance.getPreferences().getString("pref_key_state", null), false).execute();
        // An HTTP error status is handled like an empty body.
        List<TopListBackend> topLists = response.isSuccessful() ? response.body() : null;
        if (topLists != null && !topLists.isEmpty()) {
            // The dialog array has one null slot per list, so its indexes line up with topLists.
            listener.onResult(new TopListsPayload(topLists, new DialogFragment[topLists.size()]));
        } else {
            // Reached alike for a failed status, a null body or an empty list.
            listener.onError();
        }
    }

    @Override
    public String getTrackingName() {
        return "Computational";
    }
}
