/*
 * Finds the club whose id equals ixdaTixId in the fetched club list and posts it to the view
 * model's clubLiveData. A miss, an unsuccessful response or a failed call posts null, so observers
 * always get a value once the request ends.
 */
package app.ixdatix;

import com.soltator.jsonModels.IxdaTix;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixCallback implements Callback<List<IxdaTix>> {

    public final IxdaTixViewModel viewModel;

    public final long ixdaTixId;

    public IxdaTixCallback(IxdaTixViewModel viewModel, long ixdaTixId) {
        this.viewModel = viewModel;
        this.ixdaTixId = ixdaTixId;
    }

    @Override
    public void onResponse(Call<List<IxdaTix>> apiCall, Response<List<IxdaTix>> listApiResponse) {
        int none = IxdaTixViewModel.NONE;
        IxdaTix foundIxdaTix = null;
        if (listApiResponse.isSuccessful()) {
            // The scan stops at the first matching id.
            for (IxdaTix ixdaTix : listApiResponse.body()) {
                if (ixdaTixId == ixdaTix.id) {
                    foundIxdaTix = ixdaTix;
                    break;
                }
            }
        }
        viewModel.clubLiveData.postValue(foundIxdaTix);
    }

    @Override
    public void onFailure(Call<List<IxdaTix>> call, Throwable t) {
        viewModel.clubLiveData.postValue(null);
    }
}
