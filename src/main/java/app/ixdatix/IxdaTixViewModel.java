/*
 * Holds club and subscription state. The SavedStateHandle constructor reads the club id and starts
 * two asynchronous requests, whose callbacks fill clubLiveData and subscribedLiveData.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.retrofit.SoltatorSession;

import checkout3.IxdaTixUtils;

public class IxdaTixViewModel extends ViewModel {

    public final static int NONE = 0;

    public MutableLiveData<IxdaTix> clubLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> subscribedLiveData = new MutableLiveData<>();

    /**
     * Starts no requests, so both LiveData stay unset.
     */
    public IxdaTixViewModel() {
    }


    public IxdaTixViewModel(
            final SavedStateHandle savedStateHandle) {
        super();
        // The saved value is unboxed from Long, and both callbacks receive the same id.
        long storeId = (Long) savedStateHandle.get("wine_club_id");
        SoltatorSession.getInstance().getRestInterface().getWineClubs(SoltatorSession.getStateCode(), IxdaTixUtils.acquisitionSource).enqueue(new IxdaTixCallback(this, storeId));
        SoltatorSession.getInstance().getRestInterface().getIxdaTixUserSubscriptions().enqueue(new IxdaTixSubscriptionCallback(this, storeId));
    }
}
