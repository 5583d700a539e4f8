/*
 * ViewModel whose only state is statusLiveData, a MutableLiveData of NetworkState for observers.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.featured.NetworkState;

public class IxdaTixPreviewViewModel extends ViewModel {

    public final MutableLiveData<NetworkState> statusLiveData = new MutableLiveData<>();
}
