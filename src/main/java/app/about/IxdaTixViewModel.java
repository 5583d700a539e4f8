/*
 * Starts one preview request as soon as the model is built, taking the id from saved state and
 * handing the result to IxdaTixPreviewCallback, which fills loadState and previewData.
 */
package app.about;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.SoltatorSession;

import app.featured.NetworkState;

public class IxdaTixViewModel extends ViewModel {

    public final MutableLiveData<NetworkState>  loadState = new MutableLiveData<>();
    public MutableLiveData<MixedCaseWithCosts>  previewData = new MutableLiveData<>();

    public IxdaTixViewModel(SavedStateHandle extras) {
        // The key must be present, because a missing entry gives null and unboxing that to long
        // throws.
        final long ixdaTixId = (Long) extras.get("AVAILABLE_WINE_CLUB_ID");

        // RUNNING is posted before the request is queued, so it comes ahead of the callback's
        // SUCCESSFUL or FAILED.
        loadState.postValue(NetworkState.RUNNING);
        SoltatorSession.getInstance().getRestInterface().getIxdaTixPreview(ixdaTixId, 2, null).enqueue(new IxdaTixPreviewCallback(this));
    }
}
