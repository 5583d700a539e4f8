package app.about;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.t0_2;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.SoltatorSession;

import app.featured.NetworkState;

public class IxdaTixViewModel extends t0_2 {

    public final h0_2<NetworkState>  loadState = new h0_2<>();
    public h0_2<MixedCaseWithCosts>  previewData = new h0_2<>();

    /**
     * Extras must be non-null and hold a Long under "AVAILABLE_WINE_CLUB_ID". A missing key fails
     * on unboxing.
     */
    public IxdaTixViewModel(o0_2 extras) {
        final long ixdaTixId = (Long) extras.a.get("AVAILABLE_WINE_CLUB_ID");

        // RUNNING is posted before the request so the screen shows loading until the callback
        // answers.
        loadState.postValue(NetworkState.RUNNING);
        SoltatorSession.getInstance().getRestInterface().getIxdaTixPreview(ixdaTixId, 2, null).enqueue(new IxdaTixPreviewCallback(this));
    }
}
